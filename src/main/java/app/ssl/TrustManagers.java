/*
 * Builds the platform's default X509 trust manager once, when the class loads, and hands the same
 * instance to every caller. createDefaultTrustManager runs from the static field initializer, so
 * any IllegalStateException it throws surfaces as ExceptionInInitializerError on first use of the
 * class.
 */
package app.ssl;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustManagers {
  private static final X509TrustManager DEFAULT_TRUST_MANAGER = createDefaultTrustManager();

  public static X509TrustManager getDefaultTrustManager() {
    return DEFAULT_TRUST_MANAGER;
  }

  private static X509TrustManager createDefaultTrustManager() {
    TrustManagerFactory defaultTrustManagerFactory;
    try {
      defaultTrustManagerFactory =
          TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException("Should never happen");
    }

    try {
      // A null KeyStore makes the factory use the system's default trust store.
      defaultTrustManagerFactory.init((KeyStore) null);
    } catch (KeyStoreException e) {
      throw new IllegalStateException("Should never happen");
    }

    X509TrustManager defaultTrustManager = null;
    // If the factory returns several X509 managers, the last one in the array is kept.
    for (TrustManager trustManager : defaultTrustManagerFactory.getTrustManagers()) {
      if (trustManager instanceof X509TrustManager) {
        defaultTrustManager = (X509TrustManager) trustManager;
      }
    }

    if (defaultTrustManager == null) {
      throw new IllegalStateException("Should never happen");
    }
    return defaultTrustManager;
  }
}
