package app.extensions;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reads dimensions, colours, drawables and integers from resources, for a view, a view holder
 * (through its item view), a fragment or a context. Colours and drawables follow the context's
 * theme.
 */
public abstract class Dimens {
   /** Base unit of the spacing scale used by {@link #getSpacing}. */
   private static final int SPACING_UNIT_DP = 4;

   // --- pixel sizes (rounded, as Resources.getDimensionPixelSize) ---

   public static int getDimensionPixelSize(Context context, int res) {
      return context.getResources().getDimensionPixelSize(res);
   }

   public static int getDimensionPixelSize(View view, int res) {
      return getDimensionPixelSize(view.getContext(), res);
   }

   public static int getDimensionPixelSize(RecyclerView.ViewHolder holder, int res) {
      return getDimensionPixelSize(holder.itemView, res);
   }

   public static int dimen(View view, int res) {
      return getDimensionPixelSize(view, res);
   }

   public static int getDimen(View view, int res) {
      return getDimensionPixelSize(view, res);
   }

   public static int pixelSize(View view, int res) {
      return getDimensionPixelSize(view, res);
   }

   public static int resolvePixels(View view, int res) {
      return getDimensionPixelSize(view, res);
   }

   public static int getDimensionPixels(Fragment fragment, int res) {
      return getDimensionPixelSize(fragment.requireContext(), res);
   }

   /** The exact (unrounded) dimension in pixels. */
   public static float getDimension(Context context, int res) {
      return context.getResources().getDimension(res);
   }

   public static int dpToPx(View view, int dp) {
      return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, view.getResources().getDisplayMetrics()));
   }

   /** Spacing on a 4 dp grid: level 1 is 4 dp, level 4 is 16 dp. */
   public static int getSpacing(View view, int level) {
      return dpToPx(view, level * SPACING_UNIT_DP);
   }

   // --- colours ---

   public static int getColor(Context context, int res) {
      return ContextCompat.getColor(context, res);
   }

   public static int getColor(View view, int res) {
      return getColor(view.getContext(), res);
   }

   public static int getColor(RecyclerView.ViewHolder holder, int res) {
      return getColor(holder.itemView, res);
   }

   // --- drawables ---

   public static Drawable getDrawable(Context context, int res) {
      return ContextCompat.getDrawable(context, res);
   }

   public static Drawable getDrawable(View view, int res) {
      return getDrawable(view.getContext(), res);
   }

   public static Drawable getDrawable(RecyclerView.ViewHolder holder, int res) {
      return getDrawable(holder.itemView, res);
   }

   public static Drawable drawable(View view, int res) {
      return getDrawable(view, res);
   }

   public static Drawable loadDrawable(View view, int res) {
      return getDrawable(view, res);
   }

   // --- integers ---

   public static int getInteger(RecyclerView.ViewHolder holder, int res) {
      return holder.itemView.getResources().getInteger(res);
   }
}
