/*
 * Builds a notification channel from an ID, a visible name and an importance level; the platform
 * class needs API 26 or later.
 */
package app.push;

import android.app.NotificationChannel;

public abstract class NotificationChannelFactory {

	public static NotificationChannel createChannel(String id, CharSequence name, int importance) {
		return new NotificationChannel(id, name, importance);
	}
}
