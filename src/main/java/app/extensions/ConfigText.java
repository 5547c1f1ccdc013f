package app.extensions;

import android.content.Context;

import config.AppConfig;

/**
 * One-line texts describing the running configuration, for the login screen's config summary
 * (and reused by {@link AppInfo} and {@link DebugInfo}).
 */
public abstract class ConfigText {
   /** "App name, version name (version code)", e.g. "Club 2.4.1 (241)". */
   public static String summary(Context context, AppConfig config) {
      return config.getAppName() + " " + config.getVersionName() + " (" + config.getVersionCode() + ")";
   }

   /** The chosen back-end environments, e.g. "CT: TEST, Adaptive: PRODUCTION". */
   public static String environment(AppConfig config) {
      return "CT: " + config.getCtEnvironment() + ", Adaptive: " + config.getAdaptiveEnvironment();
   }

   /** The check-in call identifier set on the debug screen, "-" when none is set. */
   public static String tenant(AppConfig config) {
      String tenantId = config.getTenantId();
      return "Tenant: " + (tenantId == null || tenantId.isEmpty() ? "-" : tenantId);
   }
}
