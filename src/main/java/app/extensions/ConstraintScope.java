package app.extensions;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The second argument of a {@link ConstraintApplier} block: the layout whose constraints the block
 * is changing (the block's receiver is the layout's {@code ConstraintSet}).
 */
public final class ConstraintScope {
   private final ConstraintLayout layout;

   public ConstraintScope(ConstraintLayout layout) {
      this.layout = layout;
   }

   public ConstraintLayout getLayout() {
      return this.layout;
   }
}
