/*
 * Background job that fetches an article's main illustration and hands the bitmap to a row holder,
 * reached through the callback adapter. It checks the current publication's bitmap cache first. On
 * a miss, it either asks the publication to fetch remote content and decodes the resulting file in
 * a listener, or decodes a local file under the publication's base folder. Decoded bitmaps are
 * cached by article id. The cancelled and running flags are volatile, so another thread can cancel
 * the job and poll isActive while run executes.
 */
package com.tornemex.adr.view.tableOfContent;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.bookdata.Article;
import app.document.DocumentView;
import app.document.Publication;
import app.download.StreamContentJob;

import com.tornemex.adr.AdrApp;

import java.lang.ref.WeakReference;

class ThumbnailLoader implements Runnable {
    /**
     * Optional and held weakly; used only to decide whether a missing bitmap should ask for
     * preloading.
     */
    private WeakReference<DocumentView> targetRef;
    interface ThumbnailCallback {}

    private final ThumbnailCallback callback;
    private final Article request;

    /**
     * Checked before decoding and before delivery; setting it does not interrupt a decode that has
     * already started.
     */
    private volatile boolean cancelled = false;
    /**
     * Set at the start of run and cleared on the exit paths; in the remote case it stays true
     * until the listener finishes.
     */
    private volatile boolean running = false;
    /**
     * The field holds a strong reference to the listener, which cacheArticle receives only weakly,
     * so the listener stays reachable as long as this loader does.
     */
    private StreamContentJob.JobListener mainBmpListener;

    ThumbnailLoader(ThumbnailCallback adapter, DocumentView source, Article request) {
        this.callback = adapter;
        this.request = request;

        // A null source leaves targetRef null, which later counts as having no target and rules
        // out preloading.
        if(source != null) targetRef = new WeakReference<>(source);
    }

    public void cancel() {
        this.cancelled = true;
    }

    public boolean isActive() {
        // True only between the start of run and its completion, and only while the job has not
        // been cancelled.
        return (running && !cancelled);
    }

    public void run() {
        running = true;

        Bitmap mainBmp = null;
        boolean needPreload = false;

        Publication publication = AdrApp.getArticle();
        // With no current publication the job ends without calling the holder.
        if(publication == null) {
            running = false;
            return;
        }

        Bitmap cachedBitmap = publication.getBitmap(request.getId());
        // A cache hit is delivered straight away with preload false, and nothing is decoded.
        if(cachedBitmap != null) {
            ((ThumbnailCallbackAdapter) callback).holder.onBitmapLoaded(cachedBitmap, request, false);
            running = false;
            return;
        }

        String illusPath = request.getMainIllus();

        // Remote publications with an illustration are fetched through the publication; the
        // listener below completes the job.
        if(publication.isRemote() && illusPath != null) {
            mainBmpListener = new StreamContentJob.JobListener() {
                @Override
                public void onJobFinished(StreamContentJob.JobResult result) {
                    // A job cancelled during the fetch delivers nothing.
                    if(cancelled) return;

                    Bitmap framePics = null;

                    String bitmapPath = result.getJob().getPath();

                    // Only a result code of 0 with a file path is decoded; any other result
                    // delivers a null bitmap.
                    if(result.getCode() == 0 && bitmapPath != null) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        framePics = BitmapFactory.decodeFile(bitmapPath, options);

                        if (framePics != null) publication.cacheBitmap(framePics, request.getId());
                    }

                    boolean preload = false;
                    // Preloading is requested only when no bitmap was decoded and the document
                    // view is still reachable.
                    if(framePics == null && targetRef != null && targetRef.get() != null)
                        preload = true;

                    if(!cancelled)
                        ((ThumbnailCallbackAdapter) callback).holder.onBitmapLoaded(framePics, request, preload);

                    running = false;
                }
            };

            // Starts the fetch; run returns after this call, and delivery happens in the listener.
            publication.cacheArticle(request, new WeakReference(mainBmpListener));
        }
        else {
            // Load local file
            if (illusPath != null) {
                // The file path is built from the publication's base folder plus the illustration
                // path.
                illusPath = AdrApp.getArticle().getBaseFolder() + request.getMainIllus();
                if(!cancelled) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    mainBmp = BitmapFactory.decodeFile(illusPath, options);
                    if(mainBmp != null) publication.cacheBitmap(mainBmp, request.getId());
                }
            }

            // Also reached for remote publications with no illustration. For example, a local
            // article with no illustration and a live document view leaves mainBmp null, so
            // needPreload is true and the holder receives null with preload true.
            if (mainBmp != null || cancelled || targetRef == null || targetRef.get() == null) {
                needPreload = false;
            }
            else needPreload = true;

            if(!cancelled) ((ThumbnailCallbackAdapter) callback).holder.onBitmapLoaded(mainBmp, request, needPreload);
            running = false;
        }
    }
}
