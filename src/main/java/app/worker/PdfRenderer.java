/*
 * Opens a PDF through the library, draws its pages into bitmaps and keeps them in three LRU caches
 * sized from the heap: fitted full pages, zoomed tiles and thumbnails. Callers run initialize,
 * then setConfig, then open, which builds the caches and queues, then setViewSize, which
 * configures the shared PageScale that page rendering and link lookup read. Work flows through
 * RenderQueue instances to LoadWorker and RenderWorker tasks on a three-thread pool; each worker
 * receives this renderer. Finished pages are reported to RenderListener objects on the main
 * executor. close cancels the workers, empties the queues and caches, and closes the document.
 */
package app.worker;

import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.LruCache;

import androidx.core.content.ContextCompat;

import app.document.Link;
import app.content.PageBitmap;
import log.Logger;

import com.tornemex.adr.core.pdf.ADRMissedPDFDocumentException;
import com.adaptivefolioreader.util.AEPLogger;
import com.radaee.pdf.Document;
import com.radaee.pdf.Global;
import com.radaee.pdf.Matrix;
import com.radaee.pdf.Page;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PdfRenderer {

    /**
     * onProgress is posted by the tile worker that renderTiles starts, and onPageReady by the
     * pre-render worker that startPreRender starts. Both are called on mainExecutor with the
     * finished page index.
     */
    interface RenderListener {
        void onProgress(Integer p1);

        void onPageReady(int p1);

        void onTileReady(int p1);
    }

    /**
     * One tile job for renderTiles. bounds is in view coordinates; renderQueued converts it to
     * page coordinates with PageScale.toPageRect at the given scale.
     */
    public static class RenderRequest {
        final Rect bounds;
        final int page;
        final float scale;

        public RenderRequest(int page, float scale, Rect bounds) {
            this.page = page;
            this.scale = scale;
            this.bounds = bounds;
        }
    }

    private ExecutorService executor;
    private Bitmap.Config bitmapConfig;
    /**
     * Iterated on the main executor by worker callbacks. addListener appends to it, with no
     * duplicate check, and close empties it.
     */
    final ArrayList listeners;
    private static final List contributors;
    /**
     * Set by initialize. close sets it to null, and worker callbacks return early when it is null,
     * so late results after close are dropped.
     */
    Executor mainExecutor;
    private String documentPath;
    private boolean saveThumbnails;
    /**
     * Divides the scale in renderBitmap when reverse is true, and divides the view size in
     * setViewSize.
     */
    private int density;
    private boolean renderFullPage;
    private boolean unlimitedPreRender;
    /**
     * thumbnailDivisor, bitmapDivisor and tileDivisor each divide the rounded heap limit in
     * initCaches to give one cache budget in bytes.
     */
    private int thumbnailDivisor;
    private int bitmapDivisor;
    private int tileDivisor;
    private int thumbnailWidth;
    private int thumbnailHeight;
    /**
     * -1 means open leaves the library's annotation transparency unchanged.
     */
    private int annotationTransparency;
    /**
     * How many pages on each side of a requested page requestPage queues; setViewSize computes it.
     */
    private int pageCacheLimit;
    /**
     * Pages on each side of the centre that pre-rendering queues, or Integer.MAX_VALUE in
     * unlimited mode, where updatePreRender reorders instead of re-seeding.
     */
    private int preRenderLimit;
    private DisplayMetrics displayMetrics;
    private int bitmapCacheSize;
    private int pageBitmapCacheSize;
    private int thumbnailCacheSize;
    private ThumbnailView.PageChangeListener thumbnailListener;
    private Document document;
    private PageScale pageScale;
    /**
     * All three caches are keyed by page index and measure entries in kilobytes through their
     * sizeOf overrides.
     */
    private LruCache bitmapCache;
    private LruCache pageBitmapCache;
    private LruCache thumbnailCache;
    private int pageCount;
    private RenderQueue preRenderQueue;
    RenderQueue pageRenderQueue;
    private RenderWorker preRenderTask;
    private LoadWorker renderTask;
    private LoadWorker linkTask;
    private final List outlines;
    // Pages known to have no annotations
    private final Map emptyPages;
    /**
     * Width of the first thumbnail placed in thumbnailCache; -1 until loadThumbnail sets it.
     */
    private int firstThumbWidth;

    // License registrations, tried in order until one is accepted
    static {
        // Each entry pairs a license type with a company and an email string. verifyLicense passes
        // them, together with the caller's key, to Global.Init.
        contributors = Collections.unmodifiableList(new ArrayList() {
            {
                add(new Contributor(1, "EXAMPLE VENDOR", "first.user@vendor.example"));
                add(new Contributor(1, "Example Vendor", "first.user@vendor.example"));
                add(new Contributor(1, "Example", "first.user@vendor.example"));
                add(new Contributor(1, "EXAMPLE VENDOR", "second.user@vendor.example"));
                add(new Contributor(0, "Example vendor", "second.user@vendor.example"));
                add(new Contributor(0, "EXAMPLE VENDOR", "second.user@vendor.example"));
                add(new Contributor(0, "EXAMPLE VENDOR", "first.user@vendor.example"));
                add(new Contributor(0, "Example Vendor", "first.user@vendor.example"));
                add(new Contributor(0, "Example", "first.user@vendor.example"));

            }
        });
    }

    /**
     * Only SharedRenderer.getInstance creates an instance. annotationTransparency starts at -1 so
     * that open skips the transparency call until setConfig provides a value.
     */
    private PdfRenderer() {
        annotationTransparency = -1;
        document = null;
        listeners = new ArrayList();
        outlines = new LinkedList();
        emptyPages = new HashMap();
        firstThumbWidth = -1;
    }

    /**
     * Four bytes per pixel, matching the ARGB_8888 config that setConfig always selects. Example:
     * 100 x 200 gives 80,000 bytes.
     */
    private int bitmapBytes(int width, int height) {
        return width * height * 4;
    }

    /**
     * Renders the whole page at the largest scale that fits it inside maxWidth x maxHeight while
     * keeping its aspect. Example: a 600 x 800 page in 1080 x 1920 gives min(1.8, 2.4) = 1.8. The
     * divisions are float because GetPageWidth and GetPageHeight return floats. It throws the
     * missed-document exception before open or after close.
     */
    private Bitmap renderPageBitmap(int index, int maxWidth, int maxHeight, int maxBytes, boolean inverse) throws ADRMissedPDFDocumentException {
        return renderBitmap(index, new Rect(0, 0, (int) (requireDocument().GetPageWidth(index)), (int) (requireDocument().GetPageHeight(index))), Math.min(maxWidth / (requireDocument().GetPageWidth(index)), maxHeight / (requireDocument().GetPageHeight(index))), maxBytes, inverse);
    }

    /**
     * Draws the bounds region of a page, given in page units, into a new bitmap of bounds size
     * times the effective scale.
     */
    private Bitmap renderBitmap(int index, Rect bounds, float scale, int maxBytes, boolean reverse) throws ADRMissedPDFDocumentException {
        float pageHeight;
        int bitmapWidth = bounds.right - bounds.left;
        int bitmapHeight = bounds.bottom - bounds.top;
        requireDocument().GetPageWidth(index);
        pageHeight = (float) requireDocument().GetPageHeight(index);
        // With reverse set, the scale is divided by density. Example: 1.8 with density 2 gives
        // 0.9.
        float effectiveScale = reverse ? scale / this.density : scale;

        // pageW is the page height times the scale. The matrix uses it as the y offset so that the
        // page top lands on bitmap row 0.
        int pageW = (int) (pageHeight * effectiveScale);
        int bmpW = (int) (bitmapWidth * effectiveScale);
        int bmpH = (int) (bitmapHeight * effectiveScale);

        // Lower the scale until the rendered bitmap fits into maxBytes
        while (bitmapBytes(bmpW, bmpH) > maxBytes) {
            // Example: 1000 x 1000 bounds at 2.0 need 16,000,000 bytes. With a maxBytes of
            // 10,000,000, one step to 1.5 gives 1500 x 1500 = 9,000,000 bytes, which fits.
            // renderPageBitmap passes Integer.MAX_VALUE, so this loop never runs for full pages.
            effectiveScale -= 0.5f;
            bmpW = (int) (bitmapWidth * effectiveScale);
            bmpH = (int) (bitmapHeight * effectiveScale);
            
            pageW = (int) (pageHeight * effectiveScale);
        }


        // The negative y scale turns the PDF's upward y axis into downward bitmap rows. The
        // offsets move bounds.left to column 0 and bounds.top to row 0.
        Matrix matrix = new Matrix(
                effectiveScale, -effectiveScale,
                -bounds.left * effectiveScale,
                pageW - (bounds.top * effectiveScale)
        );

        Page page = requireDocument().GetPage(index);
        // With display metrics, the bitmap takes its density from them; before setViewSize they
        // are null and a plain bitmap is made.
        Bitmap bitmap2 = displayMetrics != null
                ? Bitmap.createBitmap(displayMetrics, bmpW, bmpH, bitmapConfig)
                : Bitmap.createBitmap(bmpW, bmpH, bitmapConfig);
        page.RenderToBmp(bitmap2, matrix);

        // The matrix and page are released right after drawing; only the bitmap is returned.
        matrix.Destroy();
        page.Close();
        return bitmap2;
    }




    /**
     * Tries each registration in list order and stops at the first one Global.Init accepts. Returns
     * false if none does.
     */
    private static boolean verifyLicense(ContextWrapper wrapper, String licence) {
        boolean signatureVerified = false;
        for (Iterator iterator = contributors.iterator(); !signatureVerified && iterator.hasNext(); ) {
            Contributor contributor = (Contributor) iterator.next();
            signatureVerified = Global.Init(wrapper, contributor.getLicenseType(), contributor.getCompany(), contributor.getEmail(), licence);
        }
        return signatureVerified;
    }

    /**
     * Every rendering helper goes through this, so any call before open, after close, or after a
     * failed open throws instead of dereferencing null.
     */
    private Document requireDocument() throws ADRMissedPDFDocumentException {
        if (this.document == null) {
            throw new ADRMissedPDFDocumentException("The current pdf document is missing please try open/close");
        }
        return this.document;
    }

    private void initCaches() {
        // Rounds the heap limit down to a multiple of 1024. Each budget is that figure divided by
        // its divisor from setConfig. Example: 268,435,456 / 8 = 33,554,432. Heaps of 2 GB and more count as 2 GB.
        int totalMemory = (int) Math.min(Integer.MAX_VALUE / 1024 * 1024L, Runtime.getRuntime().maxMemory() / 1024 * 1024);
        this.bitmapCacheSize = totalMemory / this.bitmapDivisor;
        this.bitmapCache = new LruCache(this.bitmapCacheSize) {
            @Override
            protected int sizeOf(Object key, Object value) {
                Bitmap bitmap = (Bitmap) value;
                // Null values count as 0 KB, so a PageBitmap or thumbnail without a bitmap takes
                // no budget.
                return bitmap == null ? 0 : bitmap.getAllocationByteCount() / 1024;
            }
        };
        // The tile budget; renderQueued also caps a single tile at a third of this figure in
        // bytes.
        this.pageBitmapCacheSize = totalMemory / this.tileDivisor;
        this.pageBitmapCache = new LruCache(this.pageBitmapCacheSize) {
            @Override
            protected int sizeOf(Object key, Object value) {
                PageBitmap pageBitmap = (PageBitmap) value;
                return (pageBitmap == null || pageBitmap.getBitmap() == null) ? 0 : pageBitmap.getBitmap().getAllocationByteCount() / 1024;
            }
        };
        this.thumbnailCacheSize = totalMemory / this.thumbnailDivisor;
        // open sets unlimitedPreRender from setConfig before calling this, so the branch matches
        // the queue open builds.
        if (this.unlimitedPreRender) {
            this.preRenderLimit = Integer.MAX_VALUE;
        } else {
            int i = bitmapBytes(this.thumbnailWidth, this.thumbnailHeight);
            // Counts how many thumbnails fit in the budget, subtracts two and halves the rest
            // because a window spans both sides of the centre. Example: 33,554,432 / (200 x 283 x
            // 4 = 226,400) = 148, then (148 - 2) / 2 = 73. It depends on thumbnailHeight, which
            // open computes first.
            this.preRenderLimit = ((this.thumbnailCacheSize / i) - 2) / 2;
        }
        this.thumbnailCache = new LruCache(this.thumbnailCacheSize) {
            @Override
            protected int sizeOf(Object key, Object value) {
                Bitmap bitmap = (Bitmap) value;
                return bitmap == null ? 0 : bitmap.getAllocationByteCount() / 1024;
            }
        };
    }

    /**
     * Walks the top-level outline chain and one level of children; deeper levels are not read.
     * Entries whose destination is outside 0 to pageCount - 1 are logged and dropped. Dropping a
     * parent also drops its children, and a child can be dropped while its parent is kept. open
     * sets pageCount before calling this. With no document or no outline the result is empty.
     */
    private List loadOutline() {
        List list = new LinkedList();
        if (document == null) {
            return list;
        }
        Document.Outline outline = this.document.GetOutlines();
        if (outline == null) {
            return list;
        }
        while (outline != null) {
            Document.Outline child = outline;
            List linkedList2 = null;
            if (child.GetChild() != null) {
                Document.Outline itemChild;

                // When an item has no children, this list stays null and TocLink receives null.
                linkedList2 = new LinkedList();
                for (itemChild = child.GetChild(); itemChild != null; itemChild = itemChild.GetNext()) {
                    int pageNb = itemChild.GetDest();
                    if (pageNb < 0 || pageNb >= pageCount) {
                        Logger.warn("_PdfRender", "The current outline is not the page range [0:" + (this.pageCount - 1) + "]" + "."
                                + "Outline destination: " + itemChild.GetDest() + " Title: " + itemChild.GetTitle());
                    } else {
                        linkedList2.add(new TocLink(itemChild.GetTitle(), itemChild.GetDest()));
                    }
                }
            }
            int p = child.GetDest();
            if (p < 0 || p >= this.pageCount) {
                Logger.warn("_PdfRender", "The current outline is not the page range [0:" + (this.pageCount - 1) + "]" + "."
                        + "Outline destination: " + p + " Title: " + child.GetTitle());
            } else {
                list.add(new TocLink(child.GetTitle(), p, linkedList2));
            }
            outline = child.GetNext();
        }
        return list;
    }

    public int getFirstThumbWidth() {
        return firstThumbWidth;
    }

    public List getOutlines() {
        return outlines;
    }

    public int getPageCount() {
        return pageCount;
    }

    public float getPageWidth(int index) {
        return PageScale.PageMetrics.getInstance().getPageWidth(index);
    }

    /**
     * width and height act as the x and y of a point in view coordinates. The point becomes the
     * corner of a rect from the origin, which is converted to page coordinates, and that corner is
     * hit-tested. Returns null when there is no document, before setViewSize, for a page already
     * marked empty, when nothing is at the point, or when an exception occurs before a link is
     * built. The method is synchronized, so emptyPages and page access are serialized.
     */
    public synchronized Link getPageLinks(float width, float height, int index) {
        if (document != null) {
            if (pageScale != null) {
                PdfLink ret = null;
                try {
                    Integer labelType = (Integer) emptyPages.get(index);
                    if (labelType != null) {
                        // Only 0 is stored in the shown code, marking a page found to have no
                        // annotations, so the page is not opened again.
                        if (labelType.intValue() <= 0) {
                            return null;
                        }
                    }
                    Page page = document.GetPage(index);
                    page.ObjsStart();

                    if (page.GetAnnotCount() <= 0) {
                        emptyPages.put(index, Integer.valueOf(0));
                        page.Close();
                        return null;
                    }

                    PageScale output = PageScale.PageMetrics.getInstance();
                    Rect r = output.toPageRect(new Rect(0, 0, Math.round(width), Math.round(height)), 1.0f, index);
                    // Page y grows upward, so the y value is flipped against the page height.
                    // Example: height 792 and r.bottom 100 give 692.
                    Page.Annotation annotation = page.GetAnnotFromPoint(r.right, Math.abs(output.getPageHeight(index) - r.bottom));

                    if (annotation != null) {
                        PdfLink page2 = new PdfLink();
                        ret = page2;
                        String s = annotation.GetURI();
                        // A link with an empty string from GetURI() is treated as an internal page
                        // jump; otherwise the string is kept as a URI.
                        if (TextUtils.isEmpty(s)) {
                            page2.setPage(annotation.GetDest());
                        } else {
                            page2.setUri(s);
                        }
                    }
                    page.Close();
                } catch (Exception th) {
                    AEPLogger.e("_PdfRender", th.getMessage() != null ? th.getMessage() : "An error occurred loading the document links.", new Object[0]);
                }
                return ret;
            }
        }
        return null;
    }

    /**
     * Opens from a file path when the source has one, otherwise from memory. If the source has
     * neither, the local status -10 becomes IO_ISSUE. A status of 0 sets a cache file. Any status
     * other than -1, -2, -3 or -10 leaves errorReturn null, and loading continues. On success it
     * sets pageCount, builds the caches and queues, reuses or creates the thread pool, optionally
     * loads outlines, and returns null.
     */
    public LoadError open(DocumentSource src, String path, String password, int currentPage, boolean loadOutlines) throws ADRMissedPDFDocumentException {
        LoadError errorReturn;
        documentPath = path;
        int status;
        if (annotationTransparency != -1) {
            com.radaee.pdf.Global.setAnnotTransparency(annotationTransparency);
        }

        document = new Document();

        status = src.hasPath()
                ? document.Open(src.getPath(), password)
                : src.hasData()
                ? document.OpenMem(src.getData(), password)
                : -10;

        // PageMetrics is given the document before the status is checked, so it is updated even
        // when opening fails.
        PageScale.PageMetrics.getInstance().setDocument(document);
        errorReturn = null;
        // Map the open status to a load error; 0 means the document opened
        switch (status) {
            case -3:
                errorReturn = LoadError.PDF_ISSUE;
                break;
            case -2:
                errorReturn = LoadError.UNKNOWN_ENCRYPTION;
                break;
            case -1:
                errorReturn = LoadError.NEED_PASSWORD;
                break;
            case 0:
                requireDocument().SetCache(com.radaee.pdf.Global.tmp_path + "/temp.dat");
                break;
            default:
                break;
        }
        if (status == -10) {
            errorReturn = LoadError.IO_ISSUE;
        }
        if (errorReturn != null) {
            return errorReturn;
        }
        pageCount = requireDocument().GetPageCount();
        if (!unlimitedPreRender) {
            // thumbnailHeight must be known before initCaches computes preRenderLimit from it. It
            // is scaled from thumbnailWidth by page 0's GetPageHeight/GetPageWidth ratio.
            thumbnailHeight = (int) (thumbnailWidth * requireDocument().GetPageHeight(0) / requireDocument().GetPageWidth(0));
            initCaches();
            preRenderQueue = new RenderQueue(pageCount, false);
            // Seeds pre-rendering with a window of preRenderLimit pages around currentPage. In
            // unlimited mode the queue is instead prefilled with every page.
            preRenderQueue.add(currentPage, -1.0f, preRenderLimit, true);
        } else {
            initCaches();
            preRenderQueue = new RenderQueue(pageCount, true);
        }
        pageRenderQueue = new RenderQueue(pageCount, false);
        // close shuts the pool down and sets it to null, so a reopen gets a fresh pool; the
        // pre-render, page and tile workers share these three threads.
        if (executor == null || executor.isShutdown() || executor.isTerminated()) {
            executor = Executors.newFixedThreadPool(3);
        }
        if (loadOutlines) {
            try {
                List loadedOutlines = loadOutline();
                // The list is cleared only after loading succeeds; if loadOutline throws, the
                // previous outlines remain until close.
                outlines.clear();
                outlines.addAll(loadedOutlines);
            } catch (Exception ex) {
                Logger.warn("_PdfRender", ex.getMessage() != null ? ex.getMessage() : "An error occurred loading document outlines");
            }
        }
        return errorReturn;
    }

    public void setThumbnailListener(ThumbnailView.PageChangeListener pageChangeListener) {
        thumbnailListener = pageChangeListener;
    }

    /**
     * Must run before open, because open and initCaches read thumbnailWidth, the three divisors
     * and unlimitedPreRender. thumbsSize, bitmapCacheSize and tileCacheSize are heap divisors, not
     * sizes.
     */
    public void setConfig(int thumbsSize, int bitmapCacheSize, int tileCacheSize, boolean saveThumbnails, boolean unlimitedPreRender, int density, boolean renderFullPage, int thumbnailWidth, int annotationTransparency) {
        this.saveThumbnails = saveThumbnails;
        this.density = density;
        this.renderFullPage = renderFullPage;
        this.unlimitedPreRender = unlimitedPreRender;
        this.thumbnailDivisor = thumbsSize;
        this.bitmapDivisor = bitmapCacheSize;
        this.tileDivisor = tileCacheSize;
        this.thumbnailWidth = thumbnailWidth;
        this.bitmapConfig = Bitmap.Config.ARGB_8888;
        this.annotationTransparency = annotationTransparency;
    }

    /**
     * Requires open to have built the caches. A soft trim caps each cache at half its budget in
     * kilobytes. Example: 33,554,432 / 2048 = 16,384 KB.
     */
    public void trimCaches(boolean hard) {
        if (hard) {
            bitmapCache.evictAll();
            thumbnailCache.evictAll();
            pageBitmapCache.evictAll();
            return;
        }
        bitmapCache.trimToSize(bitmapCacheSize / 2048);
        thumbnailCache.trimToSize(thumbnailCacheSize / 2048);
        pageBitmapCache.trimToSize(pageBitmapCacheSize / 2048);
    }

    void clearRenderQueue() {
        pageRenderQueue.clear();
    }

    /**
     * Recomputes pageCacheLimit only when the view size changes, in the same way as preRenderLimit
     * but using the density-scaled view. Example: 1080 x 1920 at density 2 gives 540 x 960 =
     * 2,073,600 bytes; 33,554,432 / 2,073,600 = 16, and (16 - 2) / 2 = 7. Fitted page bitmaps are
     * evicted because they were sized for the old view, and pre-rendering is re-centred on
     * currentPage.
     */
    void setViewSize(float width, float height, DisplayMetrics metrics, int currentPage) throws ADRMissedPDFDocumentException {
        float scaledWidth = width / (float) this.density;
        float scaledHeight = height / (float) this.density;
        this.displayMetrics = metrics;
        if (pageScale == null || pageScale.getViewWidth() != width || pageScale.getViewHeight() != height) {
            pageCacheLimit = ((bitmapCacheSize / bitmapBytes((int) Math.ceil((double) scaledWidth), (int) Math.ceil((double) scaledHeight))) - 2) / 2;
            pageScale = PageScale.PageMetrics.getInstance();
            pageScale.configure(width, height, density, requireDocument());
            bitmapCache.evictAll();
            updatePreRender(currentPage, true);
        }
    }

    void requestPage(int position) {
        // Queues the page and its neighbours unless the page is already in the pending list.
        pageRenderQueue.addIfMissing(position, pageCacheLimit);
        synchronized (this) {
            // A null bitmapCache means open has not run, so no worker is started.
            if (bitmapCache == null) {
                return;
            }
            // At most one page worker runs at a time; an active worker is expected to drain
            // requests added to pageRenderQueue later.
            if (renderTask == null || !renderTask.isActive()) {
                renderTask = new LoadWorker(pageRenderQueue, new PageNotifier(this), this);
                if (executor != null) {
                    executor.execute(renderTask);
                }
            }
        }
    }

    /**
     * In limited mode the pre-render queue is cleared and re-seeded around pageNb. In unlimited
     * mode the existing entries are only reordered. A false background does nothing.
     */
    void updatePreRender(int pageNb, boolean background) {
        if (background && preRenderLimit != Integer.MAX_VALUE) {
            preRenderQueue.add(pageNb, -1.0f, preRenderLimit, true);
            startPreRender();
        } else if (background) {
            preRenderQueue.reprioritize(pageNb);
        }
    }

    /**
     * A request at scale 1.0 produces a full page fitted to the view into bitmapCache, with
     * reverse set so the scale is divided by density. Any other scale produces a tile in
     * pageBitmapCache. A cached full page is not redrawn.
     */
    void renderQueued(RenderQueue.Request page) throws ADRMissedPDFDocumentException {
        int position = page.getPage();
        float scale = page.getScale();
        Bitmap bitmap;
        if (scale == 1.0f) {
            if (bitmapCache.get(position) == null) {
                bitmap = renderPageBitmap(position, (int) pageScale.getViewWidth(), (int) pageScale.getViewHeight(), Integer.MAX_VALUE, true);
                if (bitmap != null) {
                    bitmapCache.put(position, bitmap);
                    // bitmapCacheSize / 512 is twice the budget in kilobytes. Example: 33,554,432
                    // / 512 = 65,536 KB.
                    bitmapCache.trimToSize(bitmapCacheSize / 512);
                    return;
                }
                return;
            }
            // The get counts as an access, which moves the page to the most-recently-used end of
            // the LRU.
            bitmapCache.get(position);
            return;
        }
        PageBitmap cacheEntry = (PageBitmap) pageBitmapCache.get(position);
        Rect pageRect = pageScale.toPageRect(new Rect(page.getBounds()), scale, position);
        // A tile is redrawn when none is cached or when needsRender reports that the cached one
        // does not cover this scale and region.
        if (cacheEntry == null || cacheEntry.needsRender(scale, pageRect, renderFullPage)) {
            Rect priority;
            // With renderFullPage, the whole page is drawn at the zoom scale; otherwise only the
            // requested region, converted to page coordinates, is drawn.
            if (renderFullPage) {
                priority = new Rect(0, 0, (int) requireDocument().GetPageWidth(position), (int) requireDocument().GetPageHeight(position));
            } else {
                priority = pageScale.toPageRect(page.getBounds(), scale, position);
            }
            float hRatio = pageScale.getRenderScale(scale, position);
            // maxBytes is a third of the tile budget. Example: 16,777,216 / 3 = 5,592,405 bytes,
            // so renderBitmap lowers the scale until the tile fits. An empty bounds stores a
            // PageBitmap with a null bitmap instead of drawing.
            bitmap = (page.getBounds().width() == 0 || page.getBounds().height() == 0) ? null : renderBitmap(position, priority, hRatio, pageBitmapCacheSize / 3, false);
            pageBitmapCache.remove(position);
            pageBitmapCache.put(position, new PageBitmap(bitmap, scale, hRatio, priority));
            pageBitmapCache.trimToSize(pageBitmapCacheSize / 1024);
        }
    }

    /**
     * Cancels any running tile worker and queues every request in a fresh queue, each with a
     * window of 0 so only that page is queued. Requests for the same page replace each other and
     * keep the first position, and each addRange reorders around its own page. A new LoadWorker
     * then drains the queue and posts onProgress for each finished page. Nothing happens before
     * open builds pageBitmapCache.
     */
    void renderTiles(RenderRequest... renderRequestArr) {
        int length;
        int i;
        if (linkTask != null && linkTask.isActive()) {
            linkTask.cancel();
            linkTask = null;
        }
        if (pageBitmapCache != null) {
            RenderQueue highPriority = new RenderQueue(pageCount, false);
            length = renderRequestArr.length;
            for (i = 0; i < length; i++) {
                RenderRequest req = renderRequestArr[i];
                highPriority.addRange(req.page, req.scale, req.bounds, 0, false, true, false);
            }
            if (linkTask != null) {
                if (linkTask.isActive()) {
                    linkTask.cancel();
                }
            }
            linkTask = new LoadWorker(highPriority, new TaskWorker.PageListener() {
                @Override
                public void onPageFinished(final int pageNb) {
                    if (mainExecutor == null) {
                        return;
                    }
                    mainExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            Iterator iterator = listeners.iterator();
                            while (iterator.hasNext()) {
                                RenderListener listener = (RenderListener) iterator.next();
                                if (listener != null) {
                                    listener.onProgress(Integer.valueOf(pageNb));
                                }
                            }
                        }
                    });
                }
            }, this);
            if (executor != null) {
                executor.execute(linkTask);
            }
        }
    }

    /**
     * Not synchronized; adding the same listener twice makes it receive each callback twice.
     */
    public void addListener(RenderListener listener) {
        listeners.add(listener);
    }

    /**
     * Returns null when the page is not cached; bitmapCache exists only after open.
     */
    Bitmap getCachedBitmap(int position) {
        return (Bitmap) bitmapCache.get(position);
    }

    Bitmap getThumbnail(int position) {
        return (Bitmap) thumbnailCache.get(position);
    }

    /**
     * Stores the main-thread executor used for listener callbacks, then returns whether any
     * license registration accepts key.
     */
    public boolean initialize(ContextWrapper context, String key) {
        mainExecutor = ContextCompat.getMainExecutor(context);
        return verifyLicense(context, key);
    }

    /**
     * Cancels all three workers before shutting down the pool. shutdown lets already running tasks
     * finish, and their callbacks are dropped because mainExecutor becomes null. Queues and caches
     * are cleared before the document is closed and set to null; requireDocument then throws until
     * the next open.
     */
    public void close() {
        if (preRenderTask != null) {
            if (preRenderTask.isActive()) {
                preRenderTask.cancel();
            }
        }
        this.preRenderTask = null;
        if (renderTask != null && renderTask.isActive()) {
            renderTask.cancel();
        }
        this.renderTask = null;
        if (linkTask != null && linkTask.isActive()) {
            linkTask.cancel();
        }
        this.linkTask = null;
        if (executor != null) {
            if (!executor.isShutdown()) {
                executor.shutdown();
            }
        }
        this.listeners.clear();
        this.mainExecutor = null;
        this.executor = null;
        if (pageRenderQueue != null) {
            pageRenderQueue.clear();
        }
        if (preRenderQueue != null) {
            preRenderQueue.clear();
        }
        if (bitmapCache != null) {
            bitmapCache.evictAll();
        }
        if (thumbnailCache != null) {
            thumbnailCache.evictAll();
        }
        if (pageBitmapCache != null) {
            pageBitmapCache.evictAll();
        }
        if (this.document != null) {
            this.document.Close();
        }
        this.document = null;
        this.outlines.clear();
        this.emptyPages.clear();
    }

    PageBitmap getPageBitmap(int position) {
        return (PageBitmap) pageBitmapCache.get(position);
    }

    /**
     * At most one pre-render worker runs at a time. When a page finishes, it is removed from the
     * pending list so that addIfMissing can queue it again, and onPageReady is posted.
     */
    void startPreRender() {
        if (thumbnailCache != null) {
            if (preRenderTask == null || !preRenderTask.isActive()) {
                preRenderTask = new RenderWorker(preRenderQueue, new TaskWorker.PageListener() {
                    private void notifyListeners(final int pageNb) {
                        Iterator iterator = listeners.iterator();
                        while (iterator.hasNext()) {
                            RenderListener listener = (RenderListener) iterator.next();
                            if (listener != null) {
                                listener.onPageReady(pageNb);
                            }
                        }
                    }

                    @Override
                    public void onPageFinished(final int pageNb) {
                        preRenderQueue.remove(pageNb);
                        if (mainExecutor == null) {
                            return;
                        }
                        mainExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                notifyListeners(pageNb);
                            }
                        });
                    }
                }, this);
                if (executor != null) {
                    executor.execute(preRenderTask);
                }
            }
        }
    }

    /**
     * Looks for a PNG in the documentPath directory first. A file that cannot be decoded is
     * deleted. Otherwise the page is rendered to fit thumbnailWidth x thumbnailHeight, without the
     * density division, and written back as PNG if saveThumbnails is set. A missing document is
     * caught and the method returns without caching. The first stored thumbnail sets
     * firstThumbWidth, and thumbnailListener is told its width once and then cleared.
     */
    void loadThumbnail(int position) {
        File file = new File(documentPath + "/thumb" + position + ".png");
        if (thumbnailCache.get(position) == null) {
            Bitmap bitmap = null;
            BitmapFactory.Options options;
            FileInputStream fIn;
            OutputStream fOut;
            if (file.exists()) {
                options = new BitmapFactory.Options();
                options.inPreferredConfig = bitmapConfig;
                try {
                    fIn = new FileInputStream(file);
                    bitmap = BitmapFactory.decodeStream(fIn, null, options);
                    if (bitmap == null) {
                        file.delete();
                    }
                    fIn.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    file.delete();
                }
            }
            if (bitmap == null) {
                try {
                    bitmap = renderPageBitmap(position, thumbnailWidth, thumbnailHeight, Integer.MAX_VALUE, false);
                } catch (ADRMissedPDFDocumentException e) {
                }
                if (bitmap == null) {
                    return;
                }
                if (saveThumbnails) {
                    try {
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                        fOut = new FileOutputStream(file);
                        try {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                            fOut.flush();
                        } finally {
                            fOut.close();
                        }
                    } catch (Exception e2) {
                        Logger.warn("_PdfRender", e2.getMessage() != null ? e2.getMessage() : "An error occurred saving the thumbnail.");
                    }
                }
            }
            thumbnailCache.put(position, bitmap);
            if (firstThumbWidth == -1) {
                firstThumbWidth = bitmap.getWidth();
            }
            if (thumbnailListener != null) {
                thumbnailListener.onFirstPageWidth(bitmap.getWidth());
                thumbnailListener = null;
            }
            // Caps the cache at its budget in kilobytes, which matches the KB units of sizeOf.
            thumbnailCache.trimToSize(thumbnailCacheSize / 1024);
        }
    }

    /**
     * Queues pageNb with a window of preRenderLimit unless it is already pending, then makes sure
     * a pre-render worker is running.
     */
    public void preRenderAt(int pageNb) {
        preRenderQueue.addIfMissing(pageNb, preRenderLimit);
        startPreRender();
    }

    /**
     * open returns NEED_PASSWORD, UNKNOWN_ENCRYPTION, PDF_ISSUE or IO_ISSUE, and returns null on
     * success.
     */
    public enum LoadError {
        NEED_PASSWORD,
        UNKNOWN_ENCRYPTION,
        PDF_ISSUE,
        IO_ISSUE,
        INTERNAL_ISSUE,
        LOADING_DATA
    }

    public abstract static class SharedRenderer extends PdfRenderer {
        private static PdfRenderer instance = null;



        protected SharedRenderer() {
        }

        /**
         * Creates one PdfRenderer on the first call and returns the same object afterward; the
         * instance is a plain PdfRenderer, not a SharedRenderer.
         */
        public static PdfRenderer getInstance() {
            if (instance == null) {
                instance = new PdfRenderer();
            }
            return instance;
        }
    }
}
