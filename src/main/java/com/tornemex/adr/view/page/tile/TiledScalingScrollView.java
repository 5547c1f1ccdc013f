/*
 * Zoomable, scrollable view that draws one or more pages side by side from tiled bitmaps at
 * several zoom levels. setPages builds per-page tile lists, a relative scale for each zoom level
 * and an overall fit scale. It then adds a TileOverlayView sized to the content and queues each
 * page's placeholder tile. On every scale change, scroll or refresh, the zoom level is chosen
 * again and the visible tiles at that level are found and queued. Gaps are filled with ready tiles
 * from a coarser or finer level, and tiles that left the display are reset or cancelled. The
 * overlay then paints displayedTiles through drawContent.
 */
package com.tornemex.adr.view.page.tile;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import app.pdf.preview.PageDragCallback;
import app.readmode.ReadModeSettings;
import com.tornemex.adr.AdrApp;
import com.tornemex.adr.view.widget.ZoomableScrollView;
import tile.DecodeExecutor;
import tile.Page2;
import tile.Tile;
import tile.TileManager;
import res.BoolRes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

public class TiledScalingScrollView extends ZoomableScrollView implements TileOverlayView.CanvasHost, ZoomableScrollView.ScaleChangeListener {
    /**
     * Level in use before the last switch; whether the current level is lower than this decides if
     * gaps are filled from finer or coarser tiles.
     */
    private int previousZoomLevel = 0;
    /**
     * Scale at the last level switch; comparing the current scale with it tells zooming in from
     * zooming out.
     */
    private float previousScale = 0.f;
    private boolean fitToScreen = true;
    private boolean laidOut;
    private Page2[] pages;
    /**
     * Per page, the tiles at the current level that intersect the viewport, in grid order.
     */
    private LinkedHashSet<Tile>[] visibleTiles;
    /**
     * Per page, the tiles drawContent paints, which may come from other levels or be the
     * placeholder.
     */
    private ArrayList<Tile>[] displayedTiles;
    /**
     * Snapshot of displayedTiles before each recompute, used to find tiles to release.
     */
    private ArrayList<Tile>[] previousTiles;
    private Tile[] placeholders;
    /**
     * Horizontal start of each page in scaled content pixels.
     */
    private int[] pageOffsets;
    /**
     * Relative scale per zoom level; the highest level is 1.
     */
    private float[] zoomScales;
    private int zoomLevel;
    private GestureDetector gestureDetector;
    /**
     * Set by the first drawContent after setPages; scale changes report a drag start only after
     * that.
     */
    private boolean drawn = false;
    private Rect viewport = new Rect();
    private Rect visibleRect = new Rect();
    private Point contentOffset = new Point();
    private Rect drawRect = new Rect();
    private ContentEventListener contentListener;
    private PageDragCallback pageListener;
    private TileOverlayView tileView;

    public TiledScalingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupTouchHandling();
    }

    /**
     * Walks to coarser levels, halving row and column each step, until it finds a ready tile; for
     * example row 5, column 3 at level 3 checks (2,1) at level 2, then (1,0) at level 1. Below
     * level 1 it falls back to the page's placeholder, but only when every page's placeholder is
     * ready. Lookup errors are printed and give null.
     */
    private Tile findLoadedAncestor(final Tile tile, final int pageIndex, final int zoom) {
        int ancestorCol = tile.getPosition().column / 2;
        int ancestorRow = tile.getPosition().row / 2;
        int ancestorZoom = zoom - 1;

        if (ancestorZoom > 0) {
            List<List<Tile>> row;
            Tile ancestor;
            try {
                row = pages[pageIndex].getZoomLevels().get(ancestorZoom).getGrid();
                ancestor = row.get(ancestorRow).get(ancestorCol);
                if (ancestor.isReady()) {
                    return ancestor;
                }
                return findLoadedAncestor(ancestor, pageIndex, ancestorZoom);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (allPlaceholdersLoaded()) {
            return placeholders[pageIndex];
        }

        return null;
    }

    private boolean allPlaceholdersLoaded() {
        boolean ready = true;
        for (Tile placeholder : placeholders) {
            // With no placeholders this stays true.
            ready &= placeholder.isReady();
        }
        return ready;
    }

    /**
     * Uses hysteresis: zooming in moves past a level once the scale is 25% of the way to the next
     * level's scale, and zooming out drops back only below 10%. With scales [0.25, 0.5, 1],
     * zooming in to 0.6 gives level 1 (0.6 > 0.3125 but not > 0.625). Zooming out to 0.52 keeps
     * level 1 (not below 0.275, only below 0.55), and 0.27 gives level 0.
     */
    private void updateZoomLevel() {
        if (laidOut && fitToScreen) {
            int nextZoomLevel = zoomLevel;
            float scale = getScale();
            float rate;
            // Zooming in switches level later than zooming out
            int increment = scale > previousScale ? 1 : 0;
            if (increment != 0) {
                rate = .25f;
            } else {
                rate = .1f;
            }
            for (int i = 1; i < zoomScales.length; i++) {
                float base = zoomScales[i - 1];
                float range = zoomScales[i] - base;
                if (scale > base + (range * rate)) {
                    if (increment != 0) {
                        nextZoomLevel = i;
                    }
                } else {
                    if (increment == 0) {
                        nextZoomLevel = i - 1;
                    }
                    break;
                }
            }

            if (nextZoomLevel != zoomLevel) {
                // previousScale moves only when the level changes, so the direction is judged
                // against the scale at the last switch.
                previousScale = scale;
                previousZoomLevel = zoomLevel;
                zoomLevel = nextZoomLevel;
            }
        } else
            zoomLevel = 0;
    }

    private void setupTouchHandling() {
        setScaleChangedListener(this);

        // The detector's gesture listener does nothing; only its double-tap callbacks, which go to
        // this view, have an effect.
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener());
        gestureDetector.setOnDoubleTapListener(this);

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the detector returns true, Android skips this view's own onTouchEvent for
                // that event.
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    private void updateVisibleTiles() {
        viewport.left = getScrollX();
        viewport.top = getScrollY();
        viewport.right = viewport.left + getMeasuredWidth();
        viewport.bottom = viewport.top + getMeasuredHeight();

        float modelScale = getScale();
        // visibleRect is the viewport divided by the current scale, in the same unscaled space as
        // the tile rects below.
        visibleRect.set(
                (int) (viewport.left / modelScale),
                (int) (viewport.top / modelScale),
                (int) (viewport.right / modelScale),
                (int) (viewport.bottom / modelScale));

        contentOffset.x = 0;
        contentOffset.y = 0;

        //Collect visible tiles and queue the ones not loaded yet
        for (int pageIndex = 0; pageIndex < pages.length; pageIndex++) {
            visibleTiles[pageIndex].clear();

            int gridSize = pages[pageIndex].getZoomLevels().get(zoomLevel).getGrid().size();
            for (int gridIndex = 0; gridIndex < gridSize; gridIndex++) {
                List<Tile> row = pages[pageIndex].getZoomLevels().get(zoomLevel).getGrid().get(gridIndex);
                int rowSize = row.size();
                for (int rowIndex = 0; rowIndex < rowSize; rowIndex++) {
                    final Tile tile = row.get(rowIndex);
                    // Scaling by fitScale divided by the level's scale maps tiles of every level
                    // onto the same content coordinates.
                    Rect sPageRect = tile.getRect(fitScale / zoomScales[zoomLevel]);
                    Rect sVisRect = new Rect(sPageRect);
                    sVisRect.offset(pageOffsets[pageIndex], 0);

                    if (sVisRect.intersect(visibleRect)) {
                        visibleTiles[pageIndex].add(tile);
                    }
                }
            }

            for (Tile tile : visibleTiles[pageIndex]) {
                if (!tile.isReady()) {
                    // Only tiles that are not ready are queued with the manager, together with the
                    // overlay view.
                    TileManager.TileManagerSingleton.getInstance().enqueueTile(tile, 1, tileView);
                }
            }
        }

        //Center content if it's smaller than the screen
        Tile firstTile = null;
        int pageFirstIndex = 0;
        // The loop keeps replacing firstTile with each later tile unless, on the same or an
        // earlier page, that tile lies in a lower column or row; it settles on a bottom-right
        // visible tile of the last page that has one.
        for (int pageIndex = 0; pageIndex < pages.length; pageIndex++) {
            for (Tile tile : visibleTiles[pageIndex]) {
                if (firstTile != null && pageIndex <= pageFirstIndex && (tile.getPosition().column < firstTile.getPosition().column || tile.getPosition().row < firstTile.getPosition().row)) {
                    continue;
                }
                pageFirstIndex = pageIndex;
                firstTile = tile;
            }
        }

        if (firstTile != null) {
            Rect sPageRect = firstTile.getRect(fitScale / zoomScales[zoomLevel]);
            Rect sVisRect = new Rect(sPageRect);
            sVisRect.offset(pageOffsets[pageFirstIndex], 0);
            // Centres short content by half the gap; for example visible right edge 1000 and tile
            // right edge 800 give an x offset of 100.
            if (sVisRect.right < visibleRect.right) {
                contentOffset.x = (visibleRect.right - sVisRect.right) / 2;
            }
            if (sVisRect.bottom < visibleRect.bottom) {
                contentOffset.y = (visibleRect.bottom - sVisRect.bottom) / 2;
            }
        }

        //Create lists of tiles to display
        for (int pageIndex = 0; pageIndex < pages.length; pageIndex++) {
            previousTiles[pageIndex].clear();
            previousTiles[pageIndex].addAll(displayedTiles[pageIndex]);

            ArrayList<Tile> toPaint = new ArrayList<>();

            for (Tile visibleTile : visibleTiles[pageIndex]) {
                if (visibleTile.isReady()) {
                    toPaint.add(visibleTile);
                } else {
                    // At the same or a higher level than before, a missing tile is covered by its
                    // nearest ready coarser ancestor.
                    if (zoomLevel >= previousZoomLevel) {
                        Tile parentTile = findLoadedAncestor(visibleTile, pageIndex, zoomLevel);
                        if (parentTile != null && !toPaint.contains(parentTile)) {
                            toPaint.add(parentTile);
                        }
                    } else {
                        // The level went down from the previous one, so zoomLevel + 1 exists; the
                        // four finer children cover the tile, and if any of them is not ready the
                        // placeholder goes first so it is painted underneath.
                        boolean firstPlaceholder = false;
                        for (int y = 0; y <= 1; y++) {
                            for (int x = 0; x <= 1; x++) {
                                Tile childTile = pages[pageIndex].getZoomLevels().get(zoomLevel + 1).getGrid().get(visibleTile.getPosition().row * 2 + y).get(visibleTile.getPosition().column * 2 + x);

                                if (childTile.isReady()) {
                                    if (!toPaint.contains(childTile)) {
                                        toPaint.add(childTile);
                                    }
                                } else {
                                    firstPlaceholder = true;
                                }
                            }
                        }

                        if (firstPlaceholder) {
                            if (!toPaint.contains(placeholders[pageIndex])) {
                                toPaint.add(0, placeholders[pageIndex]);
                            }
                        }
                    }
                }
            }

            Collections.sort(toPaint, new TileComparator(this));
            displayedTiles[pageIndex] = toPaint;

            // The loader is hidden as soon as any page has something to paint.
            if (!displayedTiles[pageIndex].isEmpty() && contentListener != null) {
                contentListener.hideLoading();
            }
        }

        //Release tiles that are no longer in the displayed list
        for (int pageIndex = 0; pageIndex < pages.length; pageIndex++) {
            for (Tile prv : previousTiles[pageIndex]) {
                // Placeholders are never released here; other tiles that dropped out are reset,
                // and cancelled in the manager if they are still not IDLE.
                if (prv != placeholders[pageIndex] && !displayedTiles[pageIndex].contains(prv)) {
                    prv.reset();
                    if (prv.getState() != DecodeExecutor.TileState.IDLE)
                        TileManager.TileManagerSingleton.getInstance().cancelTile(prv);
                }
            }
        }
    }

    public void releasePages(final boolean all, final boolean reset) {
        // Turning fit-to-screen off and refreshing drops back to level 0 before tiles are
        // released.
        if (fitToScreen) {
            fitToScreen = false;
            refresh();
        }

        if (reset) {
            // Minimum scale, then the top of the content, keeping the horizontal scroll.
            setScale(minScale);
            scrollTo(getScrollX(), 0);
        }

        if (pages != null) {
            for (int pageIndex = 0; pageIndex < pages.length; pageIndex++) {
                for (Tile prv : displayedTiles[pageIndex]) {
                    // all also releases the placeholders; ready tiles are reset, and queued or
                    // decoding tiles are cancelled.
                    if (prv != placeholders[pageIndex] || all) {
                        if (prv.isReady()) {
                            prv.reset();
                        } else if (prv.getState() != DecodeExecutor.TileState.IDLE) {
                            TileManager.TileManagerSingleton.getInstance().cancelTile(prv);
                        }
                    }
                }
            }
        }
    }

    public void setPages(Page2[] inPages) {
        // Building the per-page arrays from inPages assumes the reversal below keeps the same
        // length, which it does.
        TileManager.TileManagerSingleton.getInstance().refreshSelection();
        drawn = false;

        if (inPages.length == 2 && AdrApp.SingletonManager.getInstance().isItemReady()) {
            //reverse the order of double pages
            pages = new Page2[2];
            pages[0] = inPages[1];
            pages[1] = inPages[0];
        } else {
            pages = inPages;
        }


        visibleTiles = new LinkedHashSet[inPages.length];
        displayedTiles = new ArrayList[inPages.length];
        previousTiles = new ArrayList[inPages.length];
        for (int i = 0; i < inPages.length; i++) {
            visibleTiles[i] = new LinkedHashSet<>();
            displayedTiles[i] = new ArrayList<>();
            previousTiles[i] = new ArrayList<>();
        }

        placeholders = new Tile[inPages.length];
        for (int i = 0; i < inPages.length; i++) {
            placeholders[i] = pages[i].getZoomLevel().getGrid().get(0).get(0);
        }

        // Level scales come from the first page only, so every page needs at least as many levels
        // as the first.
        zoomScales = new float[inPages[0].getZoomCount()];
        int maxZoomLevel = pages[0].getZoomCount() - 1;
        for (int i = maxZoomLevel; i >= 0; i--) {
            if (i == maxZoomLevel) {
                zoomScales[i] = 1.f;
            } else {
                // Each level's scale is the next level's scale divided by the ratio of their grid
                // heights; heights 500, 1000 and 2000 give [0.25, 0.5, 1].
                zoomScales[i] = zoomScales[i + 1] / ((float) inPages[0].getZoomLevels().get(i + 1).getGridSize().y / inPages[0].getZoomLevels().get(i).getGridSize().y);
            }
        }

        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // Density is the current level's height over the screen height, times the ratio of the
        // highest level's height to level 0's; fitScale is the view width divided by it, capped at
        // 3.
        float tileDensity = ((float) pages[0].getZoomLevel().getGridSize().y / (float) size.y) * (
                (float) pages[0].getZoomLevels().get(maxZoomLevel).getGridSize().y / (float) pages[0].getZoomLevels().get(0).getGridSize().y);
        fitScale = Math.min(AdrApp.SingletonManager.getInstance().getSetup().getViewWidth() / tileDensity, 3);

        pageOffsets = new int[inPages.length];
        int contentWidth = 0;
        int contentHeight = 0;
        for (int i = 0; i < inPages.length; i++) {
            // Each page starts at the sum of the earlier pages' widths at the highest level times
            // fitScale; widths 1000 and 1000 with fitScale 0.5 give offsets 0 and 500.
            pageOffsets[i] = (int) (contentWidth * fitScale);
            Point pageSize = inPages[i].getZoomLevels().get(maxZoomLevel).getGridSize();
            contentWidth += pageSize.x;
            // Content height is taken from the first page only.
            if (i == 0)
                contentHeight = pageSize.y;
        }

        updateZoomLevel();

        // A new overlay is added on every setPages and sized to the scaled content.
        tileView = new TileOverlayView(this);
        super.addView(tileView, -1, generateDefaultLayoutParams());
        tileView.setContentSize((int) (contentWidth * fitScale), (int) (contentHeight * fitScale));

        // Placeholders are queued first so each page has something to draw before finer tiles
        // decode.
        for (Tile placeholder : placeholders) {
            TileManager.TileManagerSingleton.getInstance().enqueueTile(placeholder, 1, tileView);
        }

        if (contentListener != null) {
            contentListener.showLoading();
        }
    }

    public void setFitToScreen() {
        TileManager.TileManagerSingleton.getInstance().refreshSelection();
        boolean changed = !fitToScreen;
        fitToScreen = true;
        // Refreshes only when fit-to-screen was off, so repeated selection does no extra work.
        if (changed) {
            refresh();
        }
    }

    @Override
    public void refresh() {
        if (isLaidOut()) {
            updateZoomLevel();
            updateVisibleTiles();
            tileView.invalidate();
        } else {
            // Clearing laidOut makes the next onLayout run the scale setup and tile pass again.
            laidOut = false;
            requestLayout();
        }
    }

    @Override
    public void onScaleChanged(ZoomableScrollView source, float newScale, float prevScale) {
        updateZoomLevel();
        updateVisibleTiles();
        tileView.invalidate();

        if (drawn) {
            // Only after the first draw, and only for a real change against the inherited
            // lastScale, is a drag start reported.
            if (pageListener != null && newScale != lastScale) {
                pageListener.onDragStart();
            }
        }
    }

    @Override
    public void drawContent(final Canvas canvas) {
        drawn = true;
        for (int pageIndex = 0; pageIndex < pages.length; pageIndex++) {
            for (Tile tile : displayedTiles[pageIndex]) {
                // Each tile is scaled by its own level's scale, so ancestors, children and
                // placeholders cover the same area as the tiles they stand in for.
                Rect sPageRect = tile.getRect(fitScale / zoomScales[tile.getZoom()]);
                drawRect = new Rect(sPageRect);
                drawRect.offset(contentOffset.x, contentOffset.y);
                drawRect.offset(pageOffsets[pageIndex], 0);
                if (pageIndex > 0) {
                    // Pages after the first are pulled left by ceil(2 × fitScale) pixels; fitScale
                    // 1.5 gives 3.
                    drawRect.offset(-(int) Math.ceil(fitScale * 2), 0);
                }
                if (tile.isReady()) {
                    canvas.drawBitmap(tile.getBitmap(), null, drawRect, null);
                }
            }
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (!laidOut) {
            // COVER is used on layouts where the tablet flag is set, and then only in book mode if
            // cover_in_book_mode is set; everything else uses CONTAIN.
            if (getResources().getBoolean(AdrApp.SingletonManager.getInstance().getSetup().getTabletBoolRes()) &&
                    (getResources().getBoolean(BoolRes.cover_in_book_mode) || !ReadModeSettings.Holder.getInstance().isBookMode())) {
                setMinimumScaleMode(ScaleMode.COVER);
            } else {
                setMinimumScaleMode(ScaleMode.CONTAIN);
            }

            initScale();
            updateVisibleTiles();
        }

        laidOut = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Visible tiles are recomputed on every scroll step, which also queues newly visible
        // tiles.
        updateVisibleTiles();
        tileView.invalidate();
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (pageListener != null) {
            // A single tap is reported as onPageScrolled(0, 0, -1) before the base handling runs.
            pageListener.onPageScrolled(0, 0, -1);
        }

        return super.onSingleTapConfirmed(e);
    }

    public void setContentEventListener(ContentEventListener listener) {
        this.contentListener = listener;
    }

    public void setPageEventListener(PageDragCallback listener) {
        this.pageListener = listener;
    }

    /**
     * showLoading is called by setPages, and hideLoading whenever any page has tiles to paint.
     */
    interface ContentEventListener {
        void showLoading();

        void hideLoading();
    }
}
