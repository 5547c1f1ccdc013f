/*
 * Component entry point that injects dependencies into an existing messaging service.
 */
package app.push;

import com.dalbedor.clubtimmisa.service.push.MessagingService;

public interface MessagingServiceInjector {

	void injectMessagingService(MessagingService service);
}
