package app.extensions;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Set-up helpers for the app's vertical lists, and position lookups for the horizontal pagers
 * built on a RecyclerView.
 */
public abstract class RecyclerViews {
   /** Gap between list items added by {@link #setUpSpacing}, as a {@link Dimens#getSpacing} level. */
   private static final int ITEM_SPACING_LEVEL = 2;

   /**
    * The adapter position of the laid-out child whose centre is nearest the list's centre, along
    * the layout manager's orientation (horizontal when the manager is not linear), or -1 when no
    * child is laid out.
    */
   public static int findCenterItemPosition(RecyclerView recyclerView) {
      RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
      boolean vertical = manager instanceof LinearLayoutManager
         && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.VERTICAL;
      float center = vertical
         ? (recyclerView.getPaddingTop() + recyclerView.getHeight() - recyclerView.getPaddingBottom()) / 2f
         : (recyclerView.getPaddingLeft() + recyclerView.getWidth() - recyclerView.getPaddingRight()) / 2f;
      int position = RecyclerView.NO_POSITION;
      float best = Float.MAX_VALUE;
      for (int i = 0; i < recyclerView.getChildCount(); i++) {
         View child = recyclerView.getChildAt(i);
         float childCenter = vertical
            ? (child.getTop() + child.getBottom()) / 2f
            : (child.getLeft() + child.getRight()) / 2f;
         float distance = Math.abs(childCenter - center);
         int childPosition = recyclerView.getChildAdapterPosition(child);
         if (distance < best && childPosition != RecyclerView.NO_POSITION) {
            best = distance;
            position = childPosition;
         }
      }
      return position;
   }

   /** The page a RecyclerView pager shows: its centred item. */
   public static int getCurrentPosition(RecyclerView recyclerView) {
      return findCenterItemPosition(recyclerView);
   }

   /**
    * A vertical linear layout. The app's adapters inflate their rows without a parent, so a row
    * that brings no layout params fills the list's width (as a row inflated into it would).
    */
   public static void setupLinearLayout(RecyclerView recyclerView) {
      recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.VERTICAL, false) {
         @Override
         public RecyclerView.LayoutParams generateDefaultLayoutParams() {
            return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         }
      });
   }

   public static void setUpLayout(RecyclerView recyclerView) {
      setupLinearLayout(recyclerView);
   }

   public static void setupLayout(RecyclerView recyclerView) {
      setupLinearLayout(recyclerView);
   }

   public static void setupLayoutManager(RecyclerView recyclerView) {
      setupLinearLayout(recyclerView);
   }

   /** Divider lines between the rows of a vertical list. */
   public static void addDividers(RecyclerView recyclerView) {
      recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
   }

   public static void setupDecorations(RecyclerView recyclerView) {
      addDividers(recyclerView);
   }

   /** A gap above every item but the first. */
   public static void setUpSpacing(RecyclerView recyclerView) {
      final int spacing = Dimens.getSpacing(recyclerView, ITEM_SPACING_LEVEL);
      recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
         @Override
         public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = parent.getChildAdapterPosition(view) > 0 ? spacing : 0;
         }
      });
   }

   /** Lets the rows scroll through the list's padding instead of being clipped at it. */
   public static void setUpInsets(RecyclerView recyclerView) {
      recyclerView.setClipToPadding(false);
   }

   /** Rows change in place, without the default change/move animations. */
   public static void disableItemAnimations(RecyclerView recyclerView) {
      recyclerView.setItemAnimator(null);
   }

   /** A row view inflated without a parent: full list width, own height. */
   public static void setupTextView(View view) {
      view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
   }
}
