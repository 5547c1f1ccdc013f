/*
 * Converts JSON descriptions of visuals into DownloadEntry records linked to an item id and a
 * group id. parseVisuals walks an array, calls parseVisual for each element and collects the
 * results. parseVisual requires url, category, size, width and height in that order and throws
 * APXException with DATA_FORMAT_ERROR for the first one absent. VisualFields holds the parsed
 * values between validation and construction.
 */
package app.parser;

import com.tornemex.paxsdk.APXException;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import log.Logger;

import app.model2.DownloadEntry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.pax.ErrorKind;

public final class VisualFactory {
    public static final VisualFactory INSTANCE = new VisualFactory();

    private VisualFactory() {
    }

    /**
     * Collects the validated values. url and category are null-checked; the three ints carry
     * whatever the JSON gave, including zero or negative numbers.
     */
    private static final class VisualFields {
        private final String category;
        private final int height;
        private final int size;
        private final String url;
        private final int width;

        public VisualFields(String url, String category, int size, int width, int height) {
            Intrinsics.checkNotNullParameter(url, "url");
            Intrinsics.checkNotNullParameter(category, "category");
            this.url = url;
            this.category = category;
            this.size = size;
            this.width = width;
            this.height = height;
        }

        public final String getUrl() {
            return this.url;
        }

        public final String getCategory() {
            return this.category;
        }

        public final int getSize() {
            return this.size;
        }

        public final int getWidth() {
            return this.width;
        }

        public final int getHeight() {
            return this.height;
        }
    }

    /**
     * Returns DownloadEntry objects in array order; an empty array yields an empty list.
     */
    public final List parseVisuals(JSONArray jsonArray, String itemId, String groupId) throws JSONException {
        Intrinsics.checkNotNullParameter(jsonArray, "jsonArray");
        ArrayList visuals = new ArrayList();
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            // getJSONObject runs outside the try, so an element that is not an object throws
            // JSONException out of the method and discards the results gathered so far.
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            try {
                Intrinsics.checkNotNullExpressionValue(jsonObject, "jsonObject");
                visuals.add(parseVisual(jsonObject, itemId, groupId));
            } catch (Exception e) {
                Logger.Companion.error("VisualFactory", "Error parsing a visual. Error: " + e.getLocalizedMessage());
            }
        }
        return visuals;
    }

    public final DownloadEntry parseVisual(JSONObject jsonObject, String itemId, String groupId) throws APXException, JSONException {
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        if (!jsonObject.has("url")) {
            throw new APXException("Visual url is missing", ErrorKind.DATA_FORMAT_ERROR);
        }
        String url = jsonObject.getString("url");
        Intrinsics.checkNotNullExpressionValue(url, "jsonObject.getString(VisualEntity.jsonKeyUrl)");
        if (!jsonObject.has("category")) {
            throw new APXException("Visual category is missing", ErrorKind.DATA_FORMAT_ERROR);
        }
        String category = jsonObject.getString("category");
        Intrinsics.checkNotNullExpressionValue(category, "jsonObject.getString(VisualEntity.jsonKeyCategory)");
        if (!jsonObject.has("size")) {
            throw new APXException("Visual size is missing", ErrorKind.DATA_FORMAT_ERROR);
        }
        int size = jsonObject.getInt("size");
        if (!jsonObject.has("width")) {
            throw new APXException("Visual width is missing", ErrorKind.DATA_FORMAT_ERROR);
        }
        int width = jsonObject.getInt("width");
        if (!jsonObject.has("height")) {
            throw new APXException("Visual height is missing", ErrorKind.DATA_FORMAT_ERROR);
        }
        VisualFields visualFields = new VisualFields(url, category, size, width, jsonObject.getInt("height"));
        // DownloadEntry takes height before width. itemId and groupId are passed through without
        // checks.
        return new DownloadEntry(visualFields.getUrl(), visualFields.getCategory(), visualFields.getHeight(), visualFields.getWidth(), visualFields.getSize(), itemId, groupId);
    }
}
