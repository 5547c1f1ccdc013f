/*
 * Assigns the given AppConfig directly to the fragment's public config field.
 */
package app.travels;

import config.AppConfig;

public abstract class ConfigInjector {
   public static void injectConfig(BoardingPassHistoryFragment fragment, AppConfig config) {
      fragment.config = config;
   }
}
