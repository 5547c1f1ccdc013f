/*
 * Component entry point that injects dependencies into an existing dismiss receiver.
 */
package app.push;

import com.dalbedor.clubtimmisa.service.push.NotificationDismissReceiver;

public interface DismissReceiverInjector {

	void injectNotificationDismissReceiver(NotificationDismissReceiver receiver);
}
