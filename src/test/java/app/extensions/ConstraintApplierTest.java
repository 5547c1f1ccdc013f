/*
 * Builds a ConstraintLayout with two children and runs updateConstraints with a block that hides
 * one child and ties its top to the other's bottom. It then reads the children's visibility and
 * layout params to check that the block's ConstraintSet changes reached the layout.
 */
package app.extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import org.robolectric.RuntimeEnvironment;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConstraintApplierTest {

    @Test
    public void blockChangesAreAppliedToTheLayout() {
        Context context = RuntimeEnvironment.getApplication();
        // ConstraintSet addresses views by id, so both children get generated ids before they are
        // added.
        ConstraintLayout layout = new ConstraintLayout(context);
        View anchor = new View(context);
        View child = new View(context);
        anchor.setId(View.generateViewId());
        child.setId(View.generateViewId());
        layout.addView(anchor);
        layout.addView(child);

        // The block gets the ConstraintSet and a scope that exposes the same layout; the changes
        // show on the views once the call returns.
        ConstraintApplier.updateConstraints(layout, (set, scope) -> {
            assertSame(layout, scope.getLayout());
            set.setVisibility(child.getId(), View.GONE);
            set.connect(child.getId(), ConstraintSet.TOP, anchor.getId(), ConstraintSet.BOTTOM, 12);
            return Unit.INSTANCE;
        });

        assertEquals(View.GONE, child.getVisibility());
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) child.getLayoutParams();
        // The connect call appears in the layout params as topToBottom on the anchor, with a 12 px
        // top margin.
        assertEquals(anchor.getId(), params.topToBottom);
        assertEquals(12, params.topMargin);
        // Views the block did not touch keep their state.
        assertEquals(View.VISIBLE, anchor.getVisibility());
    }
}
