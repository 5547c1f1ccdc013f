/*
 * Checks BaseZoomFragment's zoom-out on back. A fragment pushed over FirstFragment with a
 * zoom-origin rectangle shows its zoom view at full scale. A back press then starts a shrink into
 * that origin instead of a pop, and the fragment pops itself when the shrink ends.
 * ContainerTestActivity supplies the container and BaseActivity's back handling.
 */
package com.dalbedor.clubtimmisa.app.fragment.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import java.time.Duration;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseZoomFragmentTest {

    /** A 400 x 200 zoom view over a full-size backdrop. */
    public static class ZoomFragment extends BaseZoomFragment<ViewBinding> {
        /**
         * These views are set in createBinding, so the getters return null until the binding is
         * built.
         */
        private View backdrop;
        private View zoom;

        @Override
        protected ViewBinding createBinding(LayoutInflater inflater) {
            FrameLayout root = new FrameLayout(inflater.getContext());
            backdrop = new View(inflater.getContext());
            zoom = new View(inflater.getContext());
            root.addView(backdrop, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // The zoom view is 400 px wide, and the origin's width is measured against it to give
            // the end scale.
            root.addView(zoom, new FrameLayout.LayoutParams(400, 200));
            return () -> root;
        }

        @Override
        public View getBackdropView() {
            return backdrop;
        }

        @Override
        public View getZoomView() {
            return zoom;
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void zoomsInFromItsOriginAndRefusesThePopWhileZoomingOut() {
        ContainerTestActivity activity = Robolectric.buildActivity(ContainerTestActivity.class).setup().get();
        FragmentContainer container = activity.getFragmentContainer();
        container.replace(ContainerTestActivity.FirstFragment.class);
        idle();
        container.add(ZoomFragment.class, add -> {
            // Rect(10, 20, 110, 70) is 100 by 50 px with its corner at (10, 20), handed over in
            // the fragment's arguments under this key.
            add.putParcelable("zoom_origin", new Rect(10, 20, 110, 70));
            return Unit.INSTANCE;
        });
        idle();

        ZoomFragment zoomFragment = (ZoomFragment) container.getTopFragment();
        View zoom = zoomFragment.getZoomView();
        assertEquals(View.VISIBLE, zoom.getVisibility());
        assertEquals(1f, zoom.getScaleX(), 0.001f);
        // After the zoom-in the backdrop is fully opaque.
        assertEquals(1f, zoomFragment.getBackdropView().getAlpha(), 0.001f);

        // Back starts the zoom-out instead of popping: the fragment stays while it shrinks.
        activity.onBackPressed();
        assertSame(zoomFragment, container.getTopFragment());
        // While the zoom-out runs, the activity reports that the top fragment cannot be popped.
        assertFalse(activity.canPopFragment());

        // When the shrink into the 100 px wide origin ends, the fragment pops itself.
        idle();
        // The end scale is 100 / 400 = 0.25, the origin's width over the zoom view's, and 200 ×
        // 0.25 = 50 matches the origin's height.
        assertEquals(0.25f, zoom.getScaleX(), 0.001f);
        // The zoom view ends at the origin's left and top edges, (10, 20).
        assertEquals(10f, zoom.getX(), 0.001f);
        assertEquals(20f, zoom.getY(), 0.001f);
        // Once the shrink has finished, the zoom fragment is gone and FirstFragment is on top
        // again.
        assertTrue(container.getTopFragment() instanceof ContainerTestActivity.FirstFragment);
    }
}
