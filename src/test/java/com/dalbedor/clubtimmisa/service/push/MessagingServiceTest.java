package com.dalbedor.clubtimmisa.service.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.activity.MainActivity;
import com.dalbedor.clubtimmisa.viewmodel.implementation.MessagesViewModel;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.viewmodel.SimpleResult;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import stubs.StandInServer;

/**
 * Pushes as FCM delivers them (a RemoteMessage built from the platform's Bundle, handled on a
 * background thread) through MessagingService as the app injects it, with the stand-in server for
 * the token registration.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PushTestApplication.class)
public class MessagingServiceTest {
    private static final String EMAIL = "anna.jensen@example.com";

    private final PushTestApplication app = (PushTestApplication) RuntimeEnvironment.getApplication();
    private final PushTestApplication.Component component = app.component();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    private StandInServer server;
    private MessagingService service;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(app.getResources().getInteger(R.integer.config_server_port));
        service = Robolectric.buildService(MessagingService.class).create().get();
    }

    @After
    public void tearDown() {
        server.stop();
        component.database().close();
    }

    @Test
    public void flightTimePushWithNoScreenOpenIsStoredAndNotified() {
        deliver(data("FLIGHTTIME", "SK1234 er forsinket", "Ny afgang 14:35"));

        List<PushMessage> stored = storedMessages();
        assertEquals(1, stored.size());
        PushMessage message = stored.get(0);
        assertEquals(PushMessage.MessageType.FLIGHT_UPDATE, message.getType());
        assertEquals("SK1234 er forsinket", message.getTitle());

        Notification notification = notifications.getNotification(message.getId());
        assertNotNull(notification);
        assertEquals("channel_flight_updates", notification.getChannelId());
        assertEquals("SK1234 er forsinket", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Ny afgang 14:35", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.ic_notification, notification.getSmallIcon().getResId());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(message.getId(), open.getIntExtra("message_id", -1));
    }

    @Test
    public void pushIsHandledByTheOpenScreenAndNotNotified() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        component.messageReceiver.register(activity);
        // The front page's subscription: each message id is loaded through MessagesViewModel.
        MessagesViewModel viewModel = new MessagesViewModel(component.messageDao(), component.notificationHandler(),
                component.schedulers);
        List<SimpleResult> shown = new ArrayList<>();
        Disposable screen = component.messageReceiver.getMessages()
                .flatMapSingle(id -> viewModel.loadMessage(id))
                .subscribe(result -> shown.add((SimpleResult) result));

        deliver(data("CHECKIN", "Check-in er åben", "Tjek ind nu"));
        awaitMain(() -> !shown.isEmpty());

        PushMessage message = (PushMessage) shown.get(0).getData();
        assertEquals(PushMessage.MessageType.CHECKIN_UPDATE, message.getType());
        assertEquals("Check-in er åben", message.getTitle());
        assertEquals(1, storedMessages().size());
        assertTrue(notifications.getAllNotifications().isEmpty());

        screen.dispose();
        component.messageReceiver.unregister(activity);
    }

    @Test
    public void dismissingTheNotificationDeletesTheMessage() throws Exception {
        deliver(data("FLIGHTTIME", "SK1234 er aflyst", "Kontakt os"));
        Notification notification = notifications.getAllNotifications().get(0);

        // The system fires the delete intent when the user swipes the notification away.
        notification.deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(storedMessages().isEmpty());
    }

    @Test
    public void deletingAMessageInTheAppRemovesItsNotification() {
        deliver(data("FLIGHTTIME", "SK1234 er forsinket", "Ny afgang 14:35"));
        int id = storedMessages().get(0).getId();
        MessagesViewModel viewModel = new MessagesViewModel(component.messageDao(), component.notificationHandler(),
                component.schedulers);

        viewModel.deleteMessage(id);
        awaitMain(() -> notifications.getNotification(id) == null);

        assertTrue(storedMessages().isEmpty());
    }

    @Test
    public void noticeTextWinsOverDataAndAnUnknownTargetUsesTheDefaultChannel() {
        Bundle bundle = data("BOOKING", "data title", "data body");
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", "Velkommen om bord");
        Bundle bare = new Bundle();
        bare.putString("google.message_id", "m2");

        deliver(bundle);
        deliver(bare);

        List<PushMessage> stored = storedMessages();
        PushMessage notice = stored.get(0);
        assertEquals(PushMessage.MessageType.UNDEFINED, notice.getType());
        assertEquals("Velkommen om bord", notice.getTitle());
        assertEquals("data body", notice.getBody());
        assertEquals("channel_default", notifications.getNotification(notice.getId()).getChannelId());
        // Neither title nor body: both are stored empty, never null.
        assertEquals("", stored.get(1).getTitle());
        assertEquals("", stored.get(1).getBody());
    }

    @Test
    public void newTokenIsPostedWithTheDeviceIdOnlyWhenLoggedIn() {
        service.onNewToken("token-before-login");
        assertTrue(server.deviceTokens(EMAIL).isEmpty());

        component.authRepository.logIn(EMAIL, "Kaffe1234").subscribe();
        awaitMain(component.authRepository::isLoggedIn);
        service.onNewToken("token-1");

        awaitMain(() -> server.deviceTokens(EMAIL).containsValue("token-1"));
        Map<String, String> tokens = server.deviceTokens(EMAIL);
        assertEquals(1, tokens.size());
        String deviceId = component.preferences.getString("ct_device_uuid", null);
        assertEquals("token-1", tokens.get(deviceId));
        assertFalse(tokens.containsValue("token-before-login"));
    }

    private static Bundle data(String target, String title, String body) {
        Bundle bundle = new Bundle();
        bundle.putString("google.message_id", "m-" + target);
        bundle.putString("from", "1234567890");
        bundle.putLong("google.sent_time", 1700000000000L);
        bundle.putString("target", target);
        bundle.putString("title", title);
        bundle.putString("body", body);
        return bundle;
    }

    /** FCM hands the message to the service on its own worker thread; the broadcast lands on the main thread. */
    private void deliver(Bundle bundle) {
        Thread worker = new Thread(() -> service.onMessageReceived(new RemoteMessage(bundle)));
        worker.start();
        try {
            worker.join(10_000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private List<PushMessage> storedMessages() {
        return (List<PushMessage>) component.messageDao().loadAllPushed().subscribeOn(Schedulers.io()).blockingGet();
    }

    /** Runs the main looper until the condition holds (work hops between the io pool and the main thread). */
    private static void awaitMain(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
