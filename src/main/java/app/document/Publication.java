/*
 * Holds the articles of a publication, parsed from a metadata JSON file in a local folder or, when
 * the path is a network URL, fetched into a local folder first. fetchMetadata hands the parsing to
 * a PageLoadTask, or the download to a FileDownloadTask, on a single-thread executor. Errors reach
 * observers as ErrorEvent objects posted on the main thread. Article queries filter by two flags
 * through matchesFilter and order by first PDF page. Bitmaps and remote images are cached until
 * release is called.
 */
package app.document;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.webkit.URLUtil;

import com.tornemex.adr.AdrApp;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

import app.bookdata.Article;
import app.download.FileDownloadTask;
import app.events.ErrorEvent;
import app.image.ImageLoader;
import app.theme.CacheKeys;
import app.theme.HttpUtils;
import app.util.CompactMap;
import app.worker.PdfRenderer;

/**
 * A publication made of articles, which also keeps the related bitmaps in a cache.
 */
public class Publication extends Document2 {
    /**
     * Capacity is counted in bytes, since sizeOf returns each bitmap's byte count: 4096 * 1024 =
     * 4,194,304 bytes, so one 1000x1000 ARGB_8888 bitmap (4,000,000 bytes) nearly fills it. Being
     * transient, it is left out of the serialized form.
     */
    private final transient LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>(4096 * 1024) { // 4 MiB
        @Override protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    /**
     * Keyed by article id in the order of the metadata's articles array; parseMetadata replaces
     * the whole content.
     */
    private final LinkedHashMap<String, Article> articles;
    private final boolean cacheEnabled;
    private boolean remote = false;
    final String cacheKey;
    private String remoteUrl = null;
    private Date publicationDate;
    private String publicationId;
    private String supplierLicense;
    private String baseFolder = "";
    private Map headers = null;
    /** Name of the metadata file relative to the path the load tasks hand over; they hand over its full path. */
    final String dataPath = "";

    /**
     * Created only by initRemote, so local publications have no loader: cacheArticle then returns
     * early and release skips clearing the image cache.
     */
    private transient ImageLoader loader = null;

    public Publication(String documentId, String title, boolean paged, String url, String cacheKey) {
        // Local-or-remote constructor with empty headers and caching disabled.
        this(documentId, title, paged, url, cacheKey, new CompactMap(0), false);
    }

    public Publication(String documentId, String label, boolean paged, String folderPath, String cacheKey, Map headers, boolean cacheEnabled) {
        super(documentId, label, paged, folderPath, cacheKey, false);
        this.cacheKey = cacheKey;
        articles = new LinkedHashMap<>();
        remoteUrl = "";
        this.cacheEnabled = cacheEnabled;
        // A network URL switches to remote mode; otherwise the path gets a trailing separator, so
        // "/data/pub" becomes "/data/pub/".
        if (URLUtil.isNetworkUrl(folderPath)) {
            initRemote(headers, folderPath);
        } else {
            if (!folderPath.endsWith(File.separator)) {
                this.folderPath = folderPath + File.separator;
            } else {
                this.folderPath = folderPath;
            }
        }
    }

    final void publishEvent(PdfRenderer.LoadError error) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Posting to the main looper delivers observer callbacks on the UI thread whatever thread
        // reports the error; setChanged is required first, or notifyObservers does nothing.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                setChanged();
                notifyObservers(new ErrorEvent(error));
            }
        });
    }

    private void initRemote(Map headers, String url) {
        remote = true;
        this.headers = headers;
        if (url != null && URLUtil.isNetworkUrl(url)) {
            remoteUrl = url;
            // When the local folder lookup returns null, folderPath keeps the URL passed to the
            // superclass. The loader below is built after this replacement, so it uses the local
            // folder when there is one.
            String folder = HttpUtils.getLocalFolder(getDocumentId());
            if (folder != null) {
                folderPath = folder + File.separator;
            }
        }
        if (loader == null) {
            loader = new ImageLoader(Executors.newSingleThreadExecutor(), getFolderPath());
        }
    }

    private boolean matchesFilter(Article article, boolean yellow, boolean green) {
        // Type 0 always passes, type 1 only with the yellow flag, type 3 only with the green flag,
        // and any other type never.
        switch (article.getType()) {
            case 0: return true;
            case 1: return yellow;
            case 3: return green;
            default: return false;
        }
    }

    public String getArticlesUrl() {
        return "file://" + getFolderPath() + "articles/";
    }

    public String getArticleUrl(String id){
        Article article = getArticle(id);
        // An unknown id yields null rather than a URL.
        if (article == null){
            return null;
        } else {
            return CacheKeys.buildUrl(getBaseUrl(), article.getHtmlFile(), getHeaders());
        }
    }

    public Map getHeaders() {
        return headers;
    }

    /** The article last opened in the reader (null before any). */
    private String currentArticleId;

    public String getCurrentArticleId() {
        return currentArticleId;
    }

    public void setCurrentArticleId(String articleId) {
        this.currentArticleId = articleId;
    }

    /** The articles on a page (one-based), filtered by the two article flags. */
    public List<Article> getArticlesOnPage(int page, boolean yellow, boolean green) {
        // Same result as getArticlesForPage: each article whose PDF page numbers include the page.
        return getArticlesForPage(page, yellow, green);
    }

    /** The nearest article at or before a page: the last one on the page, else the previous one. */
    public Article getNearestArticle(int page, boolean yellow, boolean green) {
        // The last matching article on the page wins; otherwise the search falls back to earlier
        // pages.
        List<Article> onPage = getArticlesForPage(page, yellow, green);
        if (onPage != null && !onPage.isEmpty()) {
            return onPage.get(onPage.size() - 1);
        }
        return getPreviousArticle(page, yellow, green);
    }

    /** Paged publications are read right to left (isPaged carries the direction). */
    public boolean isRtl() {
        return isPaged();
    }

    /** Local folder of the publication's files (with a trailing separator). */
    public String getBaseFolder() {
        return getFolderPath();
    }

    public String getBasePath() {
        return getBaseFolder();
    }

    public String getBaseUrl() {
        String baseUrl = "";
        // Local publications get an empty base URL. Remote ones use remoteUrl up to and including
        // its last '/', computed once and kept in baseFolder, so "a/b/metadata.json" gives "a/b/".
        if (remote) {
            if (TextUtils.isEmpty(baseFolder)) {
                baseFolder = remoteUrl.substring(0, remoteUrl.lastIndexOf('/') + 1);
            }
            baseUrl = baseFolder;
        }

        return baseUrl;
    }

    /**
     * Returns the zones of all the articles on a page
     * @param page the page to return the zones for
     */
    public List getSectionsOnPage(int page, boolean yellow, boolean green) {
        ArrayList zones = new ArrayList<>();
        // The page argument is zero-based: articles are looked up on page + 1, while zones are
        // requested with the unchanged index, so page 0 selects articles on page 1 and their zones
        // for index 0.
        List<Article> pageArticles = getArticlesForPage(page + 1, yellow, green);
        for (Article article : pageArticles) {
            zones.addAll(article.getZonesForPage(page));
        }

        return zones;
    }

    public boolean isRemote ()
    {
        return remote;
    }

    public Bitmap getBitmap(String url) {
        return bitmapCache.get(url);
    }

    public void fetchMetadata() {
        String filePath = getFolderPath() + "metadata.json";
        File file = new File(filePath);
        // A local publication, or a remote one whose metadata file already exists, is parsed in
        // the background; otherwise the file is downloaded, and only when a network is available.
        // Without one nothing is started and no event is published.
        if (!remote || file.exists()) {
            try {
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(new PageLoadTask(this, filePath));
                executor.shutdown();
            } catch (Exception e) {
                publishEvent(PdfRenderer.LoadError.IO_ISSUE);
            }
            // This runs as soon as the task is handed over, without waiting for it to finish.
            renderer.setArticleCount(getArticleCount());
        } else {
            if (CacheKeys.isNetworkAvailable(AdrApp.SingletonManager.getInstance().getSetup().getContext())) {
                FileDownloadTask task = new FileDownloadTask(filePath, remoteUrl, new DownloadResultHandler(this));
                try {
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    executor.execute(task);
                    executor.shutdown();
                } catch (Exception e) {
                    e.printStackTrace();
                    publishEvent(PdfRenderer.LoadError.IO_ISSUE);
                }
            }
        }
    }

    protected void parseMetadata(String folderForPage, String filePath)
    {
        String json = HttpUtils.readText(folderForPage, filePath);
        try {
            JSONObject jsonRoot = new JSONObject(json);
            publicationId = jsonRoot.optString("id", "");
            // The timestamp is read as seconds and scaled to milliseconds, so 1700000000 becomes
            // 1,700,000,000,000.
            long pubTimestamp = jsonRoot.getLong("publication_timestamp") * 1000L;
            publicationDate = new Date(pubTimestamp);
            jsonRoot.optString("color_primary", null);
            jsonRoot.optString("color_secondary", null);
            jsonRoot.optString("supplier_license", null);
            JSONArray articlesArray = jsonRoot.getJSONArray("articles");
            int count = articlesArray.length();
            LinkedHashMap<String, Article> indexedArticles = new LinkedHashMap<>();
            for (int i = 0; i < count; i++) {
                JSONObject json2 = articlesArray.getJSONObject(i);
                Article article = new Article(json2);
                // Articles without any PDF page are dropped, which lets getSortedArticles read
                // index 0 of every kept article.
                if (article.getPdfPageNumbers().length > 0) {
                    indexedArticles.put(article.getId(), article);
                }
            }
            // The map is swapped in only after the whole array parsed. A JSON error, such as a
            // missing "articles" key, leaves the previous articles in place, though publicationId
            // may already have changed.
            articles.clear();
            articles.putAll(indexedArticles);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteFolder(String id) {
        // Only records the article as read through the renderer; no files are touched here.
        renderer.addReadArticle(id);
    }

    public void cacheBitmap(Bitmap bitmap, String id) {
        // The first bitmap cached for an id is kept; later ones for the same id are ignored until
        // it is evicted.
        if (bitmapCache.get(id) == null) {
            bitmapCache.put(id, bitmap);
        }
    }

    public Article getNextArticle(String id, boolean yellow, boolean green) {
        List<Article> sortedArticles = getSortedArticles(yellow, green);

        // Ids match case-insensitively; null is returned when the id is absent or belongs to the
        // last article.
        for (int i = 0; i < sortedArticles.size(); i++) {
            Article article = sortedArticles.get(i);
            if (article.getId().equalsIgnoreCase(id)) {
                if (i + 1 < sortedArticles.size()) {
                    return sortedArticles.get(i + 1);
                }
            }
        }

        return null;
    }

    /**
     * Returns an article.
     * @param id    the id of the article.
     * @return the {@link Article} matching the id, or null if there is none.
     */
    public Article getArticle(String id) {
        return (articles != null) ? articles.get(id) : null;
    }

    public int getArticleIndex(String id, boolean yellow, boolean green) {
        List<Article> sortedArticles = getSortedArticles(yellow, green);

        for (int i = 0; i < sortedArticles.size(); i++) {
            Article article = sortedArticles.get(i);
            if (article.getId().equalsIgnoreCase(id)) {
                return i;
            }
        }

        // An id that isn't found also yields 0, the same as the first article.
        return 0;
    }

    public List<Article> getArticlesForPage(int page, boolean yellow, boolean green) {
        ArrayList<Article> articles = new ArrayList<>();
        List<Article> articleList = getArticles(yellow, green);

        for (Article article : articleList) {
            int[] pagesArray = article.getPdfPageNumbers();
            // An article is added once for each listed page equal to the requested one, so a page
            // listed twice adds it twice.
            for (int getPage : pagesArray) {
                if (getPage == page) {
                    articles.add(article);
                }
            }
        }

        return articles;
    }

    public List<Article> getSortedArticles(boolean yellow, boolean green) {
        final List<Article> articles = getArticles(yellow, green);

        // Orders by first PDF page ascending; Collections.sort is stable, so ties keep metadata
        // order. getArticles returns a fresh list, so sorting it leaves the map untouched.
        Collections.sort(articles, (Object o1, Object o2) -> {
            Article article1 = (Article) o1;
            Article article2 = (Article) o2;

            return article1.getPdfPageNumbers()[0] - article2.getPdfPageNumbers()[0];
        });

        return articles;
    }

    public void release() {
        if (bitmapCache != null) {
            bitmapCache.evictAll();
        }
        final ImageLoader localLoader = loader;
        // The image loader's cache is cleared only when caching was enabled at construction.
        if (localLoader != null && cacheEnabled) localLoader.clearCache();
        deleteObservers();
    }

    public int getArticleCount() {
        return articles != null ? articles.size() : 0;
    }

    public void cacheArticle(Article article, WeakReference reference) {
        final ImageLoader localLoader = loader;
        if (localLoader == null) {
            return;
        }
        localLoader.loadImage(getBaseUrl(), article.getMainIllus(), getHeaders(), reference);
    }

    public Article getPreviousArticle(int currentPage, boolean yellow, boolean green) {
        Article previous = null;
        // Pages are scanned downward from currentPage - 1 to 1, and the first article of the
        // nearest non-empty page is returned; for currentPage 1 nothing is scanned and null
        // results.
        for (int i = currentPage - 1; i > 0 && previous == null; i--) {
            List<Article> articles = getArticlesForPage(i, yellow, green);
            if (!articles.isEmpty()) {
                previous = articles.get(0);
            }
        }
        return previous;
    }

    public List<Article> getArticles(boolean wYellow, boolean wGreen) {
        ArrayList<Article> articles = new ArrayList<>();

        if (this.articles != null) {
            for (Article article : this.articles.values()) {
                if (matchesFilter(article, wYellow, wGreen)) {
                    articles.add(article);
                }
            }
        }

        return articles;
    }


    public String getSupplierLicense() {
        return supplierLicense;
    }
}
