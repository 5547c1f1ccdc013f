package com.tornemex.adr.view.page.pdf;

import app.events.ContentChangedEvent;
import app.events.ContentLoadedEvent;

import app.worker.Page2;
import app.worker.PageController;
import app.worker.PageRange;
import app.worker.PageScale;
import app.worker.PdfRenderer;

import app.bookdata.Article;
import app.bookdata.PdfZone;

import app.document.Publication;

import app.pdf.preview.PageDragCallback;

import res.BoolRes;
import app.content.PageBitmap;
import res.Styleable;

import app.theme.ButtonDrawables;
import app.theme.WeakObserverProxy;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.tornemex.adr.AdrApp;
import com.tornemex.adr.ReaderStyle;
import com.tornemex.adr.core.pdf.ADRMissedPDFDocumentException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;

/**
 * A view that draws one or more PDF pages side by side, supports scrolling,
 * pinch zoom and double tap zoom, and notifies its listener on single taps.
 */
public class PdfPageViewGroupCanvas extends View implements Observer {

  /**
   * Shared by every instance, and setBaseZoom overwrites it with twice the size factor; it is the
   * floor that updateMaxZoom puts under maxZoom.
   */
  private static float minZoomThreshold = 10f;

  final Handler uiHandler = new Handler();

  /**
   * Every gesture first cancels the press-and-hold timer, so any scroll, fling or zoom stops the
   * indicator.
   */
  private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
    // Zoom steps by where the last drawn zoom sits against maxZoom. With maxZoom 5: 2 becomes 4, 3
    // becomes 5, and 4.6 goes back to initialZoom.
    @Override
    public boolean onDoubleTap(MotionEvent e) {
      cancelScrollTimer();

      float tempPivotX = e.getX();
      float tempPivotY = e.getY();

      pivotX = tempPivotX;
      pivotY = tempPivotY;

      // The tap point is stored in unscaled page units from the left and top of the pages, so
      // applyZoom can keep that same page point under the finger.
      pivotXInPage = (pivotX - leftBound) / lastZoom;
      pivotYInPage = (pivotY - topBound) / lastZoom;

      float tempZoom;

      if (lastZoom < maxZoom / 2) {
        tempZoom = lastZoom * 2;
        notifyScaleStart(PdfPageViewGroupCanvas.this);
      } else if (lastZoom < maxZoom * .9f) {
        tempZoom = maxZoom;
        notifyScaleStart(PdfPageViewGroupCanvas.this);
      } else {
        // go back to initial zoom
        tempZoom = initialZoom;
        notifyZoomIn(PdfPageViewGroupCanvas.this);
      }

      applyZoom(PdfPageViewGroupCanvas.this, tempZoom);
      redrawPending = true;
      return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {

      if (getParent() != null) {
        getParent().requestDisallowInterceptTouchEvent(true);
      }
      return true;
    }

    // Keeps the touch while pages still stick out past the edge being scrolled toward (rightBound
    // above 0, or leftBound below 0). Otherwise it lets the parent intercept and returns false.
    boolean handleHorizontalScroll(float distanceX) {
      cancelScrollTimer();

      // try to fling the pages if we are focused on the far right/left
      if (distanceX > 0 && rightBound > 0) {

        if (getParent() != null) {
          getParent().requestDisallowInterceptTouchEvent(true);
        }

        return true;
      } else if (distanceX < 0 && leftBound < 0) {

        if (getParent() != null) {
          getParent().requestDisallowInterceptTouchEvent(true);
        }

        return true;
      } else {
        // not ready so allow other views to use it
        if (getParent() != null) {
          getParent().requestDisallowInterceptTouchEvent(false);
        }

        return false;
      }
    }

    // A scroll that moves the pages keeps the parent from intercepting. A scroll that moves
    // nothing is offered to handleHorizontalScroll so the parent can take it.
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      // scroll the pages and see if we should allow others to handle this or not
      cancelScrollTimer();

      boolean handled = false;

      gestureActive = true;

      if (!scaling) {
        // try and scroll in both directions at the same time
        handled = scrollPagesBy(distanceX, distanceY);

        if (handled) {

          if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
          }
        } else {
          handleHorizontalScroll(distanceX);
        }
      } else {
        // While a pinch is running, scrolls do not move the pages.
        handled = super.onScroll(e1, e2, distanceX, distanceY);
      }

      return handled;
    }

    // The fling is consumed only when handleHorizontalScroll claims the horizontal travel between
    // the two events.
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

      return handleHorizontalScroll(e1.getX() - e2.getX()) || super.onFling(e1, e2, velocityX, velocityY);
    }

    // Confirmed taps only, so the first tap of a double tap never reaches the listener.
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
      // notify about the page tap
      PdfPageViewGroupCanvas.handleSingleTap(PdfPageViewGroupCanvas.this, e);
      return true;
    }
  };

  private final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
    float origSpan;

    // origSpan holds the starting span divided by the starting zoom, so this ratio is the absolute
    // zoom. Span 200 at zoom 2 gives origSpan 100, and a span of 300 then gives zoom 3.
    @Override
    public boolean onScale(ScaleGestureDetector detector) {// update zoom

      float tempZoom = detector.getCurrentSpan() / origSpan;
      applyZoom(PdfPageViewGroupCanvas.this, tempZoom);
      return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {// remember the span and pivot relative to the current zoom
      cancelScrollTimer();
      notifyScaleStart(PdfPageViewGroupCanvas.this);
      gestureActive = true;
      scaling = true;

      origSpan = detector.getCurrentSpan();
      // With a zoom of 0 the span is kept as it is, which avoids dividing by zero.
      if (zoom != 0) {
        origSpan = origSpan / zoom;
      }

      float x = detector.getFocusX();
      float y = detector.getFocusY();

      pivotX = x;
      pivotY = y;

      pivotXInPage = (pivotX - leftBound) / lastZoom;
      pivotYInPage = (pivotY - topBound) / lastZoom;

      return true;
    }

    // The pinch ends by reapplying bounds and scheduling a sharper render. onDragEnd fires only
    // when the clamp left the zoom exactly at minScale.
    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
      // recalculate layout and schedule a redraw for the page(s)
      recalculateLayout();
      markRedrawPending(PdfPageViewGroupCanvas.this);
      gestureActive = false;
      scaling = false;
      if (zoom == minScale) {
        notifyZoomIn(PdfPageViewGroupCanvas.this);
      }
      invalidate();
    }
  };

  /**
   * Static and built once, so the colour taken from the first instance's style is used by every
   * instance.
   */
  private static Paint pageNumberPaint;
  /**
   * Listener exceptions are swallowed so a failing callback cannot break touch handling.
   */
  static void notifyZoomIn(PdfPageViewGroupCanvas pdfPageView) {
    PageDragCallback listener = pdfPageView.listener;
    if (listener != null) {
      try {
        listener.onDragEnd();
      } catch (Exception e) {
      }
    }
  }

  private boolean fixedAspect = false;
  // the zoom to return to when double tapping at max zoom
  private float initialZoom = 1.0f;

  // metrics so we know the scale of the display
  private DisplayMetrics metrics;

  private boolean fitToWidth;
  private boolean rightToLeft;

  boolean searchHitFound = false;

  static void notifyScaleStart(PdfPageViewGroupCanvas pdfPageView) {
    PageDragCallback listener = pdfPageView.listener;
    if (listener != null) {
      try {
        listener.onDragStart();
      } catch (Exception e) {
      }
    }
  }

  /**
   * Reports the tap in unscaled page units. When text is not selectable, or anything throws, it
   * reports (0, 0, -1) instead.
   */
  static void handleSingleTap(PdfPageViewGroupCanvas pdfPageView, MotionEvent e) {
    if (pdfPageView.listener != null) {
      if (!pdfPageView.textSelectable) {
        pdfPageView.listener.onPageScrolled(0f, 0f, -1);
        return;
      }

      try {
        // Check for taps which landed within one of the pages
        RectF pageRect = new RectF(0, 0, 0, 0);

        int pageIndex = 0;
        int pageCount = pdfPageView.pagePositions.size();
        // Hit testing runs only with more than one page. A tap outside every page keeps index 0.
        // Positions come from the last onDraw.
        if (pageCount > 1) {

          for (int i = 0; i < pdfPageView.pagePositions.size(); ++i) {

            PointF m = pdfPageView.pagePositions.get(i);
            pageRect.left = m.x;
            pageRect.top = m.y;

            pageRect.right = pageRect.left + pdfPageView.pageWidth;
            pageRect.bottom = pageRect.top + pdfPageView.pageHeight;

            Log.i("TRANS", " Touch pageRect:  " + pageRect.toShortString());
            if (pageRect.contains(e.getX(), e.getY())) {
              pageIndex = i;
              break;
            }
          }
        }

        int rotation = pdfPageView.document.getPages()[pageIndex].getRotation();

        // Only two pages are swapped. The rotation above was read before the swap, from the
        // document page.
        if (pdfPageView.rightToLeft && pdfPageView.pagePositions.size() > 1)
          pageIndex = (pageIndex == 0) ? 1 : 0;

        // Divides by lastZoom, the zoom the current frame was drawn at.
        float x = (e.getX() - (pdfPageView.leftBound + (pageIndex) * pdfPageView.pageWidth)) / pdfPageView.lastZoom;
        float y = (e.getY() - pdfPageView.topBound) / pdfPageView.lastZoom;

        pdfPageView.listener.onPageScrolled(x, y, rotation);

      } catch (Exception ex) {
        pdfPageView.listener.onPageScrolled(0f, 0f, -1);
      }
    }
  }

  /**
   * Sets the press-and-hold progress, where 1 means a full circle, and requests a redraw.
   */
  static void setScrollOffset(PdfPageViewGroupCanvas pdfPageView, float offset) {
    pdfPageView.scrollOffset = offset;
    pdfPageView.invalidate();
  }

  /**
   * In fit-to-width mode no redraw is ever marked pending.
   */
  static void markRedrawPending(PdfPageViewGroupCanvas pdfPageView) {
    if (!pdfPageView.fitToWidth)
      pdfPageView.redrawPending = true;

  }

  private boolean scaling = false;

  private boolean layoutValid = false;

  private boolean redrawPending = false;

  // the current x offsets of the pages during a scroll
  private float offsetX;

  // the current y offsets of the pages during a scroll
  private float offsetY;

  // the starting zoom
  private float baseZoom;

  private float zoom = 1.0f;

  // the last zoom used to scale the page
  private float lastZoom = 1.0f;

  // left boundary of the current pages when scrolling
  private float leftBound;

  // right boundary of the current pages when scrolling
  private float rightBound;

  // bottom boundary of the current pages when scrolling
  private float bottomBound;

  // top boundary of the current pages when scrolling
  private float topBound;

  // the max zoom value the zoom can reach
  private float maxZoom = 5.0f;

  // the width of a page in pixels.
  private float pageWidth;

  // the height of a page in pixels
  private float pageHeight;

  // the width of a base page in pixels.
  private float pageWidthBase;

  // the height of a base page in pixels.
  private float pageHeightBase;

  // current x position of the pivot point in the center/focus of the gesture
  private float pivotX;

  // x position of the pivot point in unscaled page coordinates
  private float pivotXInPage;

  // current y position of the pivot point in the center/focus of the gesture
  private float pivotY;

  // y position of the pivot point in unscaled page coordinates
  private float pivotYInPage;

  private Paint bitmapPaint;
  private Paint pageBorderPaint = null;
  private Paint pageBackgroundPaint;
  private PageRange document;

  // the width of the view in pixels
  private float viewWidth;

  // the height of the view in pixels
  private float viewHeight;

  // the minimum scale allowed
  private float minScale = 1.0f;

  // progress of the press and hold indicator
  private float scrollOffset = 0;
  // the color of the arc
  private Paint pressArcPaint;
  // the color of the current circle representing the press point
  private Paint pressCirclePaint;
  // the last x point where the press was used
  float pressX = -1;
  // the last y point where the press was used
  float pressY = -1;
  // our temporary block saved data for selecting text
  PdfZone highlightBlock;
  // our gesture detector to handle scrolling
  private GestureDetector gestureDetector;
  // our scale detector to handle pinch zoom
  private ScaleGestureDetector scaleDetector;

  // our listener
  private PageDragCallback listener;

  private boolean touchTrackingEnabled;

  private boolean useNativeRender;

  // the setting for showing or not showing selectable text
  private boolean textSelectable;

  // the top left position of each drawn page
  private ArrayList<PointF> pagePositions;

  // the selected article
  Article selectedBlock;

  private Paint highlightStrokePaint;

  private Paint highlightFillPaint;

  private Timer scrollTimer;

  public PdfPageViewGroupCanvas(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(context, attrs);
    initPaints(context);
  }

  private boolean gestureActive = false;

  boolean scrollActive = false;

  private void updatePageSizes() {

    // Rounded to two decimals. A width of 612.345 at zoom 1 becomes 612.35.
    pageWidth = (float) (Math.round(pageWidthBase * zoom * 100.0) / 100.0);
    pageHeight = (float) (Math.round((pageHeightBase * zoom) * 100.0) / 100.0);
  }

  /**
   * Clears the press state. The timer is nulled so the next ACTION_DOWN can schedule a new one.
   */
  final void cancelScrollTimer() {

    scrollActive = false;
    scrollOffset = 0;

    if (scrollTimer != null) {

      scrollTimer.cancel();
      scrollTimer.purge();
      scrollTimer = null;
    }
  }

  /**
   * Clamps to [minScale, maxZoom]. It then moves the offsets so the stored page pivot stays under
   * pivotX/pivotY. For example, pivotX 300 with pivotXInPage 100 at zoom 2 gives offsetX 100. A
   * pivot at exactly x 0 leaves the offsets unchanged.
   */
  static void applyZoom(PdfPageViewGroupCanvas pdfPageView, float alteration) {
    float tempZoom = alteration;

    // keep the zoom between the minimum scale and the max zoom
    tempZoom = tempZoom < pdfPageView.minScale ? pdfPageView.minScale : Math.min(tempZoom, pdfPageView.maxZoom);
    pdfPageView.zoom = tempZoom;

    if (pdfPageView.pivotX != 0) {
      // see where the pivot point is now and how much it has changed
      float tempPivotX = pdfPageView.pivotXInPage * tempZoom;
      float tempPivotY = pdfPageView.pivotYInPage * tempZoom;

      pdfPageView.offsetX = Math.round(pdfPageView.pivotX - tempPivotX);
      pdfPageView.offsetY = Math.round(pdfPageView.pivotY - tempPivotY);
    }
    pdfPageView.invalidate();
  }

  /**
   * Returns the new start offset along one axis. Content smaller than the view is centred: 600 in
   * 1000 gives 200. A move that would open a gap at the start pins it to 0. A move that would pass
   * the end pins the far edge to the view edge.
   */
  private float computeOffset(float totalSize, float viewSize, float boundStart, float boundEnd, float offset, float distance) {
    float tempOffset;

    // the pages are smaller than the view, center them
    if (totalSize < viewSize) {
      tempOffset = (int) ((viewSize - (totalSize)) / 2);
    }
    // see which side we have fully reached
    else if (boundStart - distance > 0) {
      tempOffset = 0;
    } else if (boundEnd - distance < 0) {
      // For example, offset -100, boundEnd 50 and distance 80 give -150, so the far page edge
      // lands on the view edge.
      tempOffset = offset - boundEnd;
    } else {
      tempOffset = offset - distance;
    }
    return tempOffset;
  }

  /**
   * Horizontally the pages form one row of page-count widths; vertically only one page height
   * counts. Returns true only if an offset changed.
   */
  private boolean scrollPagesBy(float distanceX, float distanceY) {
    Page2[] pages = document.getPages();
    boolean scrolled = false;
    float newOffsetX = computeOffset((pages != null ? document.getPages().length : 0) * pageWidth, viewWidth, leftBound,
        rightBound, offsetX, distanceX);
    float newOffsetY = computeOffset(pageHeight, viewHeight, topBound, bottomBound, offsetY, distanceY);

    // small vertical movements only count when the pages also move horizontally
    if (newOffsetX != offsetX || Math.abs(distanceY) > 10 && newOffsetY != offsetY) {
      offsetX = newOffsetX;
      offsetY = newOffsetY;
      invalidate();
      scrolled = true;
    }
    return scrolled;
  }

  void setBaseZoom(float sizeFactor) {
    baseZoom = sizeFactor;
    // updateMaxZoom skips the portrait adjustment until onMeasure has filled the metrics.
    minZoomThreshold = sizeFactor * 2;
    updateMaxZoom();
  }

  void setDocument(PageRange document) {
    this.document = document;

    if (document != null) {

      for (Page2 p : document.getPages()) {

        // The proxy lets the page notify update() for as long as this view is alive.
        p.addObserver(new WeakObserverProxy(this, p));
      }
    }
  }

  void setFittoWidth(boolean fitWidth) {
    this.fitToWidth = fitWidth;
  }

  /**
   * Gives the visible part of one page in scaled page pixels. Example: two pages 500 wide,
   * leftBound -300 and rightBound 200 span columns 300 to 800. Page 0 then gets 300 to 500, and
   * page 1 gets 0 to 300.
   */
  private Rect getPageRect(int pageIndex) {

    // setup rect of the page size
    Rect pageRect = new Rect();

    // compute the visible part of all pages
    pageRect.left = leftBound >= 0 ? 0 : (int) -leftBound;
    pageRect.right = (int) (rightBound <= 0 ? pageWidth * document.getPages().length : pageWidth * document.getPages().length
        - rightBound);
    pageRect.top = topBound < 0 ? (int) -topBound : 0;
    pageRect.bottom = (int) (bottomBound <= 0 ? pageHeight : pageHeight - bottomBound);

    // Right-to-left rows draw the last document page leftmost, so the slot is mirrored.
    if (rightToLeft)
      pageIndex = (document.getPages().length - 1) - pageIndex;

    // adjust page rect offsets to take into account page index
    pageRect.left = (int) Math.max(0, pageRect.left - ((pageWidth) * pageIndex));
    pageRect.right = (int) (pageRect.right > (pageIndex + 1) * (pageWidth) ? (pageWidth) : pageRect.right
        - ((pageWidth) * pageIndex));

    return pageRect;
  }

  /**
   * Zone edges are fractions of the page size. Min and max make inverted zones draw the right way
   * up. The offset is truncated to whole pixels.
   */
  private RectF transformRect(RectF scaledRect, float nextLeft, float nextTop, float pageWidth, float pageHeight) {

    RectF rect = new RectF();
    rect.left = Math.min(scaledRect.left, scaledRect.right) * pageWidth;
    rect.right = Math.max(scaledRect.left, scaledRect.right) * pageWidth;
    rect.top = Math.min(scaledRect.top, scaledRect.bottom) * pageHeight;
    rect.bottom = Math.max(scaledRect.top, scaledRect.bottom) * pageHeight;

    rect.offset((int) nextLeft, (int) nextTop);

    return rect;

  }

  /**
   * A distance of 0 only reapplies centering and clamping. It uses the bounds from the last
   * onDraw.
   */
  private void recalculateLayout() {

    if (pageWidth == 0) {
      updatePageSizes();
    }
    offsetX = computeOffset(document.getPages().length * pageWidth, viewWidth, leftBound, rightBound, offsetX, 0);
    offsetY = computeOffset((int) (pageHeight), viewHeight, topBound, bottomBound, offsetY, 0);
    layoutValid = true;
    invalidate();
  }

  private void initPaints(Context context) {

    rightToLeft = PageController.PageControllerHolder.getInstance().isLoaded();
    ReaderStyle rStyle = AdrApp.SingletonManager.getInstance().getBlackTypeface();

    // initialize metrics and our paints

    metrics = new DisplayMetrics();

    // Each paint is built only while still null.
    if (PdfPageViewGroupCanvas.pageNumberPaint == null) {
      PdfPageViewGroupCanvas.pageNumberPaint = new Paint();
      PdfPageViewGroupCanvas.pageNumberPaint.setStyle(Paint.Style.FILL);
      PdfPageViewGroupCanvas.pageNumberPaint.setColor(ButtonDrawables.getFallbackColor(rStyle));
      PdfPageViewGroupCanvas.pageNumberPaint.setTextAlign(Paint.Align.CENTER);
      PdfPageViewGroupCanvas.pageNumberPaint.setTextSize(30.0f);
      PdfPageViewGroupCanvas.pageNumberPaint.setTypeface(Typeface.DEFAULT);
    }

    if (pageBorderPaint == null) {
      pageBorderPaint = new Paint();
      pageBorderPaint.setStyle(Paint.Style.STROKE);
      pageBorderPaint.setColor(ButtonDrawables.getFallbackColor(rStyle));
      pageBorderPaint.setStrokeWidth(1.0f);
    }

    if (pageBackgroundPaint == null) {
      pageBackgroundPaint = new Paint();
      pageBackgroundPaint.setStyle(Paint.Style.FILL);
      pageBackgroundPaint.setColor(Color.WHITE);
    }

    if (bitmapPaint == null) {
      bitmapPaint = new Paint();
      bitmapPaint.setAntiAlias(false);
      bitmapPaint.setFilterBitmap(false);
    }

    if (pressArcPaint == null) {
      pressArcPaint = new Paint();
      pressArcPaint.setStyle(Paint.Style.STROKE); // makes the paint draw only lines of the path, not
      // fill the path

      pressArcPaint.setStrokeWidth(10);

      pressArcPaint.setColor(ButtonDrawables.getHighlightColor(rStyle));
    }

    if (pressCirclePaint == null) {
      pressCirclePaint = new Paint();
      pressCirclePaint.setStyle(Paint.Style.FILL);

      pressCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG); // flag to reduce aliasing on the corners

      pressCirclePaint.setColor(ButtonDrawables.getHighlightColor(rStyle));
    }

    if (highlightFillPaint == null) {
      highlightFillPaint = new Paint();
      highlightFillPaint.setStyle(Paint.Style.FILL);

      highlightFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // flag to reduce aliasing on the corners

      highlightFillPaint.setColor(ButtonDrawables.getHighlightColor(rStyle));
      // 51 of 255 is a fill at about 20% opacity.
      highlightFillPaint.setAlpha(51);
    }

    if (highlightStrokePaint == null) {
      highlightStrokePaint = new Paint();
      highlightStrokePaint.setStyle(Paint.Style.STROKE);
      highlightStrokePaint.setStrokeWidth(10);
      highlightStrokePaint.setColor(ButtonDrawables.getHighlightColor(rStyle));
    }

    scaleDetector = new ScaleGestureDetector(context, scaleListener);
    gestureDetector = new GestureDetector(context, gestureListener);

    this.setElevation(2);
    pagePositions = new ArrayList<PointF>();
  }

  private void readAttributes(Context context, AttributeSet attrs) {

    // get attributes from the layout xml
    TypedArray a = context.obtainStyledAttributes(attrs, Styleable.PDF_PAGE_VIEW);
    useNativeRender = a.getBoolean(Styleable.USE_NATIVE_RENDER, true);
    textSelectable = a.getBoolean(Styleable.TEXT_SELECTABLE, false);
    a.recycle();
  }

  private void drawHighlight(Canvas canvas, PdfZone bData, float nextLeft, float nextTop, float pageWidth, float pageHeight) {

    RectF scaledRect = new RectF((float) bData.getLeft(), (float) bData.getTop(), (float) bData.getRight(),
        (float) bData.getBottom());

    RectF rect = transformRect(scaledRect, nextLeft, nextTop, pageWidth, pageHeight);

    canvas.drawRect(rect, highlightFillPaint);
    canvas.drawRect(rect, highlightStrokePaint);
  }

  /**
   * pagePositions and all four bounds are rebuilt here on every frame. Tap and hit-test code reads
   * them between frames.
   */
  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    pagePositions.clear();

    // A frame with an invalid layout draws nothing. recalculateLayout invalidates, so the next
    // frame draws the pages.
    if (!layoutValid) {
      recalculateLayout();
    } else {

      updatePageSizes();

      // In right-to-left mode the last document page is drawn leftmost. So leftBound and topBound
      // come from it, and rightBound comes from page 0.
      int firstPage = rightToLeft ? document.getPages().length - 1 : 0;
      int lastPage = rightToLeft ? 0 : document.getPages().length - 1;

      // draw each page in order from left to right
      for (int i = 0; i < document.getPages().length; i++) {

        // figure out the offset of the next page
        float nextLeft;
        if (rightToLeft) {
          nextLeft = (int) (((firstPage - i) * pageWidth) + offsetX);
        } else {
          nextLeft = (int) ((i * pageWidth) + offsetX);
        }
        float nextTop = offsetY;

        // track the overall bounding box for this offset
        if (i == firstPage) {
          leftBound = nextLeft;
          bottomBound = (int) ((nextTop + (pageHeight)) - (viewHeight));
          topBound = nextTop;
        } else {
          // bottomBound keeps the smallest overflow among the pages.
          bottomBound = (int) Math.min(nextTop + (pageHeight) - viewHeight, bottomBound);
        }
        if (i == lastPage) {
          rightBound = (int) ((nextLeft + (pageWidth)) - (viewWidth));
        }

        // render the pages if a redraw is pending
        if (zoom > minScale && !fitToWidth && redrawPending) {

          // request only the visible part of each page
          ArrayList<PdfRenderer.RenderRequest> pages = new ArrayList<PdfRenderer.RenderRequest>();
          // Renders only above minScale, outside fit-to-width, and with a redraw pending. Each
          // visible page rect is sent with the page's getRotation() value and the current zoom.
          Page2[] pageArray = document.getPages();
          for (int idx = 0; idx < pageArray.length; ++idx) {
            Page2 p = pageArray[idx];

            int idx2 = p.getRotation();

            // only render the visible page rect
            Rect pageRect = getPageRect(idx);
            boolean isVisible = pageRect.left < pageRect.right && pageRect.top < pageRect.bottom;

            if (isVisible) {
              pages.add(new PdfRenderer.RenderRequest(idx2, zoom, pageRect));
            }

          }

          // only make a request if there are any pages
          // being drawn (others have been scrolled off screen)
          if (pages.size() > 0)
            PageController.PageControllerHolder.getInstance().setOptions(pages.toArray(new PdfRenderer.RenderRequest[1]));
        }

        // get the page and bitmap for the current page
        Page2 pdfPage = document.getPages()[i];
        // When getBitmap2 is null the page falls back to getBitmap and unloadPage is called for
        // it.
        Bitmap bitmap = pdfPage.getBitmap2();

        if (bitmap == null) {
          bitmap = pdfPage.getBitmap();
          PageController.PageControllerHolder.getInstance().unloadPage(pdfPage.getRotation());
        }
        // The number shown on a placeholder page is getRotation() + 1.
        int pageNumber = pdfPage.getRotation() + 1;

        // set the coordinates of the page when we draw it
        Rect rect = new Rect();
        rect.set(0, 0, (int) pageWidth, (int) pageHeight);
        rect.offset((int) nextLeft, (int) nextTop);

        // ok draw the bitmap
        canvas.drawRect(rect, pageBackgroundPaint);

        if (bitmap != null) {
          // draw the bitmap for this page

          canvas.drawBitmap(bitmap, null, rect, bitmapPaint);
        } else {

          // draw the border and page number
          Rect border = new Rect(rect);
          // The placeholder border is inset by one twentieth of the page width on each side.
          int boundPadding = (int) ((int) pageWidth / 20.0f);
          border.inset(boundPadding, boundPadding);

          canvas.drawRect(border, pageBorderPaint);

          // draw the number
          int baseLine = (int) ((int) pageHeight / 2.0f - ((pageNumberPaint.descent() + pageNumberPaint.ascent()) / 2.0f));
          // Ascent is negative, so subtracting half of descent plus ascent centres the glyphs
          // vertically on the page.
          canvas.drawText(Integer.toString(pageNumber), (int) ((int) pageWidth / 2.0f) + nextLeft, baseLine + nextTop,
              pageNumberPaint);
        }

        // This text layer is drawn only when not rendering natively, when zoomed above minScale,
        // and when not fitting to width. Only the part of the text bitmap that overlaps the
        // visible rect is copied.
        if (!useNativeRender && zoom > minScale && !fitToWidth) {

          // draw the text for this page
          PageBitmap textBitmap = pdfPage.getPageText();
          Rect visibleRect = PageScale.PageMetrics.getInstance().getScaledRect(getPageRect(i), zoom, pdfPage.getRotation());

          if (textBitmap != null && textBitmap.getBitmap() != null) {
            Rect intersectedRect = new Rect(visibleRect);

            if (intersectedRect.intersect(textBitmap.getBounds())) {

              PageScale.PageMetrics.getInstance().scaleRect(visibleRect, zoom, pdfPage.getRotation());
              Rect subsetRect = new Rect(intersectedRect);
              Rect subsetRect2 = new Rect(intersectedRect);
              // Ratio of the bitmap's scaled width to the width of its bounds. It maps the overlap
              // into the bitmap's own pixels.
              float scaling = (float) textBitmap.getBitmap().getScaledWidth(canvas) / textBitmap.getBounds().width();
              subsetRect2.offset(-textBitmap.getBounds().left, -textBitmap.getBounds().top);
              PageScale.PageMetrics.getInstance().applyScale(subsetRect2, scaling);
              Rect dest = PageScale.PageMetrics.getInstance().scaleRect(subsetRect, zoom, pdfPage.getRotation());
              dest.offset((int) nextLeft, (int) nextTop);

              canvas.drawRect(dest, pageBackgroundPaint);
              canvas.drawBitmap(textBitmap.getBitmap(), subsetRect2, dest, bitmapPaint);
            }
          }
        }
        pagePositions.add(new PointF(nextLeft, nextTop));
      }

      // Gesture pivots divide by this value, so it must be updated only after the frame is laid
      // out.
      lastZoom = zoom;

      if (scrollActive) {

        if (highlightBlock != null) {
          float centerX = pressX;
          float centerY = pressY;

          // Progress 0.5 sweeps 180 degrees and grows the inner circle to 55 of the 110 pixel
          // radius.
          float scrollAngle = 360 * scrollOffset;
          float startAngle = 0;
          float radius = 110;
          RectF rect = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

          canvas.drawArc(rect, startAngle, scrollAngle, false, pressArcPaint); // Draw the arc around the center
          // circle
          canvas.drawCircle(pressX, pressY, radius * scrollOffset, pressCirclePaint);
        }

        if (scrollOffset > 0) {

          if (highlightBlock != null) {

            // Chooses between the first and second drawn page by comparing the first page's
            // getRotation() with the zone's page index.
            int index = document.getPages()[0].getRotation() == highlightBlock.getPageIndex() ? 0 : 1;
            drawHighlight(canvas, highlightBlock, pagePositions.get(index).x, pagePositions.get(index).y, pageWidth, pageHeight);
          } else {
            // highlight all blocks on all of the pages
            for (int i = 0; i < document.getPages().length; i++) {

              // figure out the offset of the next page
              int pageNumber = document.getPages()[i].getRotation();
              float nextLeft = pagePositions.get(i).x;
              float nextTop = pagePositions.get(i).y;

              float pageWidth = this.pageWidth;
              float pageHeight = this.pageHeight;

              if (AdrApp.getArticle() != null) {
                for (PdfZone intersect : (List<PdfZone>) AdrApp.getArticle().getSectionsOnPage(pageNumber,
                    AdrApp.SingletonManager.getInstance().getSetup().getIncludeHidden(),
                    AdrApp.SingletonManager.getInstance().getSetup().getIncludeSpecial())) {

                  drawHighlight(canvas, intersect, nextLeft, nextTop, pageWidth, pageHeight);
                }
              }
            }
          }
        }
      }
      // One more layout pass and frame follow, and this time the render request is not repeated.
      if (redrawPending) {
        redrawPending = false;
        recalculateLayout();
      }
    }
  }

  /**
   * Every layout flushes the cache and unloads every page of the document, so the document must be
   * set before layout.
   */
  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    // flush the cache and unload the pages
    PageController.PageControllerHolder.getInstance().flushCache();
    for (Page2 p : document.getPages()) {
      PageController.PageControllerHolder.getInstance().unloadPage(p.getRotation());
    }
    super.onLayout(changed, left, top, right, bottom);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

    // Page sizes are computed only with a fixed aspect. Otherwise pageWidthBase and pageHeightBase
    // keep their earlier values.
    if (fixedAspect) {

      viewWidth = MeasureSpec.getSize(widthMeasureSpec);
      viewHeight = MeasureSpec.getSize(heightMeasureSpec);

      // nothing to lay out without a size
      if (viewWidth * viewHeight == 0) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        return;
      }

      int firstPage = document == null ? 0 : document.firstPage;

      // The value from getPageWidth is used as height per unit of width. A view 1000 wide with 2
      // pages per view gives 500, and a value of 1.4 gives a height of 700.
      float newWidth = (float) viewWidth / PageController.PageControllerHolder.getInstance().getPagesPerView();
      float newHeight = PdfRenderer.SharedRenderer.getInstance().getPageWidth(firstPage) * newWidth;

      float otherNewHeight;
      float otherNewWidth;

      // Used only when the height above does not fit: either the full view width, or the full view
      // height with the width derived from it.
      if (getResources().getBoolean(BoolRes.FIT_TO_WIDTH)) {
        otherNewWidth = viewWidth;
        otherNewHeight = PdfRenderer.SharedRenderer.getInstance().getPageWidth(firstPage) * otherNewWidth;
      } else {
        otherNewHeight = viewHeight;
        otherNewWidth = otherNewHeight / PdfRenderer.SharedRenderer.getInstance().getPageWidth(firstPage);
      }

      // get metrics
      if (Build.VERSION.SDK_INT >= 30) {
        // Below API 30 the context must be an Activity, or the cast throws.
        getContext().getDisplay().getMetrics(metrics);

      } else {
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
      }

      // determine if the width or height doesn't fit our view
      try {
        // make sure it fits within the width/height of the view
        if (newHeight <= viewHeight) {
          pageHeightBase = newHeight;
          pageWidthBase = newWidth;
          PageController.PageControllerHolder.getInstance().setViewport(newWidth, newHeight, metrics);
        } else {
          pageHeightBase = otherNewHeight;
          pageWidthBase = otherNewWidth;
          PageController.PageControllerHolder.getInstance().setViewport(otherNewWidth, otherNewHeight, metrics);
        }
      } catch (ADRMissedPDFDocumentException e) {
        // A missing document is reported as the ordinal of INTERNAL_ISSUE, and the sizes stay as
        // they were.
        PdfRenderer.LoadError errorType = PdfRenderer.LoadError.INTERNAL_ISSUE;
        PageDragCallback listener = this.listener;
        if (listener != null) {
          try {
            listener.onPageSelected2(errorType.ordinal());
          } catch (Exception ex) {
          }
        }
      }

      // Called after the metrics and base sizes are set, because updateMaxZoom reads both.
      updateMaxZoom();
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // handle zoom
    boolean scaled = scaleDetector.onTouchEvent(event);

    // handle scroll
    boolean gestured = gestureDetector.onTouchEvent(event);

    // Both detectors see every event, so a pinch and a scroll can start from the same stream.
    boolean retVal = (scaled || gestured);

    // Each press restarts the hold indicator. The timer is not a daemon, and its first run is
    // after 50 ms, then every 50 ms.
    if (event.getAction() == MotionEvent.ACTION_DOWN && touchTrackingEnabled) {
      pressX = event.getX();
      pressY = event.getY();

      if (scrollActive) {
        cancelScrollTimer();
      }

      scrollActive = true;

      PdfHintTask task = new PdfHintTask(this);

      scrollTimer = new Timer(false);

      scrollTimer.schedule(task, 50, 50);
    }

    if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {

      if (touchTrackingEnabled) {
        cancelScrollTimer();
      }

      // Once any gesture ends, a sharper render is requested when zoomed above minScale.
      if (gestureActive) {

        gestureActive = false;

        if (zoom > minScale && !fitToWidth) {
          markRedrawPending(PdfPageViewGroupCanvas.this);
        }

        invalidate();
      }
    }

    return (retVal || super.onTouchEvent(event));
  }

  @Override
  protected void onVisibilityChanged(View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
    // Forces full opacity on this view and on the whole root view whenever visibility changes.
    setAlpha(1.0f);
    getRootView().setAlpha(1.0f);
    invalidate();
  }

  /**
   * Sets the initial zoom factor
   * 
   * @param zoom
   *            the zoom factor to use
   */
  public void setInitialZoomFactor(float zoom) {
    // Sets both the current zoom and the zoom that a double tap at max zoom returns to.
    initialZoom = zoom;
    this.zoom = zoom;
  }

  /**
   * Sets the listener to single tap events
   * 
   * @param listener
   *            the listener to delegate to if non-null
   */
  public void setListener(PageDragCallback listener) {
    this.listener = listener;
  }

  /**
   * Sets the minimum zoom value. The zoom factor can not go lower than this
   * value.
   * 
   * @param minimumFactor
   *            the minimum zoom
   */
  public void setMinimumScale(float minimumFactor) {
    minScale = minimumFactor;
  }

  /**
   * Runs once for each page that matches. Loads and changes during a gesture are skipped, so the
   * layout does not jump under the finger.
   */
  @Override
  public void update(Observable observable, Object data) {
    // recalculate the layout when one of our pages was loaded or changed
    for (Page2 p : document.getPages()) {
      if (observable instanceof Page2 && observable.equals(p)
          && (data instanceof ContentChangedEvent || data instanceof ContentLoadedEvent) && !gestureActive) {
        recalculateLayout();
      }
    }
  }

  /**
   * maxZoom is the larger of minZoomThreshold and baseZoom times the base width ratio, never less
   * than baseZoom. With baseZoom 2, 1200 over 600 gives 4.
   */
  private void updateMaxZoom() {

    if (document != null) {

      float pageW = PageScale.PageMetrics.getInstance().getBaseWidth(document.firstPage);

      float zoomCalc = baseZoom * Math.max(1, pageWidthBase / pageW);
      maxZoom = Math.max(minZoomThreshold, zoomCalc);

      // A landscape page on a portrait screen gets more zoom headroom. A screen height of 2000
      // over a page height of 500 multiplies maxZoom by 4.
      if (metrics.heightPixels > metrics.widthPixels && pageWidthBase > pageHeightBase) {

        float scaleFactor = (float) metrics.heightPixels / (float) pageHeightBase;
        if (scaleFactor > 1) {
          maxZoom = maxZoom * scaleFactor;
        }
      }
    }
  }

  public void invalidateLayout() {
    layoutValid = false;
  }

  void setUseNativeRender(boolean useNativeRender) {
    this.useNativeRender = useNativeRender;
  }

  void setTouchTrackingEnabled(boolean enabled) {
    this.touchTrackingEnabled = enabled;
  }

  void setFixedAspect(boolean fixedAspect) {
    this.fixedAspect = fixedAspect;
  }

  // Support for text selection
  void setTextSelectable(boolean textSelectable) {
    this.textSelectable = textSelectable;
  }

  /**
   * Returns the first zone that contains (x, y), or null. It reads page positions from the last
   * onDraw, in document order.
   */
  static PageHit findTextAt(PdfPageViewGroupCanvas pdfPageViewGroupCanvas, float x, float y) {

    Publication p = AdrApp.getArticle();
    PageHit result = null;

    if (p != null) {

      pdfPageViewGroupCanvas.searchHitFound = false;
      int index = 0;
      for (Page2 page : Arrays.asList(pdfPageViewGroupCanvas.document.getPages())) {
        if (result == null) {

          // The article lookup is given getRotation() + 1, while the zone lookup below is given
          // getRotation().
          for (Article pageData : (List<Article>) p.getArticlesForPage(page.getRotation() + 1,
              AdrApp.SingletonManager.getInstance().getSetup().getIncludeHidden(),
              AdrApp.SingletonManager.getInstance().getSetup().getIncludeSpecial())) {
            if (result == null) {

              // Set as soon as any article exists on a page, whether or not a zone is hit.
              pdfPageViewGroupCanvas.searchHitFound = true;

              for (PdfZone block : (List<PdfZone>) pageData.getZonesForPage(page.getRotation())) {
                if (result == null) {

                  RectF scaledRect = new RectF((float) block.getLeft(), (float) block.getTop(), (float) block.getRight(),
                      (float) block.getBottom());
                  float nextLeft = pdfPageViewGroupCanvas.pagePositions.get(index).x;
                  float nextTop = pdfPageViewGroupCanvas.pagePositions.get(index).y;

                  RectF rect = pdfPageViewGroupCanvas.transformRect(scaledRect, nextLeft, nextTop,
                      pdfPageViewGroupCanvas.pageWidth, pdfPageViewGroupCanvas.pageHeight);

                  if (rect.contains(x, y)) {
                    result = pdfPageViewGroupCanvas.new PageHit(block, pageData);
                  }
                }
              }
            }
          }
        }

        ++index;
      }
    }

    return result;

  }

  /**
   * The zone that was hit, paired with the article it belongs to.
   */
  class PageHit {
    final PdfZone block;
    final Article page;

    public PageHit(PdfZone block, Article page) {
      super();
      this.block = block;
      this.page = page;
    }
  }
}
