/*
 * Configures the Flurry analytics agent with verbose logging, capture of uncaught exceptions and a
 * 10 ms session-continue time, then starts it for the given context.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import com.flurry.android.FlurryAgent;

public class SdkInitializer {
  public static void initSdk(Context context) {
    FlurryAgent.Builder config = new FlurryAgent.Builder();
    config.withLogEnabled(true);
    config.withCaptureUncaughtExceptions(true);
    config.withContinueSessionMillis(10L);
    config.withLogEnabled(true);
    config.withLogLevel(Log.VERBOSE);
    config.build(context, "YOUR_API_KEY");
  }
}
