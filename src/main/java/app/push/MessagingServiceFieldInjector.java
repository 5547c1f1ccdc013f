/*
 * Static helpers that assign the messaging service's registrar, message DAO, notification handler
 * and scheduler provider fields directly. This lets the injection component fill a service
 * instance that the system created.
 */
package app.push;

import app.checkin.PushBoardingPassDao;

import com.dalbedor.clubtimmisa.service.push.MessagingService;
import com.dalbedor.clubtimmisa.service.push.NotificationHandler;

import scheduler.SchedulerProvider;

public abstract class MessagingServiceFieldInjector {

	public static void injectRegistrar(MessagingService service, DeviceTokenRegistrar registrar) {
		// The registrar is stored in the service's field named instanceIdHandler.
		service.instanceIdHandler = registrar;
	}

	public static void injectMessageDao(MessagingService service, PushBoardingPassDao messageDao) {
		service.messageDao = messageDao;
	}

	public static void injectNotificationHandler(MessagingService service, NotificationHandler notificationHandler) {
		service.notificationHandler = notificationHandler;
	}

	public static void injectSchedulerProvider(MessagingService service, SchedulerProvider schedulers) {
		service.schedulers = schedulers;
	}
}
