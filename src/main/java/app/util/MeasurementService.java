/*
 * Declares a binder interface for measurement operations. It covers logging events, reading and
 * writing user and conditional properties, default event parameters, session and data reset,
 * consent, listener registration, and instance or app identifier lookups. Most calls take a k5_2
 * argument. Every method except getConditionalUserProperties declares RemoteException, so callers
 * must handle failure of the remote call.
 */
package app.util;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.E_2;
import com.google.android.gms.measurement.internal.d_2;
import com.google.android.gms.measurement.internal.k5_2;
import com.google.android.gms.measurement.internal.x5_2;

import java.util.List;

public interface MeasurementService extends IInterface {
	List getUserPropertiesFor(String origin,
							  String name, boolean includeAll, k5_2 appInfo) throws RemoteException;

	void resetData(k5_2 appInfo) throws RemoteException;

	void setConditionalUserProperty(long timestamp, String name, String value, String appId) throws RemoteException;

	/**
	 * The only method here that declares no RemoteException.
	 */
	List getConditionalUserProperties(k5_2 appInfo, boolean includeAll);

	void setDefaultEventParams(Bundle bundle, k5_2 appInfo) throws RemoteException;

	void resetSession(k5_2 appInfo) throws RemoteException;

	/**
	 * The result is a BundleHolder, the safe-parcel wrapper around a Bundle.
	 */
	BundleHolder getAppInstanceIdFor(k5_2 appInfo) throws RemoteException;

	String getAppIdFor(k5_2 appInfo) throws RemoteException;

	List getEventsFor(k5_2 appInfo, Bundle bundle) throws RemoteException;

	void logEventFor(E_2 event, String appId, String origin) throws RemoteException;

	void setConsentFor(x5_2 property, k5_2 appInfo) throws RemoteException;

	/**
	 * Returns raw bytes for an event rather than a parsed object.
	 */
	byte[] getCachedBytes(E_2 event, String appId) throws RemoteException;

	void runEventBundle(E_2 event, k5_2 appInfo) throws RemoteException;

	List getConditionalUserPropertiesFor(String origin,
										 String name, k5_2 appInfo) throws RemoteException;

	/**
	 * Pairs with registerListener, which takes no k5_2 argument.
	 */
	void unregisterListener(d_2 listener, k5_2 appInfo) throws RemoteException;

	void disconnectFromService(k5_2 appInfo) throws RemoteException;

	void setMeasurementEnabled(k5_2 appInfo) throws RemoteException;

	/**
	 * These overloads key lookups by app id and origin strings instead of by k5_2.
	 */
	List getConditionalUserPropertiesByOrigin(String appId, String origin,
											  String name) throws RemoteException;

	List getUserPropertiesByOrigin(String appId, String origin, String name,
								   boolean includeAll) throws RemoteException;

	void registerListener(d_2 listener) throws RemoteException;
}
