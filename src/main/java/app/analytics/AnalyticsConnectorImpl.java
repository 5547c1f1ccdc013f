/*
 * Wraps one AppMeasurementSdk behind the AnalyticsConnector contract, built once per process by
 * getInstance with double-checked locking. Each public method first runs its arguments through
 * static checks on c_2 and quietly returns, or returns null, when one fails, so rejected input
 * raises no error. Registered handlers live in a concurrent map keyed by event name, and a name
 * that already has an entry is refused.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.V0_2;
import com.google.firebase.analytics.connector.internal.c_2;
import com.google.firebase.FirebaseApp;

import com.google.firebase.events.Subscriber;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.android.gms.common.internal.Preconditions;

public class AnalyticsConnectorImpl implements AnalyticsConnector {
	/**
	 * Volatile so that a thread reading a non-null instance outside the lock also sees the fully
	 * constructed object.
	 */
	private static volatile AnalyticsConnector instance;

	private final com.google.android.gms.measurement.api.AppMeasurementSdk connector;

	/**
	 * Maps event name to the handler built for it; a ConcurrentHashMap holds no null values, so a
	 * present key always has a handler.
	 */
	final Map listeners;

	private AnalyticsConnectorImpl(com.google.android.gms.measurement.api.AppMeasurementSdk measurement) {
		Preconditions.checkNotNull(measurement);
		this.connector = measurement;
		this.listeners = new ConcurrentHashMap();
	}

	public static AnalyticsConnector getInstance(FirebaseApp firebaseApp, Context context, Subscriber subscriber) {
		Preconditions.checkNotNull(firebaseApp);
		Preconditions.checkNotNull(context);
		Preconditions.checkNotNull(subscriber);
		Preconditions.checkNotNull(context.getApplicationContext());
		// The outer check skips the lock once built; the inner one stops two threads that both saw
		// null from each creating an instance.
		if (AnalyticsConnectorImpl.instance == null) {
			synchronized (AnalyticsConnectorImpl.class) {
				if (AnalyticsConnectorImpl.instance == null) {
					Bundle bundle = new Bundle(1);
					// Only the default app adds its data-collection flag; for other apps the
					// bundle passed on stays empty.
					if (firebaseApp.isDefaultApp()) {
						subscriber.subscribe(com.google.firebase.DataCollectionDefaultChange.class, Runnable::run, event -> {
							throw null;
						});
						bundle.putBoolean("dataCollectionDefaultEnabled", firebaseApp.isDataCollectionDefaultEnabled());
					}
					AnalyticsConnectorImpl.instance = new AnalyticsConnectorImpl(V0_2.f(context, null, null, null, bundle).v());
				}
			}
		}
		return AnalyticsConnectorImpl.instance;
	}

	private final boolean isListenerRegistered(String _event_) {
		return !_event_.isEmpty() && listeners.containsKey(_event_) && listeners.get(_event_) != null;
	}

	@Override
	public AnalyticsConnector.ListenerRegistration registerListener(String _event_, AnalyticsConnector.MessageListener messagelistener) {
		Preconditions.checkNotNull(messagelistener);
		if (!c_2.g(_event_)) {
			return null;
		} else if (isListenerRegistered(_event_)) {
			return null;
		} else {
			com.google.android.gms.measurement.api.AppMeasurementSdk _connector = connector;
			// Only "fiam" and "clx" get a handler; any other name that passes c_2.g stores nothing
			// and returns null.
			Object handler = "fiam".equals(_event_)
					? new com.google.firebase.analytics.connector.internal.b_2(_connector, messagelistener)
					: "clx".equals(_event_)
					? new com.google.firebase.analytics.connector.internal.d_2(_connector, messagelistener)
					: null;
			if (handler != null) {
				listeners.put(_event_, handler);
				// The handle has no methods; a non-null return only signals that the handler was
				// stored.
				return new AnalyticsConnector.ListenerRegistration() {
				};
			} else {
				return null;
			}
		}
	}

	@Override
	public void setUserProperty(String _event_, String key, Object value) {
		if (!c_2.g(_event_)) {
			return;
		} else if (!c_2.d(_event_, key)) {
			return;
		}
		connector.setUserProperty(_event_, key, value);
	}

	@Override
	public void logEvent(String _event_, String name, Bundle bundle) {
		// A null bundle becomes an empty one, so the checks and the logged event always get a
		// Bundle.
		if (bundle == null) {
			bundle = new Bundle();
		}

		// Checks run in order and the first failure drops the event unlogged; c_2.b then runs on
		// the bundle just before the connector logs it.
		if (!c_2.g(_event_)) {
			return;
		} else if (!c_2.c(name, bundle)) {
			return;
		} else if (!c_2.e(_event_, name, bundle)) {
			return;
		} else {
			c_2.b(_event_, name, bundle);
			connector.logEvent(_event_, name, bundle);
		}
	}
}
