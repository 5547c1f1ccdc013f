/*
 * Static View helpers for generated ids, ImageView bitmaps, offsets within an ancestor, status bar
 * height, uniform scale and fading visibility. The offset methods walk the parent chain and sum
 * getX or getY. The status bar lookup unwraps the view's Context until it reaches an Activity and
 * reads that Activity's window insets. setVisibilityAnimated reuses the view's
 * ViewPropertyAnimator for the fade it starts, so each call cancels the previous fade first.
 */
package app.extensions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewPropertyAnimator;
import android.view.WindowInsets;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import app.dialog.Interpolators;

public abstract class ViewExtensions {
   public static final void assignNewId(View view) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "<this>");
      view.setId(ViewCompat.generateViewId());
   }

   /**
    * Returns null unless the view is an ImageView whose current drawable is a BitmapDrawable.
    */
   public static final Bitmap getDrawableBitmap(View view) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "<this>");
      Bitmap bitmap = null;
      ImageView imageView;
      if (view instanceof ImageView) {
         imageView = (ImageView)view;
      } else {
         imageView = null;
      }

      if (imageView != null) {
         Drawable drawable = imageView.getDrawable();
         if (drawable != null && drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable)drawable).getBitmap();
         }
      }

      return bitmap;
   }

   /**
    * Sums getX of the view and of each ancestor below parent, leaving out parent's own x. For
    * example, a view at x=10 inside a container at x=20 inside parent gives 30. The method returns
    * -1 if the chain reaches a non-View parent first, and parent's own getX when view is parent.
    */
   public static final int getRelativeX(View view, ViewGroup parent) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "<this>");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
      if (view == parent) {
         return (int)((ViewGroup)view).getX();
      } else {
         float x = view.getX();

         for(ViewParent current = view.getParent(); current != parent; current = ((ViewParent)view).getParent()) {
            if (!(current instanceof View)) {
               return -1;
            }

            x += ((View)current).getX();
            view = (View)current;
         }

         return (int)x;
      }
   }

   public static final Point getRelativePosition(View view, ViewGroup parent) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "<this>");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
      return new Point(getRelativeX(view, parent), getRelativeY(view, parent));
   }

   /**
    * Uses the same walk as getRelativeX, on the y axis. The sum is truncated to int only at the
    * end, so 10.6 plus 20.6 gives 31.
    */
   public static final int getRelativeY(View view, ViewGroup parent) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "<this>");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
      if (view == parent) {
         return (int)view.getY();
      } else {
         float y = view.getY();

         for(ViewParent current = view.getParent(); current != parent; current = view.getParent()) {
            if (!(current instanceof View)) {
               return -1;
            }

            y += ((View)current).getY();
            view = (View)current;
         }

         return (int)y;
      }
   }

   private static final int getStableInsetTop(View view, View decorView) {
      int insetTop;
      // On API 23 and newer the root insets can be null, and then the inset is 0.
      if (Build.VERSION.SDK_INT >= 23) {
         WindowInsets rootWindowInsets = decorView.getRootWindowInsets();
         insetTop = rootWindowInsets != null ? rootWindowInsets.getStableInsetTop() : 0;
      } else {
         // Older platforms fall back to a dimension resource
         insetTop = Dimens.getDimensionPixelSize(view, 2131165454);
      }

      return insetTop;
   }

   private static final int getStableInsetTopFromContext(View view, Context context) {
      // Activity is itself a ContextWrapper, so it must be tested first. Other wrappers are peeled
      // through getBaseContext until an Activity or a plain Context is reached, and a plain
      // Context gives 0.
      if (context instanceof Activity) {
         View decorView = ((Activity)context).getWindow().getDecorView();
         kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(decorView, "getDecorView(...)");
         return getStableInsetTop(view, decorView);
      } else if (context instanceof ContextWrapper) {
         Context baseContext = ((ContextWrapper)context).getBaseContext();
         kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(baseContext, "getBaseContext(...)");
         return getStableInsetTopFromContext(view, baseContext);
      } else {
         return 0;
      }
   }

   /**
    * The result is the stable top inset of the window of the Activity behind the view's Context,
    * or 0 when there is none.
    */
   public static final int getStatusBarHeight(View view) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "<this>");
      Context context = view.getContext();
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
      return getStableInsetTopFromContext(view, context);
   }

   public static final void setUniformScale(View view, float scale) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "<this>");
      view.setScaleX(scale);
      view.setScaleY(scale);
   }

   public static final void setVisibilityAnimated(View view, int visibility, boolean animated) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "<this>");
      ViewPropertyAnimator animator = view.animate();
      // Cancelling first stops a running fade, and with it the end action that would otherwise set
      // the view GONE after a show.
      animator.cancel();
      Interpolators interpolators = Interpolators.INSTANCE;
      // Visibility 0 is View.VISIBLE. Any other value takes the hide path, which ends with GONE
      // (8), so INVISIBLE also ends as GONE.
      if (visibility == 0) {
         if (animated) {
            // Resetting alpha to 0 only for a hidden view lets an already visible view fade up
            // from its current alpha without a flash.
            if (view.getVisibility() != 0) {
               view.setAlpha(0.0F);
            }

            view.setVisibility(visibility);
            animator.setInterpolator(interpolators.getDecelerateInterpolator());
            view.animate().alpha(1.0F);
         } else {
            view.setVisibility(visibility);
            view.setAlpha(1.0F);
         }
      } else if (animated) {
         // The view stays visible during the accelerating fade-out and becomes GONE only in the
         // end action, which a later cancel prevents.
         animator.setInterpolator(interpolators.getAccelerateInterpolator());
         ViewPropertyAnimator fadeOut = view.animate();
         Runnable endAction = () -> {
        	 hideView(view);
        };
         fadeOut.alpha(0.0F).withEndAction(endAction);
      } else {
         view.setVisibility(8);
         view.setAlpha(0.0F);
      }
   }

   private static final void hideView(View view) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "$this_setVisibility");
      view.setVisibility(8);
   }
}
