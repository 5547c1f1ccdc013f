/*
 * Turns one catalog JSON object into a Download record. It throws a DATA_FORMAT_ERROR when uuid or
 * url is absent or JSON null. The name may be missing, and a language, when present, is stored as
 * the record's local path.
 */
package app.parser;

import app.model2.Download;

import com.tornemex.paxsdk.APXException;

import app.pax.ErrorKind;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads a catalog of content/catalogs/ (uuid, url, name, language) into its stored form. */
public final class CatalogParser {
    public static final CatalogParser INSTANCE = new CatalogParser();

    private CatalogParser() {
    }

    public Download parse(JSONObject json) throws APXException, JSONException {
        if (!json.has("uuid") || json.isNull("uuid")) throw new APXException("uuid is missing in catalog json", ErrorKind.DATA_FORMAT_ERROR);
        if (!json.has("url") || json.isNull("url")) throw new APXException("url is missing in catalog json", ErrorKind.DATA_FORMAT_ERROR);
        // optString with a null fallback leaves the name null when the key is absent.
        Download catalog = new Download(json.getString("uuid"), json.getString("url"), json.optString("name", null));
        if (json.has("language") && !json.isNull("language")) catalog.setLocalPath(json.getString("language"));
        return catalog;
    }
}
