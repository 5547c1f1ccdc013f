/*
 * A base broadcast receiver that injects its dependencies the first time it receives a broadcast,
 * using the Hilt component for that context. Double-checked locking on a volatile flag makes
 * injection run once per instance, even if broadcasts arrive concurrently.
 */
package app.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalbedor.clubtimmisa.service.push.NotificationDismissReceiver;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectableReceiver extends BroadcastReceiver {

	private final Object lock = new Object();
	private volatile boolean injected = false;

	protected void inject(final Context context) {
		if (injected)
			return;

		synchronized (lock) {
			if (injected)
				return;

			// Subclasses must be NotificationDismissReceiver, because this object is cast to that
			// type before injection.
			DismissReceiverInjector injector = (DismissReceiverInjector) BroadcastReceiverComponentManager.generatedComponent(context);
			injector.injectNotificationDismissReceiver((NotificationDismissReceiver) UnsafeCasts.unsafeCast(this));

			injected = true;
		}
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		// Subclasses that override onReceive must call this first, so their fields are set before
		// use.
		inject(context);
	}
}
