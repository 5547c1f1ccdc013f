package com.dalbedor.clubtimmisa.app;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import timber.log.Timber;

/**
 * Each test starts the app as a new process does. Robolectric makes a new CTApplication for every
 * test but keeps the libraries' static state, so the log trees that earlier tests' CTApplication
 * planted are uprooted first; otherwise every log line would print once per earlier test.
 */
public final class NewProcess implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        Timber.Forest.uprootAll();
    }
}
