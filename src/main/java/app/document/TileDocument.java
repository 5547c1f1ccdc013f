package app.document;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.LruCache;
import android.webkit.URLUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.download.FileDownloadTask;
import app.theme.CacheKeys;
import app.theme.HttpUtils;
import log.Logger;
import app.worker.PdfRenderer;
import com.tornemex.adr.AdrApp;
import tile.Page2;

/**
 * Represents the model of a publication document whose pages are individual tile images.
 * This document has a base name and a root folder where it resides and contains a data.json file
 * with more information regarding the publication pages (used for UI purposes).
 * Extends the base model class, and overrides the default
 * structure which is single bitmap.
 */

public class TileDocument extends PdfDocument {

    //------------------------------------------------------------------------------------------
    // Configuration parameters

    /**
     * Pages parsed when loading data.json.
     */
    private final LinkedHashMap pages;

    /**
     * Whether the document is loaded from a remote URL
     */
    private boolean remote = false;

    /**
     * Remote URL from where the data.json file will be downloaded
     */
    private String downloadUrl = null;

    /**
     * The tiles base URL. It will be set based on the tiles_base_url attribute
     * present in data.json or from the downloadUrl path
     */
    private String tilesBaseUrl = "";

    /**
     * Headers for the remote document
     */
    private Map headers = null;

    /**
     * Property set to true in case thumbnails are present
     */
    private boolean thumbnailsPresent = false;

    /**
     * Whether the cache should be kept
     */
    private boolean keepCache = false;

    //region Cache
    /**
     *  The key of each page is used as cache key.
     *  The bitmap for this page will be mapped to that key.
     */
    private final transient LruCache<Integer, Bitmap> bitmapCache = new LruCache<Integer, Bitmap>(4 * 1024 * 1024) {

        // The 4 * 1024 * 1024 limit counts bytes, not entries. A 1024x1024 ARGB_8888 bitmap is 4
        // MB, which fills the cache alone.
        @Override
        protected int sizeOf(Integer key, Bitmap bitmap) {
            // The cache size will be measured in bytes rather than number of items.
            return bitmap.getByteCount();
        }
    };


    /**
     * Sets the variables for the remote file to be loaded
     *
     * @param downloadUrl The remote URI
     * @param headers     The list of headers to be set
     */
    private void initFromUrl(Map headers, String downloadUrl) {
        // Only called for network URLs. Headers are kept even when the document is later read from
        // an existing data.json.
        remote = true;
        this.headers = headers;

        if (downloadUrl != null && URLUtil.isNetworkUrl(downloadUrl)) {
            this.downloadUrl = downloadUrl;
            //set the base folder where the data.json
            //file will be stored later on
            folderPath = HttpUtils.getDocumentFolder(getDocumentId());
        }
    }

    /**
     * Function which returns the span of a given page.
     * For first and last page, the span is 1
     *
     * @return The column span
     */
    public int getItemSpan(int position) {
        // Position 0 spans 1 column. The last position spans 1 only when the page count is a
        // multiple of the column count; every other position spans getColumnCount(). With 6 pages,
        // position 5 spans 1; with 5 pages, position 4 spans 2.
        return (position == 0 || (position == getPageCount2() - 1 && getPageCount2() % getColumnCount() == 0)) ? 1 : getColumnCount();
    }

    /**
     * Function that returns all the pages for this publication that are to be rendered
     *
     * @return The active pages, sorted
     */
    public List getVisiblePages() {
        List visiblePages = new ArrayList();
        // Sorting a copy leaves the map's insertion order untouched; Page2 must be Comparable for
        // Collections.sort.
        List<Page2> sorted = new ArrayList<Page2>(pages.values());
        Collections.sort(sorted);

        for (Page2 p : sorted) {
            if (p.isActive()) {
                visiblePages.add(p);
            }
        }
        return visiblePages;

    }

    /**
     * Function that returns the start offset to be considered when rendering columns
     *
     * @return The start offset
     */
    public int getStartOffset() {
        return 0;
    }

    /**
     * Function that returns the column count
     *
     * @return The column count
     */
    public int getColumnCount() {
        return 2;
    }

    /**
     * Getter for the Page object denoting index after clamping it to the valid range
     *
     * @param index the index
     * @return the Page denoted
     */
    public Page2 getPageAt(final int index) {
        int index2;
        // The clamped index is used as a map key (the value of page.getRotation() stored by
        // parseJson), not as a position. A key dropped during parsing, or an empty map (index
        // becomes -1), returns null.
        if (index < 0 || index >= pages.size()) {
            index2 = (index < 0) ? 0 : (pages.size() - 1);
        } else {
            index2 = index;
        }

        return (Page2) pages.get(index2);
    }

    /**
     * Function that returns the index of the starting  column for a given page.
     *
     * @return The page index
     */
    public int getPageStartIndex(int row) {
        // Row 0 holds only page 0 because it spans alone, so rows start at 0, 1, 3, 5, ... This is
        // the inverse of getPageRow.
        return Math.max(row * getColumnCount() - 1, 0);
    }


    /**
     * Function that returns a number pages from the total list
     *
     * @param nPageIndex the start index for the pages to be taken
     * @param nPageCount the number of pages to be taken
     * @return The sorted pages in the given range
     */
    public List getPagesRange(int nPageIndex, int nPageCount) {

        //nPageIndex has to be >= 0
        //nPageCount has to be > 0
        if (nPageIndex < 0 || (nPageIndex + nPageCount) > pages.size()) {
            throw new IndexOutOfBoundsException("The given page index is out of bounds");
        }

        // The returned list is a subList view of this fresh sorted copy, so changes to it never
        // reach the pages map.
        List allPages = new ArrayList(pages.values());

        Collections.sort(allPages);

        return allPages.subList(nPageIndex, nPageIndex + nPageCount);
    }

    /**
     * Getter which return the headers
     *
     * @return The headers
     */
    public Map getHeaders() {
        return headers;
    }

    /**
     * Getter function for the tiles base URL
     *
     * @return The tiles base URL, or an empty string for local documents
     */
    public String getBaseUrl() {
        String sBaseUrl = "";
        //if the document is remote, then return the baseUrl
        if (remote) {
            //if tilesBaseUrl was not set it is likely that the data.json does not yet exist
            //we will set the baseUrl to be equal to downloadUrl
            //since all the resources are stored on the same path
            if (TextUtils.isEmpty(this.tilesBaseUrl)) {
                this.tilesBaseUrl = (String) (downloadUrl.substring(0, downloadUrl.lastIndexOf('/') + 1));
            }

            sBaseUrl = tilesBaseUrl;
        }
        return sBaseUrl;
    }

    /**
     * Clear the Cache and any other resources that need to be cleared
     */
    @Override
    public void clearObservers() {
        if (bitmapCache != null) {
            // Cached page bitmaps are dropped before the base class clears its observers.
            bitmapCache.evictAll();
        }
        super.clearObservers();
    }

    /**
     * Function which returns the cached bitmap
     *
     * @return The cached bitmap, or null if none
     */
    public Bitmap getCachedBitmap(Page2 sheet) {

        Bitmap cachedBitmap;
        // Same lock as cacheBitmap, so a read never overlaps a put and trim.
        synchronized (bitmapCache) {
            if (sheet == null) {
                return null;
            }
            // Pages are keyed by getRotation(), the same key the pages map uses.
            int key = sheet.getRotation();
            cachedBitmap = (Bitmap) bitmapCache.get(key);
        }
        return cachedBitmap;
    }

    /**
     * Getter function for the document pages
     *
     * @return The number of pages
     */
    public int getPageCount2() {
        return (pages != null) ? pages.size() : 0;
    }

    /**
     * Returns whether the document is remote or not
     *
     * @return true if the document is remote
     */
    public boolean isRemote() {
        return remote;
    }

    //region Load

    /**
     * Function which loads the publication
     * if the document is remote, then a file is downloaded, if not,
     * the data.json is parsed from the local folder
     *
     * @return The load error, LOADING_DATA while downloading, or null on success
     */
    public PdfRenderer.LoadError load2() {
        // Local documents parse synchronously. Remote ones reuse a data.json already on disk;
        // otherwise they download it and return LOADING_DATA at once. The real result then reaches
        // observers on the main thread through LoadCompletionCallback.
        if (!remote) {
            return loadData();
        } else {
            //if data.json exist, do not download the file
            File dataJson = new File(getFilePath());
            if (dataJson.exists()) {
                Logger.log("ADRTileDocument", "Tile data.json exist, download file is not necessary");
                return loadData();
            } else {
                // No download is started when the cache location is unavailable.
                if (!CacheKeys.isAvailable(AdrApp.SingletonManager.getInstance().getSetup().getContext())) {
                    return PdfRenderer.LoadError.IO_ISSUE;
                }
                FileDownloadTask task = new FileDownloadTask(getFilePath(), downloadUrl, new LoadCompletionCallback(this));
                try {
                    // A new single-thread executor is created on every download.
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    executor.execute(task);
                    executor.shutdown();
                } catch (Exception e) {
                    e.printStackTrace();
                    setChanged();
                    final Handler handler = new Handler(Looper.getMainLooper());
                    // A failed submit still reaches observers as IO_ISSUE on the main thread,
                    // while the caller has already been told LOADING_DATA.
                    handler.post(new NotifyObserversTask(this, PdfRenderer.LoadError.IO_ISSUE));
                }
                return PdfRenderer.LoadError.LOADING_DATA;
            }
        }
    }

    /**
     * Over-rides the default function in order to make sure that a folder ending with a separator is returned
     *
     * @return The folder path
     */
    @Override
    public String getFolderPath() {
        // A path naming the json file is reduced to its folder: "/x/pub/data.json" becomes
        // "/x/pub/". A separator is always appended, so callers can concatenate file names.
        String path = super.getFolderPath();
        //if this path contains data.json, then strip it
        if (path.endsWith(".json") || path.endsWith(".json.")) {
            path = new File(path).getParent();
        }
        //make sure it ends with separator
        if (!path.endsWith(File.separator)) {
            path += File.separator;
        }
        return path;
    }

    /**
     * Returns the file path of this document with the data.json included if any
     *
     * @return The data.json file path
     */
    @Override
    public String getFilePath() {
        // Reads the raw base path, not this class's override, so a path that already names a json
        // file is returned unchanged. Otherwise "data.json" is appended to the normalized folder.
        String path = super.getFolderPath();
        if (!path.endsWith(".json") && !path.endsWith(".json.")) {
            path = getFolderPath() + "data.json";
        }
        return path;
    }

    /** Opens the document to the load callbacks of this package. */
    @Override
    protected synchronized void setChanged() {
        super.setChanged();
    }

    @Override
    public void load() {
        //do nothing
    }

    /**
     * Parses data.json page and stores in cache the result on the Page objects
     * Each page will contain zoom informations and the link to the tiles which
     * will be rendered at a later stage
     *
     * @return The root JSON object
     */
    JSONObject parseJson(String jsonContents) throws Exception {
        // Two formats are accepted. Without "version", zoom_infos are matched by their "zoom"
        // string (a duplicate keeps the last one) and pages come from 1-based string keys. With
        // "version", page_count pages are generated. Pages with no zoom levels are skipped, and
        // pages are not cleared first, so an equal key replaces the earlier page.
        JSONObject rootJSONObject = null;
        try {
            rootJSONObject = new JSONObject(jsonContents);
            if (!rootJSONObject.has("version")) {
                JSONObject tileData;
                JSONArray arr = rootJSONObject.getJSONArray("zoom_infos");
                Map<String, JSONObject> zoomInfos = new HashMap<String, JSONObject>(arr.length());
                for (int i = 0; i < arr.length(); i++) {
                    tileData = arr.getJSONObject(i);
                    zoomInfos.put(tileData.getString("zoom"), tileData);
                }

                JSONObject pagesObject = rootJSONObject.getJSONObject("pages");
                Iterator<String> it = pagesObject.keys();
                while (it.hasNext()) {
                    String key = it.next();

                    // A non-numeric key throws NumberFormatException, which loadData reports as
                    // INTERNAL_ISSUE rather than IO_ISSUE.
                    int pageNo = Integer.parseInt(key) - 1;
                    JSONObject pageObject = pagesObject.getJSONObject(key);
                    Page2 page = new Page2(pageNo, null, isPageRendered(pageNo));
                    page.loadFromJson(pageObject, zoomInfos, getFolderPath());
                    if (page.getZoomCount() > 0) {
                        pages.put(page.getRotation(), page);
                    } else {
                        Logger.log("ADRTileDocument", "Avoid page with empty zoom levels, pageIndex " + key);
                    }
                }
            } else {
                final int pageCount = rootJSONObject.getInt("page_count");
                final String imageFormat = rootJSONObject.getString("format");

                // Without a thumbnails object, thumbnails fall back to the page image format with
                // a 0x0 size.
                String contentsName = imageFormat;
                int contentsHeight = 0;
                int contentsWidth = 0;

                if (rootJSONObject.has("thumbnails")) {
                    contentsName = rootJSONObject.getJSONObject("thumbnails").getString("format");
                    contentsHeight = rootJSONObject.getJSONObject("thumbnails").getInt("height");
                    contentsWidth = rootJSONObject.getJSONObject("thumbnails").getInt("width");
                    // Never reset to false, even if a later parse has no thumbnails.
                    thumbnailsPresent = true;
                }

                JSONArray zoomInfos = rootJSONObject.getJSONArray("zoom_infos");
                for (int pageNo = 0; pageNo < pageCount; pageNo++) {
                    Page2.ThumbName name = new Page2.ThumbName(contentsName, contentsHeight, contentsWidth);
                    Page2 page = new Page2(pageNo, name, isPageRendered(pageNo));
                    page.parseZoomLevels(zoomInfos, imageFormat, getFolderPath());
                    if (page.getZoomCount() > 0) {
                        pages.put(page.getRotation(), page);
                    } else {
                        Logger.log("ADRTileDocument", "Avoid page with empty zoom levels, pageIndex " + pageNo);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrown unchanged so loadData can map JSONException and other failures to different
            // errors.
            throw e;
        }
        return rootJSONObject;
    }


    /**
     * Returns whether the current document has thumbnails or not
     *
     * @return true if thumbnails are present
     */
    public boolean hasThumbnails() {
        return this.thumbnailsPresent;
    }


    //endregion

    /**
     * Adds the bitmap of the given page to the cache if it is not cached yet
     */
    public void cacheBitmap(Bitmap bitmap, Page2 sheet) {
        synchronized (bitmapCache) {

            if (sheet == null || bitmap == null) {
                return;
            }

            int key = sheet.getRotation();

            // The first bitmap stored for a key wins; a later bitmap for the same page is ignored
            // until the first is evicted.
            if (bitmapCache.get(key) == null) {
                bitmapCache.put(key, bitmap);
                bitmapCache.trimToSize(4 * 1024 * 1024);
            }
        }

    }

    /**
     * Returns whether cache should be kept or not
     *
     * @return true if the cache should be kept
     */
    public boolean isKeepCache() {
        return this.keepCache;
    }

    /** First page of a book-mode row (the tile manager's name for getPageStartIndex). */
    public int getPageForRow(int row) {
        return getPageStartIndex(row);
    }

    /** The page at an index, clamped like getPageAt. */
    public Page2 getPage(int index) {
        return getPageAt(index);
    }

    /** Loaded once data.json gave at least one page. */
    public boolean isLoaded() {
        return getPageCount2() > 0;
    }

    /** The page to show first: the last page read (usage.json), else 0. */
    public int getCurrentPage() {
        return renderer != null ? Math.max(0, renderer.getLastPage()) : 0;
    }

    public int getPageRow(int position) {
        // Matches the spans above: position 0 is row 0, positions 1-2 are row 1, positions 3-4 are
        // row 2.
        return (position + 1) / getColumnCount();
    }
    //endregion

    TileDocument(final String documentId, final String cacheId, final boolean isNightMode, final String folderPath, final String title) {
        // Defaults to no headers and keepCache false.
        this(documentId, cacheId, isNightMode, folderPath, title, new ArrayMap(0), false);
    }

    TileDocument(final String documentId, final String cacheId, final boolean isNightMode, final String folderPath, final String title, final Map headers, final boolean keepCache) {
        super(documentId, cacheId, isNightMode, folderPath, title, false);
        this.keepCache = keepCache;
        //initialize pages map
        pages = new LinkedHashMap();

        // A network URL makes the document remote. Any other value is taken as a local folder,
        // with downloadUrl set to "" rather than null.
        if (URLUtil.isNetworkUrl(folderPath)) {
            initFromUrl(headers, folderPath);
        } else {
            this.folderPath = folderPath;
            this.downloadUrl = "";
        }
    }

    /**
     * Function that parses the data.json file located in the filePath parameter
     *
     * @return The load error, or null on success
     */
    final PdfRenderer.LoadError loadData() {
        String filePath = getFilePath();
        try {
            String contents = HttpUtils.readFile(filePath, getCacheKey());
            JSONObject rootObject = parseJson(contents);
            final int pageCount;
            pageCount = pages != null ? pages.size() : 0;

            // A document where every page was skipped counts as an I/O failure, not as an empty
            // success.
            if (pageCount == 0) {
                return PdfRenderer.LoadError.IO_ISSUE;
            }

            renderer.setPageCount(pageCount);
            if (isRemote()) {
                // An absent tiles_base_url leaves "" here, which makes getBaseUrl fall back to the
                // download URL's folder.
                tilesBaseUrl = rootObject.optString("tiles_base_url", "");
            }
        } catch (JSONException e) {
            // Malformed or incomplete JSON maps to IO_ISSUE; any other failure maps to
            // INTERNAL_ISSUE. null means success.
            return PdfRenderer.LoadError.IO_ISSUE;
        } catch (Exception e) {
            return PdfRenderer.LoadError.INTERNAL_ISSUE;
        }
        return null;
    }
}
