package com.adaptivefolioreader.model;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the EPUB reader SDK's bookmark type (SDK not served): a bookmark saved as JSON. */
public interface ExternalBookmark {
    JSONObject toJSON() throws JSONException;
}
