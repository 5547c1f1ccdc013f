/*
 * Exercises BaseFragment inside ContainerTestActivity, and ProgressPresenter on its own. A test
 * fragment gets a recording Analytics through BaseFragmentInjector, builds a root holding a hidden
 * progress overlay and names its screen. One test uses it to check the binding, host and
 * container, the screen view sent on resume, and the overlay showing and hiding. The static
 * screenViews list is shared by every fragment instance and is cleared before each test.
 */
package com.dalbedor.clubtimmisa.app.fragment.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.viewbinding.ViewBinding;

import analytics.Analytics;
import analytics.Event;
import analytics.Screen;
import analytics.ScreenView;

import app.base.BaseFragmentInjector;
import app.progress.ProgressPresenter;
import app.viewmodel.ProgressListener;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.widget.ProgressOverlay;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {
    /**
     * The list is static so the static analytics object can record into it; clear() empties it
     * before each test.
     */
    static final List<ScreenView> screenViews = new ArrayList<>();

    /** Stands in for AppComponent's analytics singleton. */
    static final Analytics analytics = new Analytics() {
        @Override
        public void trackScreenView(ScreenView screenView) {
            screenViews.add(screenView);
        }

        @Override
        public void trackEvent(Event event) {
        }
    };

    /** A screen with a progress overlay under the id BaseFragment looks up, reporting Screen.Login. */
    public static class LoginLikeFragment extends BaseFragment<ViewBinding> {
        @Override
        public void onAttach(Context context) {
            // The analytics is injected before super.onAttach, so it is in place before
            // BaseFragment's own onAttach runs.
            BaseFragmentInjector.injectAnalytics(this, analytics);
            super.onAttach(context);
        }

        @Override
        protected ViewBinding createBinding(LayoutInflater inflater) {
            // The root is built in code, not from a layout, and holds only the overlay, hidden,
            // under R.id.progress_overlay.
            FrameLayout root = new FrameLayout(inflater.getContext());
            ProgressOverlay overlay = new ProgressOverlay(inflater.getContext(), null);
            overlay.setId(R.id.progress_overlay);
            overlay.setVisibility(View.GONE);
            root.addView(overlay);
            // ViewBinding's one method is getRoot, so a lambda returning the root serves as the
            // binding.
            return () -> root;
        }

        @Override
        protected Screen getScreenTracker() {
            return Screen.Login;
        }
    }

    private static void idle() {
        // Runs the main looper a simulated second ahead, so posted tasks and delayed tasks due
        // within that second all run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Before
    public void clear() {
        screenViews.clear();
    }

    @Test
    public void fragmentInHostGetsBindingHostProgressAndReportsItsScreen() {
        // setup() takes the activity through create, start and resume, so the added fragment can
        // reach the resumed state.
        ContainerTestActivity activity = Robolectric.buildActivity(ContainerTestActivity.class).setup().get();
        // The lambda sets nothing up; it returns Unit because the add callback is a Kotlin
        // function.
        activity.getFragmentContainer().add(LoginLikeFragment.class, t -> Unit.INSTANCE);
        idle();

        LoginLikeFragment fragment = (LoginLikeFragment) activity.getFragmentContainer().getTopFragment();
        assertSame(activity, fragment.getActivityHost());
        assertSame(fragment.requireView(), fragment.getBinding().getRoot());
        assertSame(activity.getFragmentContainer(), fragment.getFragmentContainer());

        // Resumed on top of the container: one screen view for this activity, fragment and screen.
        assertEquals(1, screenViews.size());
        // ScreenView is compared by equals, so the recorded view must carry this activity, this
        // fragment and Screen.Login.
        assertEquals(new ScreenView(activity, fragment, Screen.Login), screenViews.get(0));

        ProgressOverlay overlay = fragment.requireView().findViewById(R.id.progress_overlay);
        ProgressListener presenter = fragment.getProgressPresenter();
        // The base fragment builds a ProgressPresenter over the overlay it finds by id.
        assertTrue(presenter instanceof ProgressPresenter);
        presenter.show();
        idle();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Alpha at 1 after the idle means the overlay is fully shown and not part-way through
        // appearing.
        assertEquals(1f, overlay.getAlpha(), 0f);
        presenter.hide();
        idle();
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void presenterThatIsNotDismissibleKeepsTheOverlayUp() {
        // An owner that is not resumed: the overlay switches at once, without fading.
        LifecycleOwner owner = new LifecycleOwner() {
            // A new LifecycleRegistry starts in INITIALIZED and is never moved, so this owner is
            // never resumed.
            final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

            @Override
            public Lifecycle getLifecycle() {
                return lifecycle;
            }
        };
        ProgressOverlay overlay = new ProgressOverlay(RuntimeEnvironment.getApplication(), null);
        overlay.setVisibility(View.GONE);
        // A one-element array lets the overridden isDismissible read a flag that the test flips
        // later.
        boolean[] busy = {true};
        ProgressPresenter presenter = new ProgressPresenter(overlay, owner) {
            @Override
            public boolean isDismissible() {
                return !busy[0];
            }
        };

        // No idle is needed here, because with the owner not resumed the change in visibility
        // happens during the call.
        presenter.show();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        presenter.hide();
        // hide is refused while isDismissible returns false, so the overlay stays visible.
        assertEquals(View.VISIBLE, overlay.getVisibility());

        busy[0] = false;
        // Once the flag is cleared, the same hide call takes effect.
        presenter.hide();
        assertEquals(View.GONE, overlay.getVisibility());
    }
}
