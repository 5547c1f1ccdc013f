/*
 * Checks FragmentContainer's stack rules through ContainerTestActivity. Adding pushes a fragment
 * and hides the one below, and pop shows that one again. Replace leaves only the new fragment, and
 * calls made while a transition is still running are dropped unless deferred. Each test starts
 * with FirstFragment in place, and the TransitionEvents the activity records are compared by
 * value.
 */
package com.dalbedor.clubtimmisa.app.fragment.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.dalbedor.clubtimmisa.app.fragment.base.ContainerTestActivity.FirstFragment;
import com.dalbedor.clubtimmisa.app.fragment.base.ContainerTestActivity.SecondFragment;
import com.dalbedor.clubtimmisa.app.fragment.base.ContainerTestActivity.ThirdFragment;
import com.dalbedor.clubtimmisa.app.fragment.base.FragmentContainer.TransitionEvent;
import com.dalbedor.clubtimmisa.app.fragment.base.FragmentContainer.TransitionEvent.TransitionState;
import com.dalbedor.clubtimmisa.app.fragment.base.FragmentContainer.TransitionEvent.TransitionType;

import java.util.List;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The container's stack rules, through a real activity built on BaseActivity. */
@RunWith(RobolectricTestRunner.class)
public class FragmentContainerTest {
    private ContainerTestActivity activity;
    private FragmentContainer container;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(ContainerTestActivity.class).setup().get();
        container = activity.getFragmentContainer();
        container.replace(FirstFragment.class);
        idle();
    }

    private static void idle() {
        // Runs only the main-looper tasks already due, without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void add(Class<? extends Fragment> cls) {
        // Each add is followed by idle, so the transition has finished by the time the helper
        // returns.
        container.add(cls, t -> Unit.INSTANCE);
        idle();
    }

    @Test
    public void addPushesTheNewTopAndPopReturnsToTheOneBelow() {
        Fragment first = container.getTopFragment();
        add(SecondFragment.class);
        Fragment second = container.getTopFragment();
        assertTrue(second instanceof SecondFragment);
        assertTrue(container.hasBackStack());
        // Adding hides the fragment below instead of removing it, which is why pop can show it
        // again.
        assertTrue(first.isHidden());
        assertTrue(second.isVisible());

        container.pop();
        idle();

        assertEquals(first, container.getTopFragment());
        assertEquals(1, container.getCount());
        assertFalse(container.hasBackStack());
        assertTrue(first.isVisible());
        List<TransitionEvent> events = activity.events;
        // The last recorded event is the end of the pop, and it carries the fragment that was
        // removed.
        assertEquals(new TransitionEvent(TransitionType.POP, TransitionState.END, second), events.get(events.size() - 1));
        assertTrue(events.contains(new TransitionEvent(TransitionType.ADD, TransitionState.END, second)));
    }

    @Test
    public void replaceLeavesOnlyTheNewFragment() {
        add(SecondFragment.class);
        // replace runs after the add has finished, so it is not dropped.
        container.replace(ThirdFragment.class);
        idle();

        Fragment third = container.getTopFragment();
        assertTrue(third instanceof ThirdFragment);
        assertEquals(1, container.getCount());
        assertFalse(container.hasBackStack());
        assertTrue(activity.events.contains(new TransitionEvent(TransitionType.REPLACE, TransitionState.END, third)));
    }

    @Test
    public void aTransitionStartedWhileAnotherRunsIsDroppedUnlessDeferred() {
        // Nothing has run yet when the second and third calls come: the first add is still active.
        container.add(SecondFragment.class, t -> Unit.INSTANCE);
        // This replace is dropped: it comes while the first add is still active and is not
        // deferred.
        container.replace(ThirdFragment.class);
        container.add(ThirdFragment.class, t -> {
            // defer() queues this add to run after the active one instead of dropping it.
            t.defer();
            return Unit.INSTANCE;
        });
        idle();

        // The count of 3 is FirstFragment, SecondFragment from the first add and ThirdFragment
        // from the deferred add; had the replace run, only one fragment would be left.
        assertEquals(3, container.getCount());
        assertTrue(container.getTopFragment() instanceof ThirdFragment);
    }
}
