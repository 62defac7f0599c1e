package e.a.a.q;

import e.a.a.l.c_2;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * A no-op implementation of {@link c_2} that adds nothing to the digest.
 */
public final class a implements c_2 {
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
  public void a(MessageDigest messageDigest) throws UnsupportedEncodingException {
    // do nothing.
  }
}
