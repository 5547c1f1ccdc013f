package com.dalbedor.clubtimmisa.app;

import com.dalbedor.clubtimmisa.R;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import stubs.StandInServer;

/**
 * The stand-in servers on the port that the app's settings name (config_server_port), started
 * before each test and stopped after it: {@code @Rule public final StandInServers servers = new StandInServers();}
 */
public final class StandInServers extends ExternalResource {
    private StandInServer server;

    @Override
    protected void before() throws Throwable {
        server = StandInServer.start(RuntimeEnvironment.getApplication().getResources().getInteger(R.integer.config_server_port));
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** The running servers, for what a test asks them (URLs, what the app sent). */
    public StandInServer get() {
        return server;
    }
}
