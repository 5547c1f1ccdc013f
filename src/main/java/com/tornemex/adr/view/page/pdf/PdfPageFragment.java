/*
 * Hosts a PdfPageViewGroupCanvas for one PageRange passed in the arguments bundle under
 * "PdfGroup". It copies reader setup flags onto the canvas and forwards the canvas's drag and page
 * callbacks to the host activity through a weak wrapper. onCreateView must find the canvas before
 * onViewCreated configures it. onViewCreated binds the document and then calls applyZoom, and
 * every configuration change reruns applyZoom followed by a relayout.
 */
package com.tornemex.adr.view.page.pdf;

import app.pdf.preview.PageDragCallback;
import app.theme.DisplayUtils;
import app.worker.PageController;
import app.worker.PageRange;
import app.worker.PdfRenderer;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tornemex.adr.ADRSetupParameter;
import com.tornemex.adr.AdrApp;
import com.tornemex.adr.view.widget.SelectableFragment;

import java.io.Serializable;
import java.lang.ref.WeakReference;

import res.BoolRes;
import res.IdRes;
import res.LayoutRes;

/**
 * PdfPageFragment
 * <p>
 * Fragment with assigned PageViews and pages from PdfRenderer
 */

public class PdfPageFragment extends SelectableFragment {

   /**
    * Null until onViewCreated finds a "PdfGroup" argument; while it is null, applyZoom measures
    * page 0 instead of the range's first page.
    */
   private PageRange pageGroup;
   private PdfPageViewGroupCanvas canvas;

   /**
    * Chooses the minimum scale and initial zoom: only a single-page layout in a non-portrait
    * orientation gets computed values, and every other case sets both to 1.
    */
   private void applyZoom(Configuration newConfig) {

      PageController pageCtl = PageController.PageControllerHolder.getInstance();

      int orientation = pageCtl.getScrollPosition();
      // A scroll position of 2 is treated as a dual spread and skips the computed zoom.
      boolean dualSpread = (int) (orientation) == 2;
      // Any orientation other than portrait, including undefined, counts as landscape.
      boolean landscape = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ? false : true;
      boolean fitToWidth = getResources().getBoolean(BoolRes.FIT_TO_WIDTH);
      float screenHeight = DisplayUtils.getScreenHeight(requireContext());
      float screenWidth = DisplayUtils.getScreenWidth(requireContext());
      float baseZoom = 1F;

      if (!dualSpread && landscape) {

         int pg = 0;

         if (pageGroup != null) {
            pg = pageGroup.firstPage;
         }

         float origFactor = PdfRenderer.SharedRenderer.getInstance().getPageWidth(pg);
         // Example: a screen height of 1000 and a page width of 500 give zoomRatio 2; with a
         // screen width of 1600 and fitToWidth, baseZoom = 1600 * 0.9 / 2 = 720.
         float zoomRatio = screenHeight / origFactor;

         if (fitToWidth) {
            canvas.setMinimumScale(1F);
            baseZoom = (screenWidth * 0.9F) / zoomRatio;
         } else {
            // Minimum scale = short screen side / (page width * long screen side), taken from the
            // raw page width rather than from zoomRatio.
            canvas.setMinimumScale((Math.min(screenWidth, screenHeight)) / (PdfRenderer.SharedRenderer.getInstance().getPageWidth(pg) * Math.max(screenWidth, screenHeight)));
         }

         canvas.setInitialZoomFactor(baseZoom);

      } else {

         canvas.setMinimumScale(1F);
         canvas.setInitialZoomFactor(baseZoom);
      }
   }

   @Override
   public void onConfigurationChanged(Configuration newConfig) {

      super.onConfigurationChanged(newConfig);

      applyZoom(newConfig);

      // The canvas is laid out again after the zoom values change so that the page is sized with
      // them.
      canvas.invalidateLayout();
      canvas.requestLayout();
   }

   @Override
   public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
      View inflate = layoutInflater.inflate(LayoutRes.FRAGMENT_PDF_PAGE, viewGroup, false);
      inflate.findViewById(IdRes.PAGE_CONTAINER).setAlpha(1.0f);
      // The other lifecycle methods use this field, so they rely on this view having been inflated
      // first.
      canvas = (PdfPageViewGroupCanvas) inflate.findViewById(IdRes.PAGE_CANVAS);
      return inflate;
   }

   @Override
   public void onResume() {
      super.onResume();
   }

   @Override
   public void onViewCreated(View view, Bundle bundle) {
      super.onViewCreated(view, bundle);
      ADRSetupParameter setup = AdrApp.SingletonManager.getInstance().getSetup();

      if(setup != null) {
         // Setup values go to the canvas setters as named; without a setup object the canvas keeps
         // its own defaults.
         canvas.setBaseZoom(setup.getMaxZoom());
         canvas.setTextSelectable(setup.isShowPageNumber());
         canvas.setTouchTrackingEnabled(setup.isDualPage());
         canvas.setFittoWidth(setup.isShowToolbar());
      }

      canvas.setFixedAspect(true);

      // Only an activity that implements PageDragCallback receives drag events, and it is held
      // only weakly.
      if (getActivity() instanceof PageDragCallback) {
         canvas.setListener(new WeakListener((PageDragCallback) getActivity()));
      }

      Bundle arguments = getArguments();
      Serializable serializable = arguments != null ? arguments.getSerializable("PdfGroup") : null;

      if (serializable != null) {

         // A value that is not a PageRange falls back to an empty range at page 0; with no
         // argument at all, the document stays unset.
         if (arguments.getSerializable("PdfGroup") instanceof PageRange) {
            PageRange pageGroup_ = (PageRange) arguments.getSerializable("PdfGroup");

            // The comparison is by reference, so a newly built range always replaces the current
            // one and rebinds the canvas.
            if (pageGroup_ != this.pageGroup) {
               this.pageGroup = pageGroup_;
               canvas.setUseNativeRender(false);
               this.canvas.setDocument(pageGroup);
            }
         } else {
            PageRange pageGroup_ = new PageRange(0, 0);

            if (pageGroup_ != this.pageGroup) {
               this.pageGroup = pageGroup_;
               canvas.setUseNativeRender(false);
               this.canvas.setDocument(pageGroup);
            }
         }
      }

      // Runs last so the zoom uses the page range that was just bound.
      applyZoom(getResources().getConfiguration());
   }

   @Override
   public void onSelected() {

   }

   @Override
   public void onDeselected() {

   }

   /**
    * Holds the callback in a WeakReference so the canvas does not keep the activity reachable.
    * Once the activity is collected, every callback does nothing, and exceptions thrown by the
    * activity are swallowed.
    */
   final static class WeakListener implements  PageDragCallback {
      private WeakReference listenerRef;

      WeakListener(PageDragCallback listener) {
         listenerRef = new WeakReference(listener);
      }

      private boolean isAlive() {
         return listenerRef != null && listenerRef.get() != null;
      }

      private PageDragCallback getListener() {return (PageDragCallback) listenerRef.get(); }

      @Override
      public void onDragStart() {
         if(isAlive()) {
            try {
               getListener().onDragStart();
            } catch (Exception ex) {}
         }
      }

      @Override
      public void onDragEnd() {
         if(isAlive()) {
            try {
               getListener().onDragEnd();
            } catch (Exception ex) {}
         }
      }

      @Override
      public void onPageScrolled(float x, float y, int page) {
         if(isAlive()) {
            try {
               getListener().onPageScrolled(x,y,page);
            } catch (Exception ex) {}
         }
      }

      @Override
      public void onPageSelected2(int i) {
         if(isAlive()) {
            try {
               getListener().onPageSelected2(i);
            } catch (Exception ex) {}
         }
      }
   }
}
