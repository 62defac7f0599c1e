package app.util;

import android.content.Context;

import app.sdk.core.config.SdkConfig;

public class SdkInitializer {
  public static void initSdk(Context context) {
    SdkConfig config = new SdkConfig();
    // Logging and crash reporting are turned on before build so they take effect when the SDK
    // starts.
    config.setLogEnabled(true);
    config.setCrashReportingEnabled(true);
    config.setSessionTimeout(10L);
    config.setLogEnabled(true);
    config.setLogLevel(2);
    config.build(context, "YOUR_API_KEY");
  }
}
