/*
 * Static helpers that assign dependencies straight into the dismiss receiver's fields. A broadcast
 * receiver is created by the system and cannot take them through its constructor.
 */
package app.push;

import app.checkin.PushBoardingPassDao;

import com.dalbedor.clubtimmisa.service.push.NotificationDismissReceiver;

import scheduler.SchedulerProvider;

public abstract class DismissReceiverFieldInjector {

	public static void injectMessageDao(NotificationDismissReceiver dismissReceiver, PushBoardingPassDao messageDao) {
		dismissReceiver.messageDao = messageDao;
	}

	public static void injectSchedulerProvider(NotificationDismissReceiver dismissReceiver, SchedulerProvider schedulers) {
		dismissReceiver.schedulers = schedulers;
	}
}
