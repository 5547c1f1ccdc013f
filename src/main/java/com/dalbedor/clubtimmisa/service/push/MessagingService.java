package com.dalbedor.clubtimmisa.service.push;

import app.checkin.PushBoardingPassDao;
import app.push.DeviceTokenRegistrar;

import scheduling.SchedulerProvider;

import Y4.o_2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.O_2;

import java.util.Map;

import javax.inject.Inject;

import l5.l_2;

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

    private final ResultReceiver receiver = new ResultReceiver();

    @Override
    public void onCreate() {
        super.onCreate();

        s6.a_2.a.a("Firebase Messaging service created");
    }

    @Override
    public void onDestroy() {
        s6.a_2.a.a("Firebase Messaging service destroyed");

        super.onDestroy();
    }

    @Override
    public void s(O_2 remoteMessage) {
        l_2.f(remoteMessage, "remoteMessage");

        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, String> entry : remoteMessage.a().entrySet()) {
            s.append(entry.getKey());
            s.append(": ");
            s.append(entry.getValue());

            // ", " is added after every entry except the one equal to o_2.K of the same entry set.
            if (!l_2.a(entry, o_2.K(remoteMessage.a().entrySet()))) {
                s.append(", ");
            }
        }

        s6.a_2.b_2 log = s6.a_2.a;
        log.a("Message received. ID: %s. From: %s. Type: %s, Notification title: %s text: %s, Time sent: %s. Data: %s",
                remoteMessage.h(),
                remoteMessage.g(),
                remoteMessage.k(),
                remoteMessage.n() != null ? remoteMessage.n().c() : null,
                remoteMessage.n() != null ? remoteMessage.n().a() : null,
                new DateTime(remoteMessage.o()),
                s);

        PushMessage.MessageType messageType;

        // A missing or unknown "target" falls back to UNDEFINED, which later maps to the default
        // channel.
        String target = remoteMessage.a().get("target");
        if (l_2.a(target, "FLIGHTTIME")) {
            messageType = PushMessage.MessageType.FLIGHT_UPDATE;
        } else if (l_2.a(target, "CHECKIN")) {
            messageType = PushMessage.MessageType.CHECKIN_UPDATE;
        } else {
            messageType = PushMessage.MessageType.UNDEFINED;
        }

        String title;
        String body;
        // Notification fields take precedence over the data keys "title" and "body". If both are
        // absent, the text is an empty string, never null.
        if (remoteMessage.n() != null && remoteMessage.n().c() != null) {
            title = remoteMessage.n().c();
        } else {
            String dataTitle = remoteMessage.a().get("title");
            title = dataTitle != null ? dataTitle : "";
        }

        if (remoteMessage.n() != null && remoteMessage.n().a() != null) {
            body = remoteMessage.n().a();
        } else {
            String dataBody = remoteMessage.a().get("body");
            body = dataBody != null ? dataBody : "";
        }
        PushMessage message = new PushMessage(messageType, title, body);

        // The stored id is narrowed from long to int, so ids above Integer.MAX_VALUE would wrap.
        int id = (int) getMessageDao().savePush(message).d().longValue();
        log.a("Inserted message " + message + " with id: " + id);

        Intent intent = new Intent();
        intent.setAction("com.dalbedor.clubtimmisa.intent.action.MESSAGE");
        intent.putExtra("message_id", id);

        // Ordered, with initial result code 100. ResultReceiver runs after every other receiver. A
        // receiver that sets the code to 200 marks the message as handled.
        sendOrderedBroadcast(intent,
                null,
                receiver,
                null,
                100,
                null,
                null);
    }

    @Override
    public void u(String token) {
        l_2.f(token, "token");
        s6.a_2.a.a("New token received");

        getInstanceIdHandler().registerToken(token);
    }

    /**
     * Set by injection. Reading it earlier reaches l_2.w with the field name.
     */
    public final NotificationHandler getNotificationHandler() {
        NotificationHandler notificationHandler = this.notificationHandler;
        if (notificationHandler != null) {
            return notificationHandler;
        }
        l_2.w("notificationHandler");
        return null;
    }

    public final SchedulerProvider getSchedulers() {
        SchedulerProvider schedulers = this.schedulers;
        if (schedulers != null) {
            return schedulers;
        }
        l_2.w("schedulers");
        return null;
    }

    public final PushBoardingPassDao getMessageDao() {
        PushBoardingPassDao messageDao = this.messageDao;
        if (messageDao != null) {
            return messageDao;
        }
        l_2.w("messageDao");
        return null;
    }

    public final DeviceTokenRegistrar getInstanceIdHandler() {
        DeviceTokenRegistrar instanceIdHandler = this.instanceIdHandler;
        if (instanceIdHandler != null) {
            return instanceIdHandler;
        }
        l_2.w("instanceIdHandler");
        return null;
    }

    private final class ResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            l_2.f(context, "context");
            l_2.f(intent, "intent");
            s6.a_2.a.a("Result received: " + this.getResultCode());
            // 200 means a receiver took the message. Any other code, including the untouched 100,
            // falls back to a system notification.
            if (this.getResultCode() != 200) {
                // -1 marks a missing extra. Only ids of 0 or more are looked up.
                int id = intent.getIntExtra("message_id", -1);
                if (id >= 0) {
                    PushMessage message = MessagingService.this.getMessageDao().loadPushesById(id)
                            .G(MessagingService.this.getSchedulers().io())
                            .d();

                    // If no stored message matches the id, nothing is shown.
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
