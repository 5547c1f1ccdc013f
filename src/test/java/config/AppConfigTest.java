/*
 * Checks that AppConfig keeps committed environment choices and debug-screen values across new
 * instances built on the same Robolectric application context. It also checks that every server
 * URL it builds starts with the local address and configured port, and ends with a slash.
 */
package config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void committedEnvironmentsAreKeptByANewConfigAndChangeItsUrls() {
        // A fresh config starts on production; its URLs are kept for comparison after the switch.
        AppConfig first = new AppConfig(context);
        assertEquals(AppConfig.CtEnvironment.PRODUCTION, first.getCtEnvironment());
        String productionApi = first.getApiBaseUrl();
        String productionAdaptive = first.getAdaptiveBaseUrl();

        first.getEnvironmentStore().setCtEnvironment(AppConfig.CtEnvironment.TEST);
        first.getEnvironmentStore().setAdaptiveEnvironment(AppConfig.AdaptiveEnvironment.TEST);
        // The second config below reads whatever was committed here.
        first.getEnvironmentStore().commit();

        // Only stored values can carry the choice over, since this is a separate instance.
        AppConfig second = new AppConfig(context);
        assertEquals(AppConfig.CtEnvironment.TEST, second.getCtEnvironment());
        assertEquals(AppConfig.AdaptiveEnvironment.TEST, second.getAdaptiveEnvironment());
        assertNotEquals(productionApi, second.getApiBaseUrl());
        assertNotEquals(productionAdaptive, second.getAdaptiveBaseUrl());
    }

    @Test
    public void serverUrlsPointAtTheLocalServerOnTheConfiguredPort() {
        AppConfig config = new AppConfig(context);
        int port = context.getResources().getInteger(com.dalbedor.clubtimmisa.R.integer.config_server_port);
        String origin = "http://127.0.0.1:" + port + "/";
        for (String url : new String[] {config.getApiBaseUrl(), config.getB2cAuthorityUrl(), config.getLoggingBaseUrl(),
                config.getAdaptiveBaseUrl(), config.getLanguageBaseUrl()}) {
            // Each URL starts with that origin; the URL itself is the failure message.
            assertEquals(url, origin, url.substring(0, origin.length()));
            // Each URL also ends with a slash, so relative paths are appended under it.
            assertEquals(url, '/', url.charAt(url.length() - 1));
        }
        // The logging host is the bare address, with no scheme or port.
        assertEquals("127.0.0.1", config.getLoggingHost());
    }

    @Test
    public void debugScreenValuesArePersisted() {
        AppConfig first = new AppConfig(context);
        // These setters need no commit: a new instance reads them directly, unlike the environment
        // store's values.
        first.setDebugOverride(true);
        first.setTenantId("call-7");
        first.setTimestamp("2026-01-02T10:00:00Z");

        AppConfig second = new AppConfig(context);
        assertEquals(true, second.getDebugOverride());
        assertEquals("call-7", second.getTenantId());
        assertEquals("2026-01-02T10:00:00Z", second.getTimestamp());
    }
}
