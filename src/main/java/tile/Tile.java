package tile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.tornemex.adr.view.page.tile.TileOverlayView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;

import app.theme.Coordinate;

/**
 * One image tile of a page's zoom level. Its file (fileName, relative to the document folder) is
 * downloaded from url/fileName when missing, then decoded on the DecodeExecutor (run).
 */
public class Tile implements Runnable, DecodeExecutor.Prioritized, Comparable<Object>, Serializable {
    private final int width;
    private final int height;
    private final String url;
    private final String fileName;
    private final int zoom;
    private Coordinate position = new Coordinate(0, 0);
    private Coordinate offset = new Coordinate(0, 0);
    private transient volatile DecodeExecutor.TileState state = DecodeExecutor.TileState.IDLE;
    private transient volatile Bitmap bitmap;
    private transient volatile boolean cancelled;
    private transient WeakReference<TileOverlayView> view;
    private int priority;

    public Tile(int width, int height, String url, String fileName, int zoom) {
        this.width = width;
        this.height = height;
        this.url = url;
        this.fileName = fileName;
        this.zoom = zoom;
    }

    /** A tile of data.json's zoom_levels: {"width", "height", "file"}; the file is relative to baseUrl. */
    public static Tile fromJson(JSONObject json, int zoom, String baseUrl) throws JSONException {
        return new Tile(json.getInt("width"), json.getInt("height"), baseUrl, json.getString("file"), zoom);
    }

    public void setGridPosition(Coordinate position) {
        this.position = position;
    }

    public void setOffset(Coordinate offset) {
        this.offset = offset;
    }

    /** (column, row) in the zoom level's grid. */
    public Coordinate getPosition() {
        return position;
    }

    /** Pixel offset of the tile in its zoom level's image, as (x, y). */
    public Coordinate getOffset() {
        return offset;
    }

    /** The tile's area in the zoom level's image, scaled by scale. */
    public Rect getRect(float scale) {
        return new Rect(Math.round(offset.column * scale), Math.round(offset.row * scale),
                Math.round((offset.column + width) * scale), Math.round((offset.row + height) * scale));
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Key of the tile in the loader and in pending downloads: its file name. */
    public String getKey() {
        return fileName;
    }

    public String getFileName() {
        return fileName;
    }

    /** Where the tile is downloaded from. */
    public String getUrl() {
        return url.endsWith("/") ? url + fileName : url + "/" + fileName;
    }

    /** The zoom level this tile belongs to (the reader indexes its zoom scales with it). */
    public int getZoom() {
        return zoom;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    /** Higher priorities first in the decode queue (a priority queue). */
    @Override
    public int compareTo(Object other) {
        return Integer.compare(((DecodeExecutor.Prioritized) other).getPriority(), priority);
    }

    public DecodeExecutor.TileState getState() {
        return state;
    }

    /** Queues the tile for decoding at a priority; the view is refreshed when the bitmap is ready. */
    public synchronized void attach(int priority, TileOverlayView view) {
        this.priority = priority;
        this.view = new WeakReference<>(view);
        this.cancelled = false;
        this.state = DecodeExecutor.TileState.QUEUED;
    }

    public boolean isReady() {
        return bitmap != null && !bitmap.isRecycled();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void cancel() {
        cancelled = true;
        state = DecodeExecutor.TileState.IDLE;
    }

    /** Releases the decoded bitmap of a tile that left the screen. */
    public void reset() {
        recycle();
    }

    public synchronized void recycle() {
        cancel();
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    void onStart() {
        state = DecodeExecutor.TileState.DECODING;
    }

    void onFailed() {
        state = DecodeExecutor.TileState.IDLE;
    }

    @Override
    public void run() {
        if (cancelled) {
            return;
        }
        String folder = TileManager.TileManagerSingleton.getInstance().getFolderPath();
        Bitmap decoded = BitmapFactory.decodeFile(new File(folder, fileName).getAbsolutePath());
        state = DecodeExecutor.TileState.IDLE;
        if (decoded == null) {
            return;
        }
        synchronized (this) {
            if (cancelled) {
                decoded.recycle();
                return;
            }
            bitmap = decoded;
        }
        TileOverlayView target = view == null ? null : view.get();
        if (target != null) {
            target.scheduleRefresh();
        }
    }
}
