/*
 * Declares an analytics client API for reading app and instance identifiers, logging and recording
 * events, querying user events and properties, and reading session and screen state. Lists and
 * maps are raw types, so callers must cast their elements.
 */
package app.util;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface AnalyticsClient {

	String getAppInstanceId();

	String getAppId();

	void logEvent(String targetAppId, String name, Bundle bundle);

	List getUserEvents(String targetAppId, String name);

	Map getUserProperties(String appId, String name, boolean includeAll);

	void setDefaultParams(Bundle bundle);

	void clearEvents(String name);

	int getEventCount(String appId);

	void recordEvent(String name, String origin, Bundle params);

	void setUserProperty(String value);

	long getSessionTimeout();

	String getUserId();

	String getCurrentScreen();
}
