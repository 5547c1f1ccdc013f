/*
 * Lays out a PageRange across two PdfPageView children in a horizontal row. bindPages fixes the
 * child order once, binds each page of the range to a child according to single or dual mode, and
 * hides unused children. onMeasure then derives an exact height from the width of the range's
 * first page whenever the group is in single mode or adapting its height. In that mode bindPages
 * must run before the first measure, since onMeasure reads pageGroup and offset.
 */
package com.tornemex.adr.view.page.pdf;

import app.pdf.preview.PageSelectionListener;
import app.theme.ButtonDrawables;
import app.theme.ExecutorPair;
import app.worker.Page2;
import app.worker.PageController;
import app.worker.PageRange;
import app.worker.PdfRenderer;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tornemex.adr.AdrApp;
import com.tornemex.adr.ReaderStyle;

import java.util.ArrayList;

import res.DimenRes;
import res.IdRes;
import res.IntegerRes;
import res.Styleable;

/**
 * PdfPageViewGroup
 * <p>
 * Adaptive linear layout group with two PdfPageView elements as children
 */

public class PdfPageViewGroup extends LinearLayout {
   private boolean adaptHeight = false;

   private PageRange pageGroup;

   /**
    * The group's position in the grid; onMeasure uses it to count the columns left in its row.
    */
   private int offset;
   /**
    * Filled on the first bindPages with the two page children; their order depends on whether the
    * PageController was loaded at that moment.
    */
   private ArrayList pageViews;
   private boolean dualPage = false;

   public PdfPageViewGroup(Context context, AttributeSet attrs) {
      super(context, attrs);
      readAttributes(context, attrs);
      init();
   }

   private void init() {
      ReaderStyle design = AdrApp.SingletonManager.getInstance().getDesign();
      setOrientation(HORIZONTAL);

      // Elevation is set only on API levels above 21.
      if (Build.VERSION.SDK_INT > 21) {
         setElevation(2.0f);
      }

      this.pageViews = new ArrayList();
   }

   private void readAttributes(Context context, AttributeSet attrs) {
      TypedArray attributes = context.obtainStyledAttributes(attrs, Styleable.PdfPageViewGroup);
      boolean bVal = attributes.getBoolean(Styleable.PdfPageViewGroup_thumb, true);
      attributes.recycle();
   }

   /**
    * z selects dual mode, i is the grid offset, and i2 is the placeholder width passed to each
    * PdfPageView.bind.
    */
   public void bindPages(PageRange pageRange, PageSelectionListener singlePageListener, boolean z, int i, int i2, ExecutorPair executionServices) {
      this.dualPage = z;
      if (this.pageViews.isEmpty()) {

         // The order is decided once: loaded gives [LEFT, RIGHT], otherwise [RIGHT, LEFT]; later
         // calls keep it even if the state changes.
         if(PageController.PageControllerHolder.getInstance().isLoaded()) {
            this.pageViews.add((PdfPageView) findViewById(IdRes.LEFT_PAGE));
            this.pageViews.add((PdfPageView) findViewById(IdRes.RIGHT_PAGE));
         } else {
            this.pageViews.add((PdfPageView) findViewById(IdRes.RIGHT_PAGE));
            this.pageViews.add((PdfPageView) findViewById(IdRes.LEFT_PAGE));
         }
      }
      this.pageGroup = pageRange;
      this.offset = i;
      if (pageRange != null) {
         Page2[] pages = pageRange.getPages();
         int i3 = 0;
         for (Page2 page2 : pages) {
            PdfPageView pdfPageView2;
            // Dual mode puts page n in slot n. In single mode, a page whose getRotation() is 0 is
            // shown in slot n+1 while slot n holds the same page invisibly to keep its space; any
            // other page uses slot n. With two slots, such a page must be the first in the range.
            if (this.dualPage) {
               pdfPageView2 = (PdfPageView) this.pageViews.get(i3);
            } else if (page2.getRotation() == 0) {
               pdfPageView2 = (PdfPageView) this.pageViews.get(i3 + 1);
               PdfPageView pdfPageView3 = (PdfPageView) this.pageViews.get(i3);
               pdfPageView3.setVisibility(View.INVISIBLE);
               pdfPageView3.bind(page2, i2, executionServices);
            } else {
               pdfPageView2 = (PdfPageView) this.pageViews.get(i3);
            }

            pdfPageView2.setTextColor(ButtonDrawables.getSurfaceTint(AdrApp.SingletonManager.getInstance().getDesign()));
            pdfPageView2.setVisibility(View.VISIBLE);
            pdfPageView2.bind(page2, i2, executionServices);
            pdfPageView2.setSinglePageListener(singlePageListener);
            i3++;
         }
      }
      // Hides surplus children from the end, stopping at the first one whose pageNumber is 1.
      // Example: a one-page range sets index 1 to GONE unless that view shows page 1. pageNumber
      // reflects the last bitmap shown, so a load still in progress leaves the old value.
      if (this.pageGroup != null && this.pageViews.size() > this.pageGroup.getPages().length) {
         for (int length = this.pageViews.size() - 1; length > this.pageGroup.getPages().length - 1 && ((PdfPageView) this.pageViews.get(length)).pageNumber != 1; length--) {
            ((PdfPageView) this.pageViews.get(length)).setVisibility(View.GONE);
         }
      }
   }

   @Override
   protected void onMeasure(int i, int i2) {
      // Columns left in the current row: PAGES_PER_ROW 3 and offset 4 give 3 - 1 = 2, and
      // adaptHeight forces this to 1.
      int integer = getResources().getInteger(IntegerRes.PAGES_PER_ROW);
      int i3 = integer - (this.offset % integer);
      int dimension = (int) (getResources().getDimension(DimenRes.APP_PADDING_LARGE) * 2.0f);
      if (this.adaptHeight || !this.dualPage) {
         if (this.adaptHeight) {
            i3 = 1;
         }
         // Height = (width minus padding) / columns / pages per spread * first page width +
         // TEXTURE_HEIGHT; size / i3 is integer division, done before the float scaling.
         int size = View.MeasureSpec.getSize(i) - (dimension * i3);
         int resources = (int) (((int) (((float) (size / i3)) / PageController.PageControllerHolder.getInstance().getPagesPerSpread() * PdfRenderer.SharedRenderer.getInstance().getPageWidth(this.pageGroup.firstPage))) + getResources().getDimension(DimenRes.TEXTURE_HEIGHT));
         int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(resources, View.MeasureSpec.EXACTLY);
         findViewById(IdRes.SPINE).measure(size, makeMeasureSpec);
         // Vertical padding is added to the spine height for the group's own measured height.
         setMeasuredDimension(i, makeMeasureSpec + (((int) (getResources().getDimension(DimenRes.APP_PADDING_LARGE) * 2.0f))));
      } else {
         // Dual mode without adaptHeight falls back to normal LinearLayout measuring.
         super.onMeasure(i, i2);
      }
   }

   public void setAdaptHeight(boolean z) {
      this.adaptHeight = z;
   }

   public void setThumb(boolean z) {
      for (int i = 0; i < getChildCount(); i++) {
         View childAt = getChildAt(i);
         if (childAt instanceof PdfPageView) {
         }
      }

   }
}
