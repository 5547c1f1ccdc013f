package app.worker;

import android.graphics.Rect;

import com.radaee.pdf.Document;

/**
 * Page geometry of the open PDF. At zoom 1 a page is fitted into the view; its base scale is the
 * number of view pixels per PDF point. Page rects are in points measured from the page's top-left
 * corner; view rects are in pixels of the page drawn at a zoom.
 */
public class PageScale {
    private static final float EDGE = 1e-3f;
    private Document document;
    private float viewWidth;
    private float viewHeight;
    private float density = 1f;

    public static final class PageMetrics {
        private PageMetrics() {
        }

        public static PageScale getInstance() {
            return Holder.getInstance();
        }

        public static final class Holder {
            private static final PageScale INSTANCE = new PageScale();

            private Holder() {
            }

            public static PageScale getInstance() {
                return INSTANCE;
            }
        }
    }

    public synchronized void setDocument(Document document) {
        this.document = document;
    }

    public synchronized void configure(float viewWidth, float viewHeight, float density, Document document) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.density = density;
        this.document = document;
    }

    /** Forgets the document and the view (the reader was closed). */
    public synchronized void reset() {
        document = null;
        viewWidth = 0;
        viewHeight = 0;
        density = 1f;
    }

    public float getViewWidth() {
        return viewWidth;
    }

    public float getViewHeight() {
        return viewHeight;
    }

    public float getDensity() {
        return density;
    }

    /**
     * The page's height per unit of width (PdfRenderer.getPageWidth; the page views multiply a
     * width by it to get the page's height).
     */
    public float getPageWidth(int page) {
        float width = pointsWide(page);
        return width <= 0 ? 0 : getPageHeight(page) / width;
    }

    /** Page width in points. */
    private float pointsWide(int page) {
        return document == null ? 0 : document.GetPageWidth(page);
    }

    /** Page height in points. */
    public float getPageHeight(int page) {
        return document == null ? 0 : document.GetPageHeight(page);
    }

    /** View pixels per point of the page fitted into the view. */
    public float getBaseScale(int page) {
        float width = pointsWide(page);
        float height = getPageHeight(page);
        if (width <= 0 || height <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            return 1f;
        }
        return Math.min(viewWidth / width, viewHeight / height);
    }

    /** Width in view pixels of the page fitted into the view. */
    public float getBaseWidth(int page) {
        return pointsWide(page) * getBaseScale(page);
    }

    /** Pixels per point of the page drawn at the zoom. */
    public float getRenderScale(float zoom, int page) {
        return getBaseScale(page) * zoom;
    }

    /** The part of the page (points) that a view rect of the page drawn at the zoom covers, clipped to the page. */
    public Rect toPageRect(Rect viewRect, float zoom, int page) {
        float scale = getRenderScale(zoom, page);
        // EDGE absorbs float error, so an edge that falls on a whole point stays on it.
        Rect rect = new Rect((int) Math.floor(viewRect.left / scale + EDGE), (int) Math.floor(viewRect.top / scale + EDGE),
                (int) Math.ceil(viewRect.right / scale - EDGE), (int) Math.ceil(viewRect.bottom / scale - EDGE));
        if (!rect.intersect(0, 0, (int) Math.ceil(pointsWide(page)), (int) Math.ceil(getPageHeight(page)))) {
            rect.setEmpty();
        }
        return rect;
    }

    /** View rect (pixels at the zoom) to page rect (points), without clipping. */
    public Rect getScaledRect(Rect viewRect, float zoom, int page) {
        Rect rect = new Rect(viewRect);
        applyScale(rect, 1f / getRenderScale(zoom, page));
        return rect;
    }

    /** Page rect (points) to view rect (pixels at the zoom); the rect is changed and returned. */
    public Rect scaleRect(Rect pageRect, float zoom, int page) {
        return applyScale(pageRect, getRenderScale(zoom, page));
    }

    /** Multiplies every edge of the rect by the factor, in place. */
    public Rect applyScale(Rect rect, float factor) {
        rect.set(Math.round(rect.left * factor), Math.round(rect.top * factor),
                Math.round(rect.right * factor), Math.round(rect.bottom * factor));
        return rect;
    }
}
