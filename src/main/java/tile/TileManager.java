/*
 * Singleton that ties a TileDocument to the reader view. It keeps the current page, the view mode
 * (2 is book mode, where pages are grouped into ranges) and the selected pages, and reports
 * changes to observers as reader events. setBook must run first: it computes the page ranges,
 * selects the current pages and, for remote documents, creates a TileLoader and queues the first
 * downloads. Loader events return through update, which forwards render and state events, decodes
 * previews of downloaded pages and re-enqueues tiles that were waiting for a download. Decoding
 * runs on a DecodeExecutor, and release shuts both the executor and the loader down and drops the
 * singleton.
 */
package tile;

import app.document.DocumentView;
import app.document.Link;
import app.document.PageImage;
import app.document.TileDocument;
import app.events.BookmarkChangedEvent;
import app.events.PageEvent2;
import app.events.PageHighlightEvent;
import app.events.PageProgressEvent;
import app.events.PageRenderEvent;
import app.events.PageReloadEvent;
import app.events.PageSelectEvent;
import app.events.PageStateEvent;
import app.events.ReaderEvent;
import app.events.TileLoadedEvent;
import app.readmode.ReadModeSettings;
import log.Logger;
import com.tornemex.adr.AdrApp;
import com.tornemex.adr.view.page.tile.TileOverlayView;
import tile.loader.TileLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ThreadPoolExecutor;

public class TileManager extends Observable implements app.document.DocumentView, Observer, PageDecodeTask.DecodeCallback {

//TileManager is a Singleton!!!
public abstract static class TileManagerSingleton extends TileManager {
    /**
     * Built by the first getInstance call and cleared by release, so the next call after a release
     * builds a fresh manager.
     */
    private static TileManager instance = null;

    public static TileManager getInstance() {
        if (instance == null)
            instance = new TileManager();
        return instance;
    }

    protected TileManagerSingleton() {
    }

    /** Drop the shared instance. */
    static void clearInstance() {
        instance = null;
    }
}

private DocumentView.Listener listener;
private final DecodeExecutor executor;
private TileLoader loader;
private boolean reversed;
private boolean previewsEnabled;
private boolean ready;
private int currentPage;
/**
 * The value 2 selects book mode; any other value shows single pages.
 */
private int viewMode;
/**
 * Tiles waiting for a download, keyed by tile key, each paired with a weak reference to the
 * overlay view that asked for it; created only for remote documents in setBook.
 */
private LinkedHashMap pendingPairs;
/**
 * One int array per range: {first, last} for a multi-page range or {index} for a single page;
 * rebuilt by setBook.
 */
private List tileRanges;

/*The document containing the tiles*/
private TileDocument book;

/**
 * Pages whose selected flag is set, kept so resetSelection can clear those flags later.
 */
private List selection;

/**
 * Find a link of this page on the given pixel position
 */
@Override
public Link findLinkAt(float x, float y, int pageIndex) {
    return null;
}

@Override
public void setNightMode(boolean enabled) {

}

/**
 * Release all resources from this view
 */
@Override
public void release() {
    // Queued tasks are removed before shutdown, so only tasks already running get to finish.
    if (executor != null) {
        executor.purge();
        executor.getQueue().clear();
        executor.shutdown();
    }

    // Read before book is cleared, because loader.finish needs the value below.
    boolean removeBook = book != null && book.isKeepCache();
    if(book != null) {
        book.deleteObserver(this);
    }
    book = null;
    listener = null;
    deleteObservers();
    if (selection != null)
        selection.clear();
    selection = null;
    if (pendingPairs != null) {
        pendingPairs.clear();
    }
    if (loader != null) {
        loader.deleteObserver(this);
        loader.finish(removeBook);
    }
    loader = null;

    // This manager cannot be reused once its executor is shut down, so the next getInstance builds
    // a new one.
    TileManagerSingleton.clearInstance();
}

/**
 * Get the current page, or its row in book mode
 */
@Override
public int getPageCount() {
    // In book mode this returns the row that holds the current page instead of its index.
    if (viewMode == 2) {
        return book.getPageRow(currentPage);
    }
    return currentPage;
}

@Override
public List getPages() {
    return Collections.emptyList();
}

/**
 * Toggle the page at the given index and render it again
 */
@Override
public void setZoomLevel(int zoom) {
    // The argument is a page index: its active flag flips, it is rendered again with a flag saying
    // whether it was not yet rendered, and observers get a BookmarkChangedEvent for it.
    book.getPageAt(zoom).toggleActive();
    book.renderPage(zoom, !book.isPageRendered(zoom));
    setChanged();
    notifyObservers(new BookmarkChangedEvent(zoom));
}

/**
 * Apply the given view mode; 2 is the book mode
 */
@Override
public void setRotation(int mode) {
    // Ignored until setBook has run.
    if (!ready)
        return;
    boolean changed = viewMode != mode;
    viewMode = mode;

    // Saves whether book mode is on, which setBook reads back when a document is set.
    ReadModeSettings.Holder.getInstance().setBookMode(viewMode == 2);
    int pages = book.getPageRow(currentPage);
    Logger.debug("ADRTileManager", "Page index : " + currentPage + " book index : " + pages);
    setChanged();
    // Observers reload around the row of the current page; the listener hears only about a real
    // mode change.
    notifyObservers(new PageReloadEvent(pages));
    if (changed && listener != null)
        listener.onPageChanged(viewMode);
}

public List getTileRanges() {
    return tileRanges;
}

public int[] getTileIndexes(int index) {
    if(viewMode != 2) {
        return new int[]{index};
    }

    return tilesAt(index);
}

private int[] tilesAt(int row) {
    // Rows outside 1 to size-1, negative ones included, fall back to the first range: row 5 with 3
    // ranges returns range 0.
    if(row > 0 && row < tileRanges.size()) {
        return (int[])tileRanges.get(row);
    } else {
        return (int[])tileRanges.get(0);
    }
}

private int[] tilesForPage(int page) {
    if (viewMode != 2) {
        return new int[]{page};
    }
    // Maps the page to its row first, then to all pages sharing that row.
    return tilesAt(book.getPageRow(page));
}

public Page2 getPage(int index) {
    return book.getPageAt(index);
}

public List getPages2() {
    return book.getPagesRange(0, book.getPageCount2());
}

/**
 * Set the given page as current page
 */
@Override
public void setPageEnabled(final int page, boolean render) {
    // The pages shown before the change are captured first so they can be released once
    // currentPage has moved.
    int[] indexes = tilesForPage(currentPage);
    this.currentPage = page;
    if (book.getPageAt(page) != null) {
          resetSelection(page, true);
    }
    setChanged();
    notifyObservers(new PageProgressEvent(page));
    if (!render) {
        return;
    }
    try {
        // Only indexes inside the document are released, and any exception thrown while releasing
        // or navigating is swallowed.
        if (indexes.length > 0) {
            for (int index : indexes) {
                if (index >= 0 && index < getItemCount())
                    AdrApp.SingletonManager.getInstance().releasePage(index);
            }
        }
        int[] currents = tilesForPage(page);
        if (currents != null && currents.length > 0) {
            for (int currentPage : currents) {
                // Each page of the new range is opened in turn.
                book.goToPage(currentPage);
            }
        }
    } catch (Exception e) {
    }
}

/**
 * Move to the given page; in book mode the given value is a row
 */
@Override
public void setCurrentPage(int page) {
    // In book mode the argument is a row and is turned into the page the document maps it to;
    // nothing happens when that page is already current.
    if (getScrollPosition() == 2) {
        page = book.getPageForRow(page);
    }
    if (page != currentPage) {
        setPageEnabled(page, true);
    }
}

public Page2[] getPagesFor(int[] indexes) {
    List<Page2> pages = new ArrayList<>(indexes.length);
    for (int i : indexes) {
        pages.add(getPage(i));
    }
    return pages.toArray(new Page2[0]);
}

/**
 * Reset previous selection
 */
private void resetSelection(int index, boolean emit) {
    // Clears the flags of every selected page, announces the highlighted index, then selects every
    // page shown with it; emit adds a PageSelectEvent that carries the row.
    Logger.info("ADRTileManager", "Start cleaning selection size : " + selection.size());
    for (Object pageText : selection) {
        ((Page2) pageText).setSelected(false);
    }
    setChanged();
    selection.clear();
    notifyObservers(new PageHighlightEvent(index));
    addSelection(tilesForPage(index), index);
    if (emit) {
        setChanged();
        notifyObservers(new PageSelectEvent(book.getPageRow(index)));
    }
}

public void refreshSelection() {
    resetSelection(currentPage, true);
}

/**
 * Get row of current page
 */
@Override
public int getCurrentPage() {
    if (book != null) {
        // Returns -1 when no document is set.
        return book.getPageRow(getCurrentPageIndex());
    }
    return -1;
}

/**
 * Get index of current page
 */
@Override
public int getCurrentPageIndex() {
    return currentPage;
}

/**
 * Register the given observers
 */
@Override
public void setBookmarks(List beginIdx) {
    // Each element must be an Observer, or the cast throws.
    for (Iterator it = beginIdx.iterator(); it.hasNext(); ) {
        Object o = (Object) it.next();
        addObserver((Observer) o);
    }
}

/**
 * Get the page at the given index
 */
@Override
public PageImage getPageImage(int page) {
    return book.getPageAt(page);
}

/**
 * Indicates the document has been correctly loaded
 */
@Override
public boolean isLoaded() {
    if (book != null) {
        return book.isLoaded();
    }
    return false;
}

/**
 * Check if this document is a scrollable one
 */
@Override
public boolean isScrollable() {
    return false;
}

@Override
public int getScrollPosition() {
    return viewMode;
}

/**
 * Get the observable which notifies document changes
 */
@Override
public Observable getChangeNotifier() {
    return this;
}

@Override
public List getTextSelections() {
    return book.getVisiblePages();
}

/**
 * Get indexes of the displayed pages
 */
@Override
public List getLinks() {
    // In book mode the current row expands to the indexes of all its pages; otherwise the list
    // holds only the current page.
    int[] indexes = getTileIndexes(viewMode == 2 ? getCurrentPage() : currentPage);
    List<Integer> list = new ArrayList<>(indexes.length);
    for (int index : indexes) {
        list.add(index);
    }
    return list;
}

private void announce(ReaderEvent event) {
    // The changed flag is set right before each notification, which is posted to the main thread
    // so observers always run there. notifyObservers only delivers while that flag is still set.
    Looper looper = Looper.getMainLooper();
    if (Thread.currentThread() != looper.getThread()) {
        Handler handler = new Handler(looper);
        handler.post(new Runnable() {
            @Override
            public void run() {
                setChanged();
                notifyObservers(event);
            }
        });
    } else {
        setChanged();
        notifyObservers(event);
    }
}

@Override
public void onPageSelected(Page2 page) {
    PageEvent2 event = new PageEvent2(page.getRotation());
    announce(event);
}

@Override
public void update(Observable o, Object arg) {
    // Anything not sent by a TileLoader is ignored, including notifications from the document this
    // manager observes.
    if (!(o instanceof TileLoader))
        return;

    if((arg instanceof PageRenderEvent) || (arg instanceof PageStateEvent)) {
        // Render and state events are re-sent from this manager on the main thread.
        announce((ReaderEvent) arg);
    } else if (arg instanceof TileLoadedEvent) {
        TileLoadedEvent event = (TileLoadedEvent) arg;
        if (event.success) {
            Integer pageIndex = event.page;
            // A missing page number becomes -1 and is passed to getPageAt as it is.
            int index = pageIndex == null ? -1 : pageIndex;
            Page2 page = book.getPageAt(index);
            // Render preview for tiles loaded from remote
            int height = (int) (page.getWidth() / page.getAspectRatio() * 0.25f);
            executor.execute(new PageDecodeTask(page, height, 2, this));
        }
        // A tile that waited for this download is decoded only while its view is still alive, with
        // its priority raised by 3; its pending entry is removed either way.
        if (!TextUtils.isEmpty(event.key) && pendingPairs.get(event.key) != null) {
            Pair pair = (Pair) pendingPairs.remove(event.key);
            if (pair != null && ((WeakReference) pair.second).get() != null)
                //Enqueue tile for priority rendering
                enqueueTile((Tile) pair.first, ((Tile) pair.first).getPriority() + 3,
                        (TileOverlayView) ((WeakReference) pair.second).get());
        }
    } else {
        Logger.warning("ADRTileManager", "Unexpected event received");
    }
}

/**
 * Get total number of items
 */
@Override
public int getItemCount() {
    return book.getPageCount2();
}


/**
 * Check if the page at the given index is displayed on screen
 */
@Override
public boolean isPageDisplayed(int index) {
    return book.isPageRendered(index);
}

@Override
public void setListener(DocumentView.Listener listener) {
    this.listener = listener;
}

/**
 * The executor lives as long as this manager; previews are on and no document is set until
 * setBook.
 */
private TileManager() {
    executor = new DecodeExecutor();
    loader = null;
    ready = false;
    previewsEnabled = true;
    selection = new ArrayList<>();
    tileRanges = new ArrayList<>();
}

/** Folder of the open tile document, where its tile files are stored; null when none is open. */
public String getFolderPath() {
    return book == null ? null : book.getFolderPath();
}

public boolean hasBook() {
    return book != null;
}

public boolean isReady() {
    // True only for an open remote document, whatever the ready flag says.
    if (book != null)
        return book.isRemote();
    return false;
}

public void setBook(TileDocument doc, boolean thumbails, boolean reversed, Context context) {
    book = doc;
    previewsEnabled = thumbails;
    this.reversed = reversed;
    book.addObserver(this);
    int pages;
    int span;
    //Compute ranges
    tileRanges = new ArrayList<>(0);
    pages = getItemCount();
    for (int i = 0; i < pages; i += span) {
        span = doc.getItemSpan(i);
        if (span % doc.getColumnCount() == 0) {
            int[] range = new int[]{i, i + span - 1};
            tileRanges.add(range);
        } else {
            int[] range = new int[]{i};
            tileRanges.add(range);
        }
    }
    currentPage = book.getCurrentPage();
    // Book mode is restored from the saved setting; otherwise viewMode keeps its earlier value.
    if (ReadModeSettings.Holder.getInstance().isBookMode()) {
        viewMode = 2;
    }
    addSelection(tilesForPage(currentPage), currentPage);
    // Set only after the ranges and the selection exist, because setRotation uses both once ready
    // is true.
    ready = true;
    // Only remote documents get a loader and the pending map; for local ones, enqueueTile and
    // requestThumb always decode from disk.
    if (doc.isRemote()) {
        pendingPairs = new LinkedHashMap();
        loader = new TileLoader(doc.getFolderPath(), doc.getBaseUrl(), doc.getHeaders(), context);
        loader.addObserver(this);
        // Without server thumbnails, every page's start-level tiles are queued, with each current
        // page's tiles inserted at the front; reversed flips the whole list.
        if (!doc.hasThumbnails()) {
            List<Integer> indexes;
            List<Tile> tiles = new ArrayList<>();
            int[] indexes2 = tilesForPage(currentPage);
            indexes = new ArrayList<>(indexes2.length);
            for (int ind : indexes2) {
                indexes.add(ind);
            }
            for (Page2 page : (List<Page2>) getPages2()) {
                if (indexes.contains(page.getRotation())) {
                    tiles.addAll(0, page.getZoomLevel().getTileList());
                } else {
                    tiles.addAll(page.getZoomLevel().getTileList());
                }
            }
            if (reversed)
                Collections.reverse(tiles);
            loader.enqueueAll(tiles, true);
            //Enqueue the tiles of the starting zoom level of the current pages
            for (Integer index : indexes) {
                Page2 page = getPage(index);
                // offset is the start offset plus one, lowered to zoomCount-2 when it is past the
                // last level. With start 0 and 3 levels, only level 0 is queued again at priority
                // 2; with a single level the loop never runs.
                int offset = doc.getStartOffset() + 1;
                if (offset > page.getZoomCount() - 1)
                    offset = page.getZoomCount() - 2;
                for (int i = doc.getStartOffset(); i < offset; i++) {
                    for (Tile tile : (List<Tile>) ((ZoomLevel) page.getZoomLevels().get(i)).getTileList()) {
                        loader.enqueue(tile, 2, false);
                    }
                }
            }
        } else {
            // With server thumbnails, the current pages are prioritized and only their start-level
            // tiles are queued; when reversed, all pages are also appended to the prioritized list
            // after them.
            List<Integer> indexes;
            List<Tile> tiles = new ArrayList<>();
            List<Page2> prioritizable = new ArrayList<>();
            int[] indexes2 = tilesForPage(currentPage);
            indexes = new ArrayList<>(indexes2.length);
            for (int ind : indexes2) {
                indexes.add(ind);
            }
            for (Integer index : indexes) {
                Page2 page = getPage(index);
                prioritizable.add(page);
                tiles.addAll(page.getZoomLevel().getTileList());
            }
            if (reversed)
                prioritizable.addAll(getPages2());
            //Send the current pages first
            loader.prioritize(prioritizable);
            loader.enqueueAll(tiles, false);
        }
    }
}

void storePreview(Bitmap bitmap, String fileName, Bitmap.CompressFormat format) {
    // Does nothing when previews were turned off in setBook; any write failure is only logged.
    if (!previewsEnabled)
        return;
    File f;
    try {
        // createNewFile does nothing when the file exists; the stream then overwrites it,
        // compressed at quality 80.
        f = new File(book.getFolderPath() + File.separator + fileName);
        f.createNewFile();
        try (OutputStream fos = new FileOutputStream(f)) {
            bitmap.compress(format, 80, fos);
            fos.flush();
        }
        Logger.debug("ADRTileManager", "Preview stored for " + f.getAbsolutePath());
    } catch (Exception e) {
        Logger.debug("ADRTileManager", "Could not store preview for " + fileName);
    }
}

public synchronized void enqueueTile(Tile tile, int priority, TileOverlayView view) {
    File file = new File(book.getFolderPath(), tile.getFileName());
    // A remote tile that is not on disk is downloaded first. Only the first request for a key is
    // remembered with its view, so update can decode it once the download ends; the download
    // always uses priority 2, and the priority argument applies only to decoding.
    if (!file.exists() && book.isRemote()) {
        if (book.isRemote()) {
            if ((Pair) pendingPairs.get(tile.getKey()) == null) {
                pendingPairs.put(tile.getKey(), new Pair<>(tile, new WeakReference(view)));
            }
            loader.enqueue(tile, 2, false);
        }
    } else {
        DecodeExecutor executor = this.executor;
        // Decoding starts only for an idle tile and a live executor, so a tile already queued or
        // decoding is left alone and nothing is submitted after release.
        if ((tile.getState() == DecodeExecutor.TileState.IDLE) && !executor.isShutdown() && !executor.isTerminating() && !executor.isTerminated()) {
            tile.attach(priority, view);
            executor.execute(tile);
        }
    }
}

public synchronized void cancelTile(Tile tile) {
    // Cancels the download, dequeues and cancels the decode, and forgets any pending entry, so a
    // later download event will not enqueue the tile again.
    if (loader != null) {
        loader.cancel(tile);
    }
    executor.removeTask(tile);
    if (pendingPairs != null && (Pair) pendingPairs.get(tile.getKey()) != null) {
        pendingPairs.remove(tile.getKey());
    }
}

public synchronized void requestThumb(Page2 page, int width) {
    // A width of 1 or less requests nothing.
    if (width <= 1) {
        return;
    }
    File file = new File(book.getFolderPath(), page.getThumbPath());
    // The thumbnail is fetched from the server only when it is missing locally and the remote
    // document provides thumbnails; otherwise the page is decoded at the given size.
    if (!file.exists() && book.isRemote() && book.hasThumbnails()) {
        if (book.isRemote()) {
            Logger.debug("ADRTileManager", "Request thumbs from server before render it : " + page.getPageNumber() );
            loader.requestThumb(page, 1);
        }
    } else {
        Logger.debug("ADRTileManager", "Enqueue page " + page.getPageNumber()+ " H : " + width);
        executor.execute(new PageDecodeTask(page, width, 2, this));
    }
}

private void addSelection(int[] indexes, int highlighted) {
    for (int index : indexes) {
        Page2 page = book.getPageAt(index);
        if (page != null) {
            // setChanged runs for each existing page, so the single highlight notification below
            // reaches observers only when at least one page was found.
            setChanged();
            page.setSelected(true);
            Logger.debug("ADRTileManager", "Add selected page " + page.getPageNumber());
            selection.add(page);
        }
    }
    notifyObservers(new PageHighlightEvent(highlighted));
}

Bitmap loadPreview(String fileName) {
    Bitmap bitmap = null;
    File f = new File(book.getFolderPath() + File.separator + fileName);
    // Returns null when the file is missing or cannot be decoded; read errors are printed, not
    // thrown.
    if (f.exists()) {
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = false;
        try (FileInputStream in = new FileInputStream(f)) {
            bitmap = BitmapFactory.decodeStream(in, null, bmOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    return bitmap;
}
/**
 * Unregister the given observers
 */
@Override
public void setAnnotations(List aProvider) {
    // Each element must be an Observer; deleteObserver ignores observers that were never
    // registered.
    for (Iterator it = aProvider.iterator(); it.hasNext(); ) {
        Object o = (Object) it.next();
        deleteObserver((Observer) o);
    }
}
}
