/*
 * Speed units accepted by setSpeedUnit and returned by getSpeedUnit.
 */
package com.dalrevio.sdk;

public enum FR24SettingsSpeedUnit {
	KNOTS,
	KPH,
	MPH
}
