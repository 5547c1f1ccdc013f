package com.adaptivefolioreader.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the EPUB reader SDK's bookmark (SDK not served): a position (CFI) in a chapter,
 * written back under the keys the app reads it from (cfi, scope, title, summary, progress).
 */
public class Bookmark implements ExternalBookmark {
    private final String cfi;
    private final CustomLink link;
    private final String summary;
    private final String progress;

    public Bookmark(String cfi, CustomLink link, String summary, String progress) {
        this.cfi = cfi;
        this.link = link;
        this.summary = summary;
        this.progress = progress;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("cfi", cfi);
        json.put("scope", link != null ? link.getHref() : "");
        json.put("title", link != null ? link.getTitle() : "");
        json.put("summary", summary);
        json.put("progress", progress);
        return json;
    }
}
