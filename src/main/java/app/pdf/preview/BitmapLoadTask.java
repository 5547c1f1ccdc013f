/*
 * Fetches one page's bitmap on whichever thread runs it and reports the result to the listener
 * from that same thread. A non-null bitmap goes to onBitmapLoaded and null goes to onLoadFailed.
 * The flags are volatile so that another thread can cancel the task and poll it. A cancel only
 * skips the work if it lands before run checks the flag; once getBitmap has started, the listener
 * is still called.
 */
package app.pdf.preview;

import android.graphics.Bitmap;

import app.document.PageImage;

/**
 * Loads bitmap in background
 */
public class BitmapLoadTask implements Runnable {

    public interface BitmapLoadListener {
        void onBitmapLoaded(PageImage page, Bitmap bitmap);
        void onLoadFailed(PageImage page);
    }

    private final PageImage page;
    private final BitmapLoadListener listener;

    private volatile boolean running = false;
    private volatile boolean cancelled = false;

    public BitmapLoadTask(BitmapLoadListener listener, PageImage page) {
        this.listener = listener;
        this.page = page;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isRunning() {
        // Same answer as isActive: true only between the start of run and its end, and only while
        // not cancelled.
        return isActive();
    }

    public boolean isActive() {
        return running && !cancelled;
    }

    @Override
    public void run() {
        // Set before the cancel check, so isActive reads false for a task cancelled before it ran.
        running = true;

        if(cancelled) {
            running = false;
            return;
        }

        Bitmap bitmap = page.getBitmap();
        if(bitmap != null) {
            listener.onBitmapLoaded(page, bitmap);
        } else {
            listener.onLoadFailed(page);
        }
        running = false;
    }
}
