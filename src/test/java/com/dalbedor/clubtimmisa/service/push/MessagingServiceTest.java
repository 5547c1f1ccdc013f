/*
 * Drives MessagingService as FCM would. deliver() builds a RemoteMessage from a data Bundle and
 * handles it on a worker thread. storedMessages() reads back what the service saved through its
 * own DAO, and ShadowNotificationManager holds what it posted. AccountScreens and AppScreens log
 * in, open and close the app's screens and wait for asynchronous effects. The servers rule records
 * which device tokens were registered per account.
 */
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
import android.view.View;

import badge.BadgeView;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.AppScreens;
import com.dalbedor.clubtimmisa.app.CTApplication;
import com.dalbedor.clubtimmisa.app.StandInServers;
import com.dalbedor.clubtimmisa.app.activity.AccountScreens;
import com.dalbedor.clubtimmisa.app.activity.MainActivity;
import com.dalbedor.clubtimmisa.app.widget.MenuWidget;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;
import java.util.Map;

import app.di.SharedPreferencesProvider;
import io.reactivex.schedulers.Schedulers;

/**
 * Pushes as FCM delivers them (a RemoteMessage built from the platform's Bundle, handled on a
 * background thread) through the app's MessagingService, injected by the app's AppComponent under
 * CTApplication, with the app's screens opened from the launcher and the stand-in server for the
 * token registration.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CTApplication.class)
public class MessagingServiceTest {
    /**
     * The credentials every log-in in these tests uses; the token assertions look up registrations
     * under this email.
     */
    private static final String EMAIL = "anna.jensen@example.com";
    private static final String PASSWORD = "Kaffe1234";

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The shadow records posted notifications by id, so a notification can be found by its message
     * id.
     */
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    /**
     * The JUnit rule runs around each test; servers.get() reports the tokens it received.
     */
    @Rule
    public final StandInServers servers = new StandInServers();
    private MessagingService service;

    @Before
    public void setUp() throws Exception {
        // create() runs the service's onCreate; storedMessages reads through the DAO the service
        // holds afterwards.
        service = Robolectric.buildService(MessagingService.class).create().get();
    }

    @Test
    public void aPushWhileTheAppIsClosedIsNotifiedAndItsTapOpensTheMainScreenWithIt() throws Exception {
        // The main screen is opened and then closed, so the push arrives with no app screen open.
        AppScreens.close(AccountScreens.openMain(app, EMAIL, PASSWORD));

        deliver(data("FLIGHTTIME", "SK1234 er forsinket", "Ny afgang 14:35"));

        List<PushMessage> stored = storedMessages();
        assertEquals(1, stored.size());
        PushMessage message = stored.get(0);
        assertEquals(PushMessage.MessageType.FLIGHT_UPDATE, message.getType());
        assertEquals("SK1234 er forsinket", message.getTitle());
        // The notification is posted under the stored message's id.
        Notification notification = notifications.getNotification(message.getId());
        assertNotNull(notification);
        assertEquals("channel_flight_updates", notification.getChannelId());
        assertEquals("SK1234 er forsinket", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Ny afgang 14:35", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.ic_notification, notification.getSmallIcon().getResId());

        // The tap starts the intent the notification holds: the main screen, with the message's id.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // Starting the saved intent stands for the user's tap.
        MainActivity main = (MainActivity) AppScreens.start(open);
        AppScreens.await(() -> AccountScreens.top(main) != null && AccountScreens.top(main).getView() != null);
        assertEquals("app.boarding.FrontPageFragment", AccountScreens.top(main).getClass().getName());
        // The front page loads the message handed on by the main screen, and its flights entry counts it.
        AppScreens.await(() -> ShadowLog.getLogs().stream().anyMatch(item -> item.msg.equals("Found message: " + message)));
        // The flights entry gets a badge counting the one message.
        AppScreens.await(() -> flightBadge(main) != null && flightBadge(main).getVisibility() == View.VISIBLE);
        assertEquals("1", flightBadge(main).getText().toString());
    }

    @Test
    public void aPushWhileTheFrontPageIsOpenIsHandledByItAndNotNotified() throws Exception {
        AccountScreens.openMain(app, EMAIL, PASSWORD);

        // With the front page open, the message is stored and handed to it, and no notification is
        // posted.
        deliver(data("CHECKIN", "Check-in er åben", "Tjek ind nu"));

        List<PushMessage> stored = storedMessages();
        assertEquals(1, stored.size());
        PushMessage message = stored.get(0);
        assertEquals(PushMessage.MessageType.CHECKIN_UPDATE, message.getType());
        AppScreens.await(() -> ShadowLog.getLogs().stream().anyMatch(item -> item.msg.equals("Found message: " + message)));
        // Checked after the front page logged the message, so the push has been fully handled.
        assertTrue(notifications.getAllNotifications().isEmpty());
    }

    @Test
    public void dismissingANotificationDeletesItsOwnMessageAndNoOther() throws Exception {
        deliver(data("FLIGHTTIME", "GL781 er forsinket", "Ny afgang 14:35"));
        deliver(data("FLIGHTTIME", "GL223 er landet", "Velkommen hjem"));
        // The message is picked by title because the test does not rely on the store's order.
        PushMessage landed = storedMessages().stream().filter(m -> m.getTitle().equals("GL223 er landet")).findFirst().get();

        // The system fires the delete intent when the user swipes the notification away.
        notifications.getNotification(landed.getId()).deleteIntent.send();
        AppScreens.await(() -> true);

        List<PushMessage> left = storedMessages();
        assertEquals(1, left.size());
        assertEquals("GL781 er forsinket", left.get(0).getTitle());
    }

    @Test
    public void theFlightsScreenTakesTheFlightUpdatesAndRemovesTheirNotifications() throws Exception {
        deliver(data("FLIGHTTIME", "SK1234 er forsinket", "Ny afgang 14:35"));
        int id = storedMessages().get(0).getId();
        assertNotNull(notifications.getNotification(id));

        MainActivity main = AccountScreens.openMain(app, EMAIL, PASSWORD);
        // Opening the flights screen takes the stored flight update, cancels its notification and
        // deletes the message.
        AccountScreens.openScreen(main, MainActivity.MENU_FLIGHTS);

        AppScreens.await(() -> notifications.getNotification(id) == null);
        assertTrue(storedMessages().isEmpty());
    }

    @Test
    public void noticeTextWinsOverDataAndAnUnknownTargetUsesTheDefaultChannel() {
        Bundle bundle = data("BOOKING", "data title", "data body");
        // The gcm.n.* keys form the notification part of the RemoteMessage; its title replaces the
        // data title, while the body still comes from the data.
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", "Velkommen om bord");
        Bundle bare = new Bundle();
        // This bundle carries only a message id, with no target, title or body.
        bare.putString("google.message_id", "m2");

        deliver(bundle);
        deliver(bare);

        List<PushMessage> stored = storedMessages();
        PushMessage notice = stored.get(0);
        // A "BOOKING" target maps to UNDEFINED and is posted on the default channel.
        assertEquals(PushMessage.MessageType.UNDEFINED, notice.getType());
        assertEquals("Velkommen om bord", notice.getTitle());
        assertEquals("data body", notice.getBody());
        assertEquals("channel_default", notifications.getNotification(notice.getId()).getChannelId());
        // Neither title nor body: both are stored empty, never null.
        assertEquals("", stored.get(1).getTitle());
        assertEquals("", stored.get(1).getBody());
    }

    @Test
    public void theDevicesTokenIsPostedAtLogInAndANewOneOnlyWhenLoggedIn() throws Exception {
        // Before log-in, a new token is not sent to the server.
        service.onNewToken("token-before-login");
        assertTrue(servers.get().deviceTokens(EMAIL).isEmpty());

        AccountScreens.openMain(app, EMAIL, PASSWORD);
        // The log-in registers the token that the device's push service issued, under the device's id.
        String deviceToken = FirebaseMessaging.getInstance().getToken().getResult();
        AppScreens.await(() -> servers.get().deviceTokens(EMAIL).containsValue(deviceToken));
        // Tokens are kept per device id, which the app stores under "ct_device_uuid" in its shared
        // preferences.
        String deviceId = SharedPreferencesProvider.provideSharedPreferences(app).getString("ct_device_uuid", null);
        assertEquals(deviceToken, servers.get().deviceTokens(EMAIL).get(deviceId));

        service.onNewToken("token-1");

        AppScreens.await(() -> servers.get().deviceTokens(EMAIL).containsValue("token-1"));
        Map<String, String> tokens = servers.get().deviceTokens(EMAIL);
        // The new token replaces the earlier one under the same device id, and the pre-login token
        // never reaches the server.
        assertEquals(1, tokens.size());
        assertEquals("token-1", tokens.get(deviceId));
        assertFalse(tokens.containsValue("token-before-login"));
    }

    /**
     * The message id derives from the target alone, so two pushes with the same target share it.
     * The dismissal test still expects two stored messages, so messages are not merged by that id.
     */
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
        // onMessageReceived runs on its own thread, as FCM calls it. join waits at most 10
        // seconds, and an interrupt fails the test.
        Thread worker = new Thread(() -> service.onMessageReceived(new RemoteMessage(bundle)));
        worker.start();
        try {
            worker.join(10_000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        AppScreens.await(() -> true);
    }

    /** The messages as the app's own store holds them (the DAO the app injected into the service). */
    @SuppressWarnings("unchecked")
    private List<PushMessage> storedMessages() {
        // Blocks on the io scheduler because the DAO must not run on the main thread; the cast is
        // unchecked.
        return (List<PushMessage>) service.getMessageDao().loadAllPushed().subscribeOn(Schedulers.io()).blockingGet();
    }

    /** The badge of the front page's flights entry, or null while it has none. */
    private static BadgeView flightBadge(MainActivity main) {
        // menuEntry looks up the front page's flights option by its menu id and gives null when it
        // is absent.
        MenuWidget menu = AccountScreens.top(main).requireView().findViewById(R.id.menu_widget);
        MenuWidget.OptionItem flights = AccountScreens.menuEntry(menu, MainActivity.MENU_FLIGHTS);
        return flights == null ? null : flights.getBadge();
    }
}
