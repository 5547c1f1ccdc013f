/*
 * Holds one document's reading activity in memory and converts it to and from the JSON stored in
 * usage.json. Page numbers are 1-based in JSON and 0-based in memory: fromJson subtracts one on
 * the way in and toJson adds one on the way out. fromJson parses every known key leniently and
 * drops bad or duplicate entries. toJson writes only the sections that match documentType.
 * UserActivityManager owns the instance, changes it through the package-private setters and list
 * getters, and serialises it after each change.
 */
package app.activity.usage;

import android.text.TextUtils;

import com.adaptivefolioreader.model.Bookmark;
import com.adaptivefolioreader.model.CustomLink;
import com.adaptivefolioreader.model.ExternalBookmark;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializable so a UserActivityManager that holds it in a field can itself be serialised.
 */
final class UserActivityInfo implements Serializable {
    /**
     * Bookmarked page indexes, 0-based. They are kept free of duplicates by fromJson and by the
     * manager's contains checks.
     */
    private final List<Integer> pageBookmarks = new ArrayList<>();
    /**
     * Read page indexes, 0-based. toJson may add lastPage to this list when it is empty.
     */
    private final List<Integer> readPages = new ArrayList<>();
    private final List<String> readArticles = new ArrayList<>();
    /**
     * EPUB bookmarks, filled only from JSON here; toJson writes each one through its own toJSON().
     */
    private final List<ExternalBookmark> epubBookmarks = new ArrayList<>();
    /**
     * fromJson never reads the two timestamps, page_count or article_count back, so a loaded
     * instance starts them at zero until the manager sets them.
     */
    private long openTimestamp;
    private long closeTimestamp;
    /**
     * Chooses which sections toJson writes. The match is case-insensitive against UNKNOWN,
     * PAGE_DOCUMENT, RICH, ARTICLE and EPUB.
     */
    private String documentType = "UNKNOWN";
    private int pageCount = 0;
    private int articleCount = 0;
    /**
     * 0-based. A stored last_page of 1, or a missing one, becomes 0.
     */
    private int lastPage = 0;
    private String lastArticle = "";
    private String lastEpubPosition = "";

    /**
     * Never throws on bad input. If the text is not a JSON object, the constructor throws and an
     * empty default instance is returned. If a later step throws, the fields already filled are
     * kept.
     */
    static UserActivityInfo fromJson(String jsonContent) {
        UserActivityInfo info = new UserActivityInfo();
        try {
            JSONObject jobj = new JSONObject(jsonContent);
            JSONArray jbArr = jobj.optJSONArray("page_bookmarks");
            if (jbArr != null) {
                for (int i = 0; i < jbArr.length(); i++) {
                    // Shifts to 0-based and drops non-positive and duplicate values; for example
                    // [3, 3, 0] becomes [2].
                    int page = jbArr.optInt(i) - 1;
                    if (page >= 0 && !info.pageBookmarks.contains(page)) {
                        info.pageBookmarks.add(page);
                    }
                }
            }
            JSONArray rpArr = jobj.optJSONArray("read_pages");
            if (rpArr != null) {
                for (int i = 0; i < rpArr.length(); i++) {
                    int page = rpArr.optInt(i) - 1;
                    // Applies the same shift and duplicate check as the bookmarks, but keeps only
                    // indexes above zero.
                    if (page > 0 && !info.readPages.contains(page)) {
                        info.readPages.add(page);
                    }
                }
            }
            JSONArray raArr = jobj.optJSONArray("read_articles");
            if (raArr != null) {
                for (int i = 0; i < raArr.length(); i++) {
                    String article = raArr.optString(i);
                    // Skips empty strings, which optString also returns for non-string or missing
                    // entries, and skips repeats.
                    if (!TextUtils.isEmpty(article) && !info.readArticles.contains(article)) {
                        info.readArticles.add(article);
                    }
                }
            }
            // Defaults to 1 before the shift, so a file without last_page reopens at index 0.
            info.lastPage = jobj.optInt("last_page", 1) - 1;
            String lastArticle = jobj.optString("last_article");
            // A missing key leaves the field's empty-string default in place.
            if (!TextUtils.isEmpty(lastArticle)) {
                info.lastArticle = lastArticle;
            }
            String lastPosition = jobj.optString("last_epub_position");
            if (!TextUtils.isEmpty(lastPosition)) {
                info.lastEpubPosition = lastPosition;
            }
            JSONArray epubBookmarks = jobj.optJSONArray("epub_bookmarks");
            if (epubBookmarks != null && epubBookmarks.length() > 0) {
                for (int i = 0; i < epubBookmarks.length(); i++) {
                    JSONObject bookmarkJSON = epubBookmarks.optJSONObject(i);
                    // Entries that are not objects, or that lack cfi or scope, come back null and
                    // are skipped.
                    ExternalBookmark bookmark = parseEpubBookmark(bookmarkJSON);
                    if (bookmark != null) {
                        info.epubBookmarks.add(bookmark);
                    }
                }
            }

            info.documentType = jobj.optString("document_type", "UNKNOWN");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Builds a Bookmark whose link takes the title and the scope value as its href. It returns
     * null unless both cfi and scope are non-empty.
     */
    private static ExternalBookmark parseEpubBookmark(JSONObject bookmarkJSON) {
        ExternalBookmark bookmark = null;
        if (bookmarkJSON != null) {
            String cfi = bookmarkJSON.optString("cfi", "");
            String href = bookmarkJSON.optString("scope", "");
            String summary = bookmarkJSON.optString("summary", "");
            String title = bookmarkJSON.optString("title", "");
            String progress = bookmarkJSON.optString("progress", "");

            if (!TextUtils.isEmpty(cfi) && !TextUtils.isEmpty(href)) {
                bookmark = new Bookmark(cfi, new CustomLink(title, href, 0), summary, progress);
            }
        }
        return bookmark;
    }

    List<String> getReadArticles() {
        return readArticles;
    }

    void setArticleCount(int articleCount) {
        this.articleCount = articleCount;
    }

    void setCloseTimestamp(long closeTimestamp) {
        this.closeTimestamp = closeTimestamp;
    }

    void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    void setOpenTimestamp(long openTimestamp) {
        this.openTimestamp = openTimestamp;
    }

    void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }

    void setLastArticle(String lastArticle) {
        this.lastArticle = lastArticle;
    }

    int getLastPage() {
        return lastPage;
    }

    List<Integer> getPageBookmarks() {
        return pageBookmarks;
    }

    List<Integer> getReadPages() {
        return readPages;
    }

    // <editor-fold defaultstate="collapsed" desc="public">
    public String toJson() {
        // Timestamps and document type are always written; the three type checks below add page,
        // article and EPUB sections, and UNKNOWN gets all three. Any other type string yields only
        // those three keys.
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("open_timestamp", openTimestamp);
            jobj.put("close_timestamp", closeTimestamp);
            jobj.put("document_type", documentType);
            if (documentType.compareToIgnoreCase("UNKNOWN") == 0 || documentType.compareToIgnoreCase("PAGE_DOCUMENT") == 0 || documentType.compareToIgnoreCase("RICH") == 0) {
                jobj.put("last_page", lastPage + 1);
                // When no page has been recorded, the last page is counted as read before writing.
                // This changes the in-memory list too; for example lastPage 0 stores [0] and
                // writes read_pages [1]. The lastPage + 1 != 0 test skips this for an index of -1.
                if (readPages != null && readPages.size() == 0 && lastPage + 1 != 0)
                    readPages.add(lastPage);
                // Copies into a new list with each index plus one, so the stored 0-based list is
                // left as it is.
                List<Integer> readPagesFixed = new ArrayList<Integer>(readPages != null ? readPages.size() : 0);
                if (readPages != null) {
                    for (Integer item : readPages) {
                        readPagesFixed.add(item + 1);
                    }
                }
                jobj.put("read_pages", new JSONArray(readPagesFixed));
                jobj.put("page_count", pageCount);
                List<Integer> pageBookmarksFixed = new ArrayList<>(pageBookmarks.size());
                for (Integer item : pageBookmarks) {
                    pageBookmarksFixed.add(item + 1);
                }
                jobj.put("page_bookmarks", new JSONArray(pageBookmarksFixed));
            }
            // RICH documents carry both page and article data, so RICH appears in this check as
            // well as in the page check.
            if (documentType.compareToIgnoreCase("UNKNOWN") == 0 || documentType.compareToIgnoreCase("ARTICLE") == 0 || documentType.compareToIgnoreCase("RICH") == 0) {
                jobj.put("last_article", lastArticle);
                jobj.put("read_articles", new JSONArray(readArticles));
                jobj.put("article_count", articleCount);
            }
            if (documentType.compareToIgnoreCase("UNKNOWN") == 0 || documentType.compareToIgnoreCase("EPUB") == 0) {
                // Left out when empty, so fromJson keeps its own empty default on the next load.
                if (!TextUtils.isEmpty(lastEpubPosition)) {
                    jobj.put("last_epub_position", lastEpubPosition);
                }
                if (epubBookmarks != null && epubBookmarks.size() > 0) {
                    JSONArray epubBookmarksJSONArray = new JSONArray();
                    for (ExternalBookmark bookmark : epubBookmarks) {
                        epubBookmarksJSONArray.put(bookmark.toJSON());
                    }
                    jobj.put("epub_bookmarks", epubBookmarksJSONArray);
                }
            }
        } catch (JSONException e) {
            // A failed put leaves the keys added before it, and that partial object is still
            // returned.
            e.printStackTrace();
        }

        return jobj.toString();
    }
    //</editor-fold>
}
