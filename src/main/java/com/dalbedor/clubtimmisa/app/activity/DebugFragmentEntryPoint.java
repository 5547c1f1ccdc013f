package com.dalbedor.clubtimmisa.app.activity;

/** Injects the debug screen's fragment; implemented by the fragment component (app.di2.AppFragmentComponent). */
public interface DebugFragmentEntryPoint {
    void injectDebugFragment(DebugEnvironmentActivity.DebugFragment fragment);
}
