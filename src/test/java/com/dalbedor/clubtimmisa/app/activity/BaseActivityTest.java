/*
 * Tests what BaseActivity gives ContainerTestActivity. Its binding's root is the first child of
 * the content view, and its FragmentContainer works on the activity's own fragment manager. The
 * back button pops the container's stack unless the top fragment is modal, and finishes the
 * activity once nothing is left to pop. After each container change the tests run the main looper
 * with idle() before they read the top fragment.
 */
package com.dalbedor.clubtimmisa.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.dalbedor.clubtimmisa.app.fragment.base.ContainerTestActivity;
import com.dalbedor.clubtimmisa.app.fragment.base.ContainerTestActivity.FirstFragment;
import com.dalbedor.clubtimmisa.app.fragment.base.ContainerTestActivity.ModalFragment;
import com.dalbedor.clubtimmisa.app.fragment.base.ContainerTestActivity.SecondFragment;
import com.dalbedor.clubtimmisa.app.fragment.base.FragmentContainer;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Runs every task due on the main looper, so posted fragment work has run before the next
     * assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void inflatesItsBindingAndWiresItsContainer() {
        ContainerTestActivity activity = Robolectric.buildActivity(ContainerTestActivity.class).setup().get();

        FragmentContainer container = activity.getFragmentContainer();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(activity.getBinding().getRoot(), content.getChildAt(0));
        assertSame(activity.getSupportFragmentManager(), container.getFragmentManager());

        // A fragment placed through onContainer lands in this container and reaches the activity's
        // event hook, so the lifecycle and the transition publisher are wired.
        activity.onContainer(c -> {
            c.replace(FirstFragment.class);
            return Unit.INSTANCE;
        });
        idle();
        assertTrue(container.getTopFragment() instanceof FirstFragment);
        assertSame(container, container.getTopFragment().requireView().getParent());
        // The last transition event the activity received has state END, so the transition ran to
        // completion and was published to the activity.
        assertEquals(FragmentContainer.TransitionEvent.TransitionState.END, activity.events.get(activity.events.size() - 1).getState());
    }

    @Test
    public void backPopsThroughTheContainerUnlessTheTopIsModal() {
        ContainerTestActivity activity = Robolectric.buildActivity(ContainerTestActivity.class).setup().get();
        FragmentContainer container = activity.getFragmentContainer();
        container.replace(FirstFragment.class);
        idle();

        // A modal on top blocks back: after onBackPressed the modal is still on top, and
        // canPopFragment reports false.
        container.add(ModalFragment.class, t -> Unit.INSTANCE);
        idle();
        activity.onBackPressed();
        idle();
        assertTrue(container.getTopFragment() instanceof ModalFragment);
        assertFalse(activity.canPopFragment());

        // The modal is popped directly, and a non-modal SecondFragment is pushed; back then pops
        // it, leaving FirstFragment and the activity open.
        container.pop();
        idle();
        container.add(SecondFragment.class, t -> Unit.INSTANCE);
        idle();
        activity.onBackPressed();
        idle();
        assertTrue(container.getTopFragment() instanceof FirstFragment);
        assertFalse(activity.isFinishing());

        // Nothing left to pop: back leaves the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
