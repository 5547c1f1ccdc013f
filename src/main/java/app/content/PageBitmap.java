package app.content;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * A zoomed render of part of a page: the bitmap, the zoom it was made for, its pixels per point
 * and the page area (points, from the page's top-left) it shows.
 */
public class PageBitmap {
    private final Bitmap bitmap;
    private final float scale;
    private final float ratio;
    private final Rect bounds;

    public PageBitmap(Bitmap bitmap, float scale, float ratio, Rect bounds) {
        this.bitmap = bitmap;
        this.scale = scale;
        this.ratio = ratio;
        this.bounds = bounds;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Rect getBounds() {
        return bounds;
    }

    /**
     * True when this render cannot serve a request: another zoom, or (unless the whole page was
     * rendered) a page area it does not cover.
     */
    public boolean needsRender(float scale, Rect pageRect, boolean fullPage) {
        if (this.scale != scale || bitmap == null) {
            return true;
        }
        return !fullPage && !bounds.contains(pageRect);
    }
}
