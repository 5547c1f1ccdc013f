package app.extensions;

import android.content.Context;

import config.AppConfig;

/** The version lines of the About screen. */
public abstract class AppInfo {
   /** "App name version name", e.g. "Club 2.4.1". */
   public static String versionText(Context context, AppConfig config) {
      return config.getAppName() + " " + config.getVersionName();
   }

   /** "Build version code", marked "debug" in a debuggable build. */
   public static String buildText(AppConfig config) {
      return "Build " + config.getVersionCode() + (config.isDebuggable() ? " debug" : "");
   }

   public static String environmentText(AppConfig config) {
      return ConfigText.environment(config);
   }
}
