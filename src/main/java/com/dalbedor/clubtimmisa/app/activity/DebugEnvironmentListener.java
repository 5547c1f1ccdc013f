/*
 * Callback that receives the debug fragment when an environment is selected.
 */
package com.dalbedor.clubtimmisa.app.activity;

public interface DebugEnvironmentListener {
    void onEnvironmentSelected(DebugEnvironmentActivity.DebugFragment fragment);
}
