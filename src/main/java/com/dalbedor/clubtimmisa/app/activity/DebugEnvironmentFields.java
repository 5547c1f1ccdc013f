/*
 * Static setters that write a device token registrar and an app config into a debug environment
 * fragment's fields. The registrar is stored in the fragment's instanceIdHandler field.
 */
package com.dalbedor.clubtimmisa.app.activity;

import app.push.DeviceTokenRegistrar;

import config.AppConfig;

public abstract class DebugEnvironmentFields {
    public static void setSettings(DebugEnvironmentActivity.DebugFragment debugFragment, DeviceTokenRegistrar deviceTokenRegistrar) {
        debugFragment.instanceIdHandler = deviceTokenRegistrar;
    }

    public static void setConfig(DebugEnvironmentActivity.DebugFragment debugFragment, AppConfig appConfig) {
        debugFragment.config = appConfig;
    }
}
