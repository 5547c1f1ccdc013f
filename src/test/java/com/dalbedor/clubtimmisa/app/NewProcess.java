package com.dalbedor.clubtimmisa.app;

import android.os.Looper;

import com.google.firebase.FirebaseApp;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import timber.log.Timber;

/**
 * Each test starts the app as a new process does. Robolectric makes a new CTApplication for every
 * test but keeps the libraries' static state, so the log trees that earlier tests' CTApplication
 * planted are uprooted first (otherwise every log line would print once per earlier test), and
 * Firebase's apps are dropped, so the new application's init provider sets up its own (before the
 * first test's main looper there are none, and Firebase's class can't load without that looper).
 */
public final class NewProcess implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        Timber.Forest.uprootAll();
        if (Looper.getMainLooper() != null) {
            FirebaseApp.clearInstancesForTest();
        }
    }
}
