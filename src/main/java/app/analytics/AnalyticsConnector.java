/*
 * Declares analytics operations: register a listener under an event name, set a user property, and
 * log an event with a Bundle of parameters.
 */
package app.analytics;

import android.os.Bundle;

public interface AnalyticsConnector {
	ListenerRegistration registerListener(String eventName, MessageListener listener);

	void setUserProperty(String event, String userField, Object userValue);

	void logEvent(String event, String defaultName, Bundle data);

	public interface ListenerRegistration {
	}

	public interface MessageListener {
		abstract void onMessageTriggered(int event, Bundle defaultName);
	}

}
