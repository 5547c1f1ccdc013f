/*
 * Map display types accepted by setMapType and returned by getMapType.
 */
package com.dalrevio.sdk;

public enum FR24SettingsMapType {
	NORMAL,
	SATELLITE,
	TERRAIN,
	HYBRID
}
