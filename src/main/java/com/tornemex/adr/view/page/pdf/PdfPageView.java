/*
 * Displays one Page2 as a bitmap, a page-number label and a bookmark icon, and keeps them in step
 * with the page. bind stops any running load, moves the observer from the old page to the new one
 * and calls loadPage. loadPage either uses the page's cached bitmap or runs a BitmapLoadTask on
 * the background executor and applies the result on the main executor, dropping results for a page
 * that is no longer bound. update reacts to bookmark, highlight and reload events from the bound
 * page, and updateHighlight draws a stroked frame around a cropped copy of the bitmap.
 */
package com.tornemex.adr.view.page.pdf;

import app.events.BookmarkChangedEvent;
import app.events.PageEvent2;
import app.events.PageHighlightEvent;

import app.document.PageImage;
import app.pdf.preview.BitmapLoadTask;
import app.pdf.preview.PageSelectionListener;
import app.theme.ButtonDrawables;
import app.theme.ExecutorPair;
import app.theme.WeakObserverProxy;
import app.worker.Page2;
import app.worker.PageController;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornemex.adr.AdrApp;
import com.tornemex.adr.ReaderStyle;

import java.util.Observable;
import java.util.Observer;

import res.DimenRes;
import res.IdRes;
import res.LayoutRes;
import res.StringRes;

/**
 * PdfPageView
 *
 * Wraps an ImageView and a custom page number Label to display
 * an PDF page within a PageLayout
 */

public class PdfPageView extends RelativeLayout implements Observer {
   /**
    * Receives clicks and long clicks on the cover; it must be set before the cover can be clicked.
    */
   private PageSelectionListener singlePageListener;
   private ImageView coverView;
   private TextView numberView;
   private ImageView favoriteView;
   private Page2 page;
   /**
    * Registered with the current page so that the page can call update; it is removed from the old
    * page on rebind.
    */
   private WeakObserverProxy observerProxy;
   /**
    * The displayed number, page.getRotation() + 1. It stays 0 until a bitmap is shown, and
    * PdfPageViewGroup reads it to decide which views to hide.
    */
   int pageNumber;
   /**
    * Supplied by bind; loadPage needs it, so bind must run first.
    */
   private ExecutorPair executors;
   private int layoutId = LayoutRes.VIEW_PDF_PAGE;
   /**
    * Starting a new load cancels a still-running one first, so this field tracks the latest load
    * only.
    */
   private BitmapLoadTask loadTask = null;

   public PdfPageView(Context context, AttributeSet attrs) {
      super(context, attrs);
      init(context);
   }

   /**
    * Shows the page's bitmap at once if the page has one; otherwise queues a background load whose
    * callbacks update the views only if this view still shows the same page.
    */
   private void loadPage() {
      if (this.page.getBitmap() == null) {
         // Cancel failures are ignored; a stale result is still filtered out by the requestedPage
         // check.
         if (this.loadTask != null && this.loadTask.isRunning()) {
            try {
               this.loadTask.cancel();
               this.loadTask = null;
            } catch (Exception e) {

            }
         }

         // Captured so that the callbacks can detect a rebind that happened while the load was
         // running.
         final Page2 requestedPage = this.page;
         this.loadTask = new BitmapLoadTask(new BitmapLoadTask.BitmapLoadListener() {
            @Override
            public void onBitmapLoaded(PageImage pageImage, Bitmap bitmap) {
               PdfPageView.this.executors.getMainExecutor().execute(new Runnable() {
                  @Override
                  public void run() {
                     if (PdfPageView.this.page != requestedPage) {
                        return;
                     }
                     // Example: a getRotation() of 0 is shown as page 1.
                     int displayNumberIn = PdfPageView.this.page.getRotation() + 1;
                     PdfPageView.this.numberView.setText(PdfPageView.this.getResources().getString(StringRes.PAGE_NUMBER, Integer.valueOf(displayNumberIn)));
                     PdfPageView.this.pageNumber = displayNumberIn;
                     PdfPageView.this.coverView.setImageBitmap(bitmap);
                     // Clears the placeholder minimum width that bind set.
                     PdfPageView.this.resetImageView();
                     // Reapplies the frame, because setImageBitmap has just replaced any
                     // highlighted drawable.
                     PdfPageView.this.updateHighlight(PdfPageView.this.page.isHighlighted());
                     PdfPageView.this.numberView.setVisibility(VISIBLE);
                     PdfPageView.this.coverView.setVisibility(VISIBLE);
                     PdfPageView.this.setBookmarkVisible(PdfPageView.this.page.isBookmarked());
                     PdfPageView.this.loadTask = null;
                  }
               });
            }

            @Override
            public void onLoadFailed(PageImage pageImage) {
               PdfPageView.this.executors.getMainExecutor().execute(new Runnable() {
                  @Override
                  public void run() {
                     if (PdfPageView.this.page != requestedPage) {
                        return;
                     }
                     // On failure the page is hidden rather than left showing an older bitmap.
                     PdfPageView.this.numberView.setVisibility(INVISIBLE);
                     PdfPageView.this.coverView.setVisibility(INVISIBLE);
                     PdfPageView.this.setBookmarkVisible(false);
                     PdfPageView.this.loadTask = null;
                  }
               });
               // Runs on the thread that delivered the failure, not through the main executor.
               PageController.PageControllerHolder.getInstance().setCacheSize(pageImage.getRotation());
            }
         }, this.page);
         this.executors.getBackgroundExecutor().execute(this.loadTask);
      } else {
         // The cached path makes the same view updates as the loaded path, but synchronously.
         int displayNumberIn = this.page.getRotation() + 1;
         this.numberView.setText(getResources().getString(StringRes.PAGE_NUMBER, Integer.valueOf(displayNumberIn)));
         this.pageNumber = displayNumberIn;
         this.coverView.setImageBitmap(this.page.getBitmap());
         resetImageView();
         updateHighlight(this.page.isHighlighted());
         this.numberView.setVisibility(VISIBLE);
         this.coverView.setVisibility(VISIBLE);
         setBookmarkVisible(this.page.isBookmarked());
      }
   }

   /**
    * Inflates the layout into this view and styles the number and bookmark views from the current
    * ReaderStyle.
    */
   private void init(Context context) {
      inflate(context, this.layoutId, this);
      this.coverView = (ImageView) findViewById(IdRes.COVER);
      this.numberView = (TextView) findViewById(IdRes.NUMBER);
      this.favoriteView = (ImageView) findViewById(IdRes.FAVORITE);
      ReaderStyle design = AdrApp.SingletonManager.getInstance().getDesign();
      this.favoriteView.setImageDrawable(ButtonDrawables.loadDefaultBackground(design, context));
      this.numberView.setTextColor(ButtonDrawables.getSurfaceTint(design));
      this.numberView.setTypeface(ButtonDrawables.getTypefaceItalic(design));
      this.coverView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // Reports pageNumber, so a click before the first bitmap is shown reports 0.
            PdfPageView.this.singlePageListener.onPageSelected(PdfPageView.this.pageNumber);
         }
      });
      this.coverView.setOnLongClickListener(new View.OnLongClickListener() {
         @Override
         public boolean onLongClick(View view) {
            PdfPageView.this.singlePageListener.onPageUnselected(PdfPageView.this.pageNumber);
            return true;
         }
      });
   }

   private void setBookmarkVisible(boolean z) {
      this.favoriteView.setVisibility(z ? VISIBLE : INVISIBLE);
   }

   /**
    * With z true, replaces the cover image with a LayerDrawable: a rectangle stroked HIGHLIGHT
    * pixels wide in the fallback color, with a cropped copy of the bitmap above it, inset so the
    * stroke shows only on the cropped sides. With z false, restores the plain bitmap. Nothing
    * happens when a highlight is requested before the cover has a drawable.
    */
   private void updateHighlight(boolean z) {
      Bitmap f;
      if (z && this.coverView != null && this.coverView.getDrawable() != null) {
         PageController.PageLayout pageLayout = PageController.PageControllerHolder.getInstance().getPageLayout(this.page.getRotation());
         int dimensionPixelSize = getResources().getDimensionPixelSize(DimenRes.HIGHLIGHT);
         int fallbackColor = ButtonDrawables.getFallbackColor(AdrApp.SingletonManager.getInstance().getDesign());
         GradientDrawable gradientDrawable = new GradientDrawable();
         gradientDrawable.setShape(0);
         gradientDrawable.setStroke(dimensionPixelSize, fallbackColor);
         // No bitmap yet: loadPage will show one and then call this method again.
         if (this.page.getBitmap() == null) {
            loadPage();
            return;
         }
         Bitmap f2 = this.page.getBitmap();
         // The copy is drawn over white (-1), so transparent parts of the page appear white inside
         // the frame.
         Bitmap createBitmap = Bitmap.createBitmap(f2.getWidth(), f2.getHeight(), Bitmap.Config.ARGB_8888);
         Canvas canvas = new Canvas(createBitmap);
         canvas.drawColor(-1);
         canvas.drawBitmap(f2, 0.0f, 0.0f, (Paint) null);
         // The crop removes a d-pixel strip on each framed side: LEFT keeps the right edge, RIGHT
         // keeps the left edge, and SINGLE frames all four sides. Example: with a 400x600 bitmap
         // and d = 4, LEFT gives a 396x592 crop starting at (4,4).
         switch (pageLayout) {
            case LEFT:
               f = Bitmap.createBitmap(createBitmap, dimensionPixelSize, dimensionPixelSize, f2.getWidth() - dimensionPixelSize, f2.getHeight() - (dimensionPixelSize * 2));
               break;
            case RIGHT:
               f = Bitmap.createBitmap(createBitmap, 0, dimensionPixelSize, f2.getWidth() - dimensionPixelSize, f2.getHeight() - (dimensionPixelSize * 2));
               break;
            case SINGLE:
               f = Bitmap.createBitmap(createBitmap, dimensionPixelSize, dimensionPixelSize, f2.getWidth() - (dimensionPixelSize * 2), f2.getHeight() - (dimensionPixelSize * 2));
               break;
            default:
               f = null;
               break;
         }
         Drawable[] drawableArr = new Drawable[2];
         drawableArr[0] = gradientDrawable;
         drawableArr[1] = new BitmapDrawable(getResources(), f);
         LayerDrawable layerDrawable = new LayerDrawable(drawableArr);
         // The insets match the crop, so the image plus its inset fills the original bitmap size.
         switch (pageLayout) {
            case LEFT:
               layerDrawable.setLayerInset(1, dimensionPixelSize, dimensionPixelSize, 0, dimensionPixelSize);
               break;
            case RIGHT:
               layerDrawable.setLayerInset(1, 0, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize);
               break;
            case SINGLE:
               layerDrawable.setLayerInset(1, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize);
               break;
         }
         this.coverView.setImageDrawable(layerDrawable);
         resetImageView();
      } else if (!z && (f = this.page.getBitmap()) != null) {
         this.coverView.setImageBitmap(f);
         resetImageView();
      }
   }

   /**
    * Binds a page, and i is used as the minimum cover width until a bitmap is shown. Order
    * matters: the old observer is removed before page is replaced, and page is set before loadPage
    * captures it.
    */
   void bind(Page2 page2, int i, ExecutorPair executorPair) {
      this.coverView.setMinimumWidth(i);
      if (this.loadTask != null && this.loadTask.isRunning()) {
         try {
            this.loadTask.cancel();
            this.loadTask = null;
         } catch (Exception e) {

         }
      }
      if (!(this.page == null || this.observerProxy == null)) {
         this.page.deleteObserver(this.observerProxy);
      }
      this.executors = executorPair;
      this.page = page2;
      this.observerProxy = new WeakObserverProxy(this, this.page);
      this.page.addObserver(this.observerProxy);
      loadPage();
   }

   /**
    * Called after each image change; -1 is opaque white.
    */
   public void resetImageView() {
      this.coverView.setMinimumWidth(0);
      this.coverView.setBackgroundColor(-1);
   }

   public void setSinglePageListener(PageSelectionListener pageSelectionListener) {
      this.singlePageListener = pageSelectionListener;
   }

   public void setTextColor(int i) {
      this.numberView.setTextColor(i);
   }

   @Override
   public void update(Observable observable, Object obj) {
      // Events from any other Observable, or from a page bound earlier, are ignored.
      if ((observable instanceof Page2) && observable.equals(this.page)) {
         if (obj instanceof BookmarkChangedEvent) {
            setBookmarkVisible(this.page.isBookmarked());
         } else if (obj instanceof PageHighlightEvent) {
            updateHighlight(this.page.isHighlighted());
         } else if ((obj instanceof PageEvent2) && ((PageEvent2) obj).pageIndex == this.page.getRotation()) {
            loadPage();
         }
      }
   }
}
