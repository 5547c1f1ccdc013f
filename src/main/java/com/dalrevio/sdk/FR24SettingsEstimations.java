/*
 * Estimation choices passed to setEstimations and returned by getEstimations.
 */
package com.dalrevio.sdk;

public enum FR24SettingsEstimations {
	DISABLED,
	MIN_15,
	MIN_30,
	MIN_60,
	MIN_120,
	MIN_240
}
