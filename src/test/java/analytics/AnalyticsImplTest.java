package analytics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import app.base.BaseFragmentInjector;

import com.dalbedor.clubtimmisa.app.fragment.base.BaseFragment;
import com.dalbedor.clubtimmisa.app.fragment.base.ContainerTestActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import timber.log.Timber;

/** Screen views and events as the screens report them, through the app's AnalyticsImpl. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsImplTest {
    /** AppComponent's analytics singleton. */
    static final Analytics analytics = new AnalyticsImpl();

    /** A contact-like screen: reports Screen.Contact and tracks a call the way the contact handlers do. */
    public static class ContactLikeFragment extends BaseFragment<ViewBinding> {
        @Override
        public void onAttach(Context context) {
            BaseFragmentInjector.injectAnalytics(this, analytics);
            super.onAttach(context);
        }

        @Override
        protected ViewBinding createBinding(LayoutInflater inflater) {
            FrameLayout root = new FrameLayout(inflater.getContext());
            return () -> root;
        }

        @Override
        protected Screen getScreenTracker() {
            return Screen.Contact;
        }
    }

    private final List<String> logged = new ArrayList<>();

    @After
    public void uproot() {
        Timber.uprootAll();
    }

    @Test
    public void screenViewAndEventsOfAScreenReachAnalytics() {
        Timber.plant(new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                logged.add(message);
            }
        });
        ContainerTestActivity activity = Robolectric.buildActivity(ContainerTestActivity.class).setup().get();
        activity.getFragmentContainer().add(ContactLikeFragment.class, t -> Unit.INSTANCE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ContactLikeFragment fragment = (ContactLikeFragment) activity.getFragmentContainer().getTopFragment();

        BaseFragment.trackEvent$default(fragment, Event.EventType.ContactCall, null, 2, null);
        // LoginActivity's failed login: the error text goes out as the event's item name.
        Event failed = new Event(Event.EventType.UserLoggedInFailed);
        failed.setItemName("Forkert adgangskode");
        analytics.trackEvent(failed);

        assertEquals(3, logged.size());
        assertEquals("Screen view: " + new ScreenView(activity, fragment, Screen.Contact), logged.get(0));
        assertEquals("Event: Event - type: ContactCall, item name: null", logged.get(1));
        assertEquals("Event: Event - type: UserLoggedInFailed, item name: Forkert adgangskode", logged.get(2));
    }
}
