package tile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.tornemex.adr.AdrApp;

import java.io.File;
import java.util.List;

import app.document.TileDocument;

/**
 * Makes the preview bitmap of a tile page at a given height: from the page's thumbnail file when
 * there is one, else drawn from the tiles of its first zoom level (and then stored as the
 * thumbnail). The bitmap goes to the document's page cache and the callback hears of the page.
 */
public class PageDecodeTask implements Runnable, DecodeExecutor.Prioritized, Comparable<Object> {

    /** Told when a page's preview is ready. */
    public interface DecodeCallback {
        void onPageSelected(Page2 page);
    }

    private final Page2 page;
    private final int height;
    private final int priority;
    private final DecodeCallback callback;

    public PageDecodeTask(Page2 page, int height, int priority, DecodeCallback callback) {
        this.page = page;
        this.height = height;
        this.priority = priority;
        this.callback = callback;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    /** Higher priorities first in the decode queue. */
    @Override
    public int compareTo(Object other) {
        return Integer.compare(((DecodeExecutor.Prioritized) other).getPriority(), priority);
    }

    @Override
    public void run() {
        TileDocument document = AdrApp.getPdfDocument();
        if (document == null || page == null || height <= 1) {
            return;
        }
        String folder = document.getFolderPath();
        Bitmap preview;
        File thumb = new File(folder, page.getThumbPath());
        if (thumb.exists()) {
            preview = decodeScaled(thumb, height);
            if (preview == null) {
                new Handler(Looper.getMainLooper()).post(new FormatErrorReport(this, "Invalid thumbnail " + thumb.getName()));
                return;
            }
        } else {
            preview = drawFromTiles(folder, page.getZoomLevel(), height);
            if (preview == null) {
                return;
            }
            TileManager manager = TileManager.TileManagerSingleton.getInstance();
            String name = page.getThumbPath();
            manager.storePreview(preview, name, name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG);
        }
        document.cacheBitmap(preview, page);
        callback.onPageSelected(page);
    }

    /** Decodes an image file, subsampled then scaled to the given height. */
    static Bitmap decodeScaled(File file, int targetHeight) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        if (bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(bounds.outHeight, targetHeight);
        Bitmap decoded = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (decoded == null || decoded.getHeight() == targetHeight) {
            return decoded;
        }
        int width = Math.max(1, Math.round(decoded.getWidth() * (targetHeight / (float) decoded.getHeight())));
        return Bitmap.createScaledBitmap(decoded, width, targetHeight, true);
    }

    /** The largest power of two that keeps the decoded height at or above the target. */
    static int sampleSize(int sourceHeight, int targetHeight) {
        int sample = 1;
        while (sourceHeight / (sample * 2) >= targetHeight) {
            sample *= 2;
        }
        return sample;
    }

    /** Draws a zoom level's tiles (files in the folder) into one bitmap of the given height. */
    private static Bitmap drawFromTiles(String folder, ZoomLevel level, int targetHeight) {
        List tiles = level.getTileList();
        int width = 0;
        int height = 0;
        for (Object item : tiles) {
            Tile tile = (Tile) item;
            width = Math.max(width, tile.getOffset().column + tile.getWidth());
            height = Math.max(height, tile.getOffset().row + tile.getHeight());
        }
        if (width <= 0 || height <= 0) {
            return null;
        }
        float scale = targetHeight / (float) height;
        Bitmap result = Bitmap.createBitmap(Math.max(1, Math.round(width * scale)), targetHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(result);
        for (Object item : tiles) {
            Tile tile = (Tile) item;
            Bitmap bitmap = BitmapFactory.decodeFile(new File(folder, tile.getFileName()).getAbsolutePath());
            if (bitmap == null) {
                return null;
            }
            Rect target = tile.getRect(scale);
            canvas.drawBitmap(bitmap, null, target, null);
            bitmap.recycle();
        }
        return result;
    }
}
