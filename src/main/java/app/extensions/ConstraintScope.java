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

   /** With animate set, the changes the block makes are animated when they are applied. */
   public void animate(boolean animate) {
      if (animate) {
         androidx.transition.TransitionManager.beginDelayedTransition(layout);
      }
   }
}
