package e.a.a.q;

import com.bumptech.glide.load.Key;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * A no-op implementation of {@link Key} that adds nothing to the digest.
 */
public final class a implements Key {
  /**
   * Single shared instance; the private constructor forces callers to go through b().
   */
  private static final a a = new a();

  private a() {
  }

  public static a b() {
    return a;
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException {
    // do nothing.
  }
}
