/*
 * Builds and posts system notifications for saved push messages. The constructor registers three
 * channels on Android O and later, one per PushMessage.MessageType, and show picks the channel
 * from the message type, wires a tap intent to MainActivity and a dismiss intent to
 * NotificationDismissReceiver, both carrying the message id, and posts under that same id. cancel
 * removes a notification by that id. Each step that needs the NotificationManager does nothing
 * when the system service is not available.
 */
package com.dalbedor.clubtimmisa.service.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.dalbedor.clubtimmisa.app.activity.MainActivity;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationHandler {
    public static final Companion Companion = new Companion();

    private final Context context;

    /**
     * Android reads this as a wait before the first pulse, then alternating on and off times in
     * milliseconds: three 100 ms buzzes with 50 ms gaps, then one of 400 ms.
     */
    private static final long[] vibratePattern = new long[]{0L, 100L, 50L, 100L, 50L, 100L, 50L,
            400L};

    public NotificationHandler(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        // Channels are created up front, so show can post to them right away.
        this.createChannels();
    }

    private final NotificationManager getNotificationManager() {
        // A missing or differently typed service yields null rather than an exception; every
        // caller checks for it.
        Object systemService = this.context.getSystemService("notification");
        return systemService instanceof NotificationManager ? (NotificationManager) systemService : null;
    }

    private final void createChannels() {
        // Channels exist only from Android O; earlier versions ignore the channel id passed to the
        // builder.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = this.getNotificationManager();
            if (notificationManager != null) {
                // Flight and check-in updates get high importance; the channel for UNDEFINED
                // messages gets default importance. The three ids must match those chosen in show.
                NotificationChannel flightChannel = new NotificationChannel("channel_flight_updates",
                        "Flight updates",
                        NotificationManager.IMPORTANCE_HIGH);
                flightChannel.setDescription("Subscribed flight update notifications");
                flightChannel.setLightColor(androidx.core.content.ContextCompat.getColor(this.context,
                        2131099720));

                notificationManager.createNotificationChannel(flightChannel);

                NotificationChannel checkinChannel = new NotificationChannel("channel_checkin_updates",
                        "Check-in updates",
                        NotificationManager.IMPORTANCE_HIGH);

                checkinChannel.setDescription("Check-in update notifications");
                checkinChannel.setLightColor(androidx.core.content.ContextCompat.getColor(this.context,
                        2131099720));
                notificationManager.createNotificationChannel(checkinChannel);

                NotificationChannel defaultChannel = new NotificationChannel("channel_default",
                        "Regular notifications",
                        NotificationManager.IMPORTANCE_DEFAULT);

                defaultChannel.setDescription("Channel for non-priority updates");
                defaultChannel.setLightColor(androidx.core.content.ContextCompat.getColor(this.context,
                        2131099720));
                notificationManager.createNotificationChannel(defaultChannel);
            }
        }
    }

    public final void show(PushMessage message) {
        Intrinsics.checkNotNullParameter(message, "message");

        Intent mainActivityIntent = new Intent(this.context, MainActivity.class);
        mainActivityIntent.setAction("android.intent.action.MAIN");
        mainActivityIntent.putExtra("message_id", message.getId());
        Intent dismissIntent = new Intent(this.context, NotificationDismissReceiver.class);
        dismissIntent.setAction("android.intent.action.DELETE");
        dismissIntent.putExtra("message_id", message.getId());

        String channelId;

        PendingIntent pendingIntent;
        PendingIntent deleteIntent;

        // FLAG_UPDATE_CURRENT lets a later show for the same id replace the extras of an existing
        // pending intent instead of reusing the old ones.
        int activityIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT ;

        int deleteIntentFlags = 0;
        // FLAG_IMMUTABLE exists from Android M; both pending intents get it there, while older
        // versions keep the plain flags.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activityIntentFlags |= PendingIntent.FLAG_IMMUTABLE;
            deleteIntentFlags |= PendingIntent.FLAG_IMMUTABLE;
        }

        // The activity and delete request codes are the message id, so each notification opens
        // and deletes its own message.
        pendingIntent = PendingIntent.getActivity(this.context,
                message.getId(),
                mainActivityIntent,
                activityIntentFlags);
        deleteIntent = PendingIntent.getBroadcast(this.context,
                message.getId(),
                dismissIntent,
                deleteIntentFlags);

            // Maps each message type to its channel, for example CHECKIN_UPDATE to
            // channel_checkin_updates; the default branch is reached only by a type with no case
            // here.
            switch (message.getType()) {
                case FLIGHT_UPDATE:
                    channelId = "channel_flight_updates";
                    break;
                case CHECKIN_UPDATE:
                    channelId = "channel_checkin_updates";
                    break;
                case UNDEFINED:
                    channelId = "channel_default";
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            // Auto-cancel removes the notification when tapped; lights blink on and off for 2000
            // ms each; the big text style shows the full body when expanded.
            NotificationCompat.Builder notificationBuilder = (new NotificationCompat.Builder(this.context,
                    channelId))
                    .setSmallIcon(2131230919)
                    .setContentTitle(message.getTitle())
                    .setContentText(message.getBody())
                    .setAutoCancel(true)
                    .setPriority(2)
                    .setLights(androidx.core.content.ContextCompat.getColor(this.context, 2131099720),
                            2000,
                            2000)
                    .setVibrate(vibratePattern)
                    .setStyle((new NotificationCompat.BigTextStyle())
                            .bigText(message.getBody()))
                    .setColor(androidx.core.content.ContextCompat.getColor(this.context, 2131099720))
                    .setContentIntent(pendingIntent)
                    .setDeleteIntent(deleteIntent);
            Intrinsics.checkNotNullExpressionValue(notificationBuilder, "setDeleteIntent(...)");

            NotificationManager notificationManager = this.getNotificationManager();
            if (notificationManager != null) {
                // Posting with the message id replaces any notification already showing for that
                // id, and it is the id cancel expects.
                notificationManager.notify(message.getId(), notificationBuilder.build());
            }
    }

    /**
     * Takes the id show posted under, which is the message id.
     */
    public final void cancel(int notificationId) {
        timber.log.Timber.Forest.d("Removing notification for id: " + notificationId);
        NotificationManager notificationManager = this.getNotificationManager();
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
