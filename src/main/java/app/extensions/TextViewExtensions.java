/*
 * Static helpers for a TextView's compound drawables, text color and text appearance, each
 * rejecting a null view first.
 */
package app.extensions;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

public abstract class TextViewExtensions {
   public static final void setStartDrawable(TextView view, Drawable drawable) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "<this>");
      // getCompoundDrawables gives left, top, right and bottom, and indices 1 to 3 are passed on
      // so only the start slot changes; a null drawable clears that slot.
      Drawable[] compoundDrawables = view.getCompoundDrawables();
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(compoundDrawables, "getCompoundDrawables(...)");
      view.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
   }

   public static final void setTextColorValue(TextView view, int color) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "<this>");
      view.setTextColor(color);
   }

   /**
    * Despite the name, value is applied as a text appearance style resource through
    * TextViewCompat, not as a size.
    */
   public static final void setTextSizeCompat(TextView view, int value) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "<this>");
      androidx.core.widget.TextViewCompat.setTextAppearance(view, value);
   }

   /**
    * Applies the text appearance style resId.
    */
   public static final void setTextAppearance(TextView view, int resId) {
      setTextSizeCompat(view, resId);
   }
}
