/*
 * Static setter that writes an AppConfig into a FlightsFragment's config field.
 */
package app.flights;

import config.AppConfig;

public abstract class FragmentConfigs {
  public static void setConfig(FlightsFragment $this, AppConfig config) {
    $this.config = config;
  }
}
