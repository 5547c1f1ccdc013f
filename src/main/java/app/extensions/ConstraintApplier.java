package app.extensions;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Changes a ConstraintLayout's constraints in place: copies the current constraints of its
 * children into a ConstraintSet, lets the block edit the set, and applies it back to the layout.
 */
public abstract class ConstraintApplier {
   public static void updateConstraints(ConstraintLayout layout, Function2<? super ConstraintSet, ? super ConstraintScope, Unit> block) {
      ConstraintSet constraints = new ConstraintSet();
      constraints.clone(layout);
      block.invoke(constraints, new ConstraintScope(layout));
      constraints.applyTo(layout);
   }

   public static void apply(ConstraintLayout layout, Function2<? super ConstraintSet, ? super ConstraintScope, Unit> block) {
      updateConstraints(layout, block);
   }
}
