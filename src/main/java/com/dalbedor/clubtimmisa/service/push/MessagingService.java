/*
 * Receives push messages from Firebase, turns each into a PushMessage, saves it through the DAO
 * and announces the saved id in an ordered broadcast whose final receiver may show a notification.
 * The injected fields are filled by MessagingServiceBase.onCreate before the message callbacks
 * run, and each getter fails fast if read while its field is still null. ResultReceiver is the
 * last stop of every broadcast this service sends: it reads the result code the other receivers
 * left and, unless it is 200, loads the saved message and hands it to NotificationHandler.show.
 * New registration tokens go straight to DeviceTokenRegistrar.
 */
package com.dalbedor.clubtimmisa.service.push;

import app.checkin.PushBoardingPassDao;
import app.push.DeviceTokenRegistrar;

import scheduler.SchedulerProvider;

import kotlin.collections.CollectionsKt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

import org.joda.time.DateTime;

public final class MessagingService extends MessagingServiceBase {
    public static final Companion Companion = new Companion();

    @Inject
    public NotificationHandler notificationHandler;

    @Inject
    public SchedulerProvider schedulers;

    @Inject
    public PushBoardingPassDao messageDao;

    @Inject
    public DeviceTokenRegistrar instanceIdHandler;

    /**
     * One receiver instance is reused as the final result receiver of every ordered broadcast sent
     * from onMessageReceived.
     */
    private final ResultReceiver receiver = new ResultReceiver();

    @Override
    public void onCreate() {
        super.onCreate();

        timber.log.Timber.Forest.d("Firebase Messaging service created");
    }

    @Override
    public void onDestroy() {
        timber.log.Timber.Forest.d("Firebase Messaging service destroyed");

        super.onDestroy();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Intrinsics.checkNotNullParameter(remoteMessage, "remoteMessage");

        // Builds the data payload as key: value pairs for the log line only; for a map holding
        // target=CHECKIN and title=Hi it gives "target: CHECKIN, title: Hi", in the map's
        // iteration order.
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
            s.append(entry.getKey());
            s.append(": ");
            s.append(entry.getValue());

            // ", " is added after every entry except the one equal to CollectionsKt.last of the same entry set.
            if (!Intrinsics.areEqual(entry, CollectionsKt.last(remoteMessage.getData().entrySet()))) {
                s.append(", ");
            }
        }

        timber.log.Timber.Forest log = timber.log.Timber.Forest;
        log.d("Message received. ID: %s. From: %s. Type: %s, Notification title: %s text: %s, Time sent: %s. Data: %s",
                remoteMessage.getMessageId(),
                remoteMessage.getFrom(),
                remoteMessage.getMessageType(),
                remoteMessage.getNotification() != null ? remoteMessage.getNotification().getTitle() : null,
                remoteMessage.getNotification() != null ? remoteMessage.getNotification().getBody() : null,
                new DateTime(remoteMessage.getSentTime()),
                s);

        PushMessage.MessageType messageType;

        // A missing target or any value besides the two known ones falls to UNDEFINED, which
        // NotificationHandler maps to its default channel.
        String target = remoteMessage.getData().get("target");
        if (Intrinsics.areEqual(target, "FLIGHTTIME")) {
            messageType = PushMessage.MessageType.FLIGHT_UPDATE;
        } else if (Intrinsics.areEqual(target, "CHECKIN")) {
            messageType = PushMessage.MessageType.CHECKIN_UPDATE;
        } else {
            messageType = PushMessage.MessageType.UNDEFINED;
        }

        String title;
        String body;
        // Title and body each prefer the notification part, then the data entry of the same name,
        // then an empty string, so PushMessage always gets non-null text.
        if (remoteMessage.getNotification() != null && remoteMessage.getNotification().getTitle() != null) {
            title = remoteMessage.getNotification().getTitle();
        } else {
            String dataTitle = remoteMessage.getData().get("title");
            title = dataTitle != null ? dataTitle : "";
        }

        if (remoteMessage.getNotification() != null && remoteMessage.getNotification().getBody() != null) {
            body = remoteMessage.getNotification().getBody();
        } else {
            String dataBody = remoteMessage.getData().get("body");
            body = dataBody != null ? dataBody : "";
        }
        PushMessage message = new PushMessage(messageType, title, body);

        // Waits on the calling thread for the insert; the returned row id is narrowed to int, the
        // type the broadcast extra and loadPushesById use.
        int id = (int) getMessageDao().savePush(message).blockingGet().longValue();
        log.d("Inserted message " + message + " with id: " + id);

        Intent intent = new Intent();
        intent.setAction("com.dalbedor.clubtimmisa.intent.action.MESSAGE");
        intent.putExtra("message_id", id);

        // Ordered broadcast with no permission, receiver as the final result receiver, no handler,
        // initial result code 100 and no initial data or extras; another receiver can set the code
        // to 200 to stop the notification.
        sendOrderedBroadcast(intent,
                null,
                receiver,
                null,
                100,
                null,
                null);
    }

    @Override
    public void onNewToken(String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        timber.log.Timber.Forest.d("New token received");

        // The token is handed over as it is; no copy is kept in this service.
        getInstanceIdHandler().registerToken(token);
    }

    /**
     * Set by injection. Reading it earlier reaches Intrinsics.throwUninitializedPropertyAccessException with the field name.
     */
    public final NotificationHandler getNotificationHandler() {
        NotificationHandler notificationHandler = this.notificationHandler;
        if (notificationHandler != null) {
            return notificationHandler;
        }
        Intrinsics.throwUninitializedPropertyAccessException("notificationHandler");
        return null;
    }

    public final SchedulerProvider getSchedulers() {
        SchedulerProvider schedulers = this.schedulers;
        if (schedulers != null) {
            return schedulers;
        }
        Intrinsics.throwUninitializedPropertyAccessException("schedulers");
        return null;
    }

    public final PushBoardingPassDao getMessageDao() {
        PushBoardingPassDao messageDao = this.messageDao;
        if (messageDao != null) {
            return messageDao;
        }
        Intrinsics.throwUninitializedPropertyAccessException("messageDao");
        return null;
    }

    public final DeviceTokenRegistrar getInstanceIdHandler() {
        DeviceTokenRegistrar instanceIdHandler = this.instanceIdHandler;
        if (instanceIdHandler != null) {
            return instanceIdHandler;
        }
        Intrinsics.throwUninitializedPropertyAccessException("instanceIdHandler");
        return null;
    }

    private final class ResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(intent, "intent");
            timber.log.Timber.Forest.d("Result received: " + this.getResultCode());
            // Any code other than 200, including the untouched initial 100, leads to a
            // notification.
            if (this.getResultCode() != 200) {
                // -1 marks a missing extra, so an intent without an id is ignored.
                int id = intent.getIntExtra("message_id", -1);
                if (id >= 0) {
                    // Blocks until the row is read on the io scheduler; when the result is null,
                    // nothing is shown.
                    PushMessage message = MessagingService.this.getMessageDao().loadPushesById(id)
                            .subscribeOn(MessagingService.this.getSchedulers().io())
                            .blockingGet();

                    if (message != null) {
                        MessagingService.this.getNotificationHandler().show(message);
                    }
                }
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
