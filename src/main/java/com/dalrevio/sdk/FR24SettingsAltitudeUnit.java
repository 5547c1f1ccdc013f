/*
 * Altitude units for FR24Map's getAltitudeUnit and setAltitudeUnit.
 */
package com.dalrevio.sdk;

public enum FR24SettingsAltitudeUnit {
	METERS,
	FEET
}
