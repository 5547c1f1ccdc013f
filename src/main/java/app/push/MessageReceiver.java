/*
 * An activity-scoped receiver that turns in-app message broadcasts into a stream of message IDs.
 * The activity registers it as not exported, so other apps cannot deliver to it, and later
 * unregisters it. For an ordered broadcast with a live subscriber, it also sets result code 200.
 */
package app.push;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import logging.AppLog;

public final class MessageReceiver extends BroadcastReceiver {

	private final IntentFilter filter;
	/**
	 * PublishSubject delivers only to current subscribers, so IDs that arrive while nobody is
	 * subscribed are dropped.
	 */
	private final PublishSubject<Integer> messages;

	public MessageReceiver() {
		this.filter = new IntentFilter();
		filter.addAction("com.dalbedor.clubtimmisa.intent.action.MESSAGE");

		this.messages = PublishSubject.create();
	}

	public Observable<Integer> getMessages() {
		return messages;
	}

	public void register(final Activity activity) {
		ContextCompat.registerReceiver(
				activity,
				this,
				filter,
				ContextCompat.RECEIVER_NOT_EXPORTED
		);
	}

	public void unregister(final Activity activity) {
		// Must be paired with register on the same activity; unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		activity.unregisterReceiver(this);
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		AppLog.logger.debug("Received message: %s", intent);

		// A missing extra yields -1, so broadcasts without an ID, or with a negative ID, are
		// ignored.
		int messageId = intent.getIntExtra("message_id", -1);
		if (messageId < 0)
			return;

		String action = intent.getAction();
		if (action == null) return;

		switch (action) {
			case "com.dalbedor.clubtimmisa.intent.action.MESSAGE":
				// Tell the ordered broadcast's sender that someone handled the message
				if (isOrderedBroadcast() && messages.hasObservers()) {
					setResultCode(200);
				}
				messages.onNext(messageId);
				break;
		}
	}
}
