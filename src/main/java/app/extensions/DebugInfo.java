package app.extensions;

import android.content.Context;

import config.AppConfig;

/** Texts of the debug environment screen. */
public abstract class DebugInfo {
   /** {@link ConfigText#summary}, then the package name and whether the build is debuggable. */
   public static String appSummary(Context context, AppConfig config) {
      return ConfigText.summary(context, config) + "\n" + context.getPackageName()
         + (config.isDebuggable() ? " (debuggable)" : "");
   }

   public static String configSummary(AppConfig config) {
      return ConfigText.environment(config);
   }

   /** The check-in debug values: tenant, request time and whether the historic override is on. */
   public static String configDetails(AppConfig config) {
      String timestamp = config.getTimestamp();
      return ConfigText.tenant(config) + "\n"
         + "Timestamp: " + (timestamp == null || timestamp.isEmpty() ? "-" : timestamp) + "\n"
         + "Historic values: " + (config.isDebugEnabled() ? "on" : "off");
   }
}
