/*
 * Turns one item JSON into an ApxItem row plus its stored medias, visual download entries and
 * group keys, then hands all four to the repository's stageItem in a single call. toApxItem runs
 * first and checks the required fields, so an item lacking uuid, url, title, hash or type throws
 * before any media is read or anything is staged. Optional text fields become null when absent or
 * JSON null. Dates are read in UTC against three ISO-8601 patterns.
 */
package app.parser;

import app.model2.ApxItem;
import app.model2.DownloadEntry;
import app.model2.ItemGroupKey;
import app.model2.MediaEntry;
import app.pax.ErrorKind;

import com.tornemex.paxsdk.APXException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import repository.Repository;
import repository.RepositoryPool;

/**
 * Reads an item of content/catalogs/../items/ with its medias ("mediasExtended"), its visuals
 * and its group links, and stages it in the repository for the sync's commitChanges.
 */
public final class ItemParser {
    public static final ItemParser INSTANCE = new ItemParser();

    /**
     * Tried in order, most precise first. The plain-day pattern comes last because
     * DateFormat.parse(String) need not consume the whole text; tried first, it would read only
     * the day of a full timestamp and drop the time.
     */
    private static final String[] DATE_FORMATS = {"yyyy-MM-dd'T'HH:mm:ss.SSSX", "yyyy-MM-dd'T'HH:mm:ssX", "yyyy-MM-dd"};

    private ItemParser() {
    }

    /**
     * @param fullItem   the item JSON
     * @param medias     its medias
     * @param position   its place in the catalog
     * @param catalogUuid the catalog it is in
     * @param groups     the urls of its groups
     */
    public void parseItem(JSONObject fullItem, JSONArray medias, int position, String catalogUuid, List groups) throws APXException, JSONException {
        // Built first: it validates the required fields and supplies the uuid that every media,
        // visual and group key is linked to.
        ApxItem item = toApxItem(fullItem, position, catalogUuid);
        List<MediaEntry> mediaEntries = new ArrayList<>();
        // One media that fails to parse aborts the whole item, before anything reaches the
        // repository.
        for (int i = 0; i < medias.length(); i++) {
            mediaEntries.add(MediaFactory.INSTANCE.createMedia(medias.getJSONObject(i), item.getUuid()));
        }
        List<DownloadEntry> visuals = new ArrayList<>();
        // Visuals are optional; a missing or null key leaves the list empty.
        if (fullItem.has("visuals") && !fullItem.isNull("visuals")) {
            for (Object v : VisualFactory.INSTANCE.parseVisuals(fullItem.getJSONArray("visuals"), item.getUuid(), null)) {
                visuals.add((DownloadEntry) v);
            }
        }
        List<ItemGroupKey> keys = new ArrayList<>();
        // Each group url becomes one key pairing it with this item; the elements are cast, so they
        // must be Strings.
        for (Object group : groups) keys.add(new ItemGroupKey(item.getUuid(), (String) group));
        Repository repository = RepositoryPool.getRepository(RepositoryPool.getInstance());
        // Nothing reaches the repository until every part above has been built without a throw.
        repository.stageItem(item, mediaEntries, visuals, keys);
    }

    ApxItem toApxItem(JSONObject json, int position, String catalogUuid) throws APXException, JSONException {
        // All five must be present and non-null, and the error names the first one missing, so an
        // item without a hash fails with "hash is missing in item json".
        for (String key : new String[]{"uuid", "url", "title", "hash", "type"}) {
            if (!json.has(key) || json.isNull(key)) throw new APXException(key + " is missing in item json", ErrorKind.DATA_FORMAT_ERROR);
        }
        // A missing or null publishDate becomes 0, the same value parseDate gives for an
        // unreadable one.
        long publishDate = json.has("publishDate") && !json.isNull("publishDate") ? parseDate(json.getString("publishDate")) : 0L;
        ApxItem item = new ApxItem(json.getString("uuid"), json.getString("url"), json.getString("title"), publishDate,
                json.getString("hash"), position, json.getString("type"));
        // The catalog comes from the caller, not from the item JSON.
        item.setCatalogId(catalogUuid);
        item.setDescription(text(json, "description"));
        item.setRevision(json.optLong("revision", 0L));
        item.setAuthor(text(json, "author"));
        item.setAlbum(text(json, "album"));
        item.setTrackNumber(text(json, "trackNumber"));
        item.setEdition(text(json, "edition"));
        item.setTome(text(json, "tome"));
        item.setEpisode(text(json, "episode"));
        item.setDestination(text(json, "destination"));
        item.setCountry(text(json, "country"));
        item.setRatings(text(json, "ratings"));
        item.setSynopsis(text(json, "synopsis"));
        item.setSeason(text(json, "season"));
        item.setDirector(text(json, "director"));
        item.setRTL(json.optBoolean("isRTL", false));
        item.setActionType(text(json, "actionType"));
        item.setActionValue(text(json, "actionValue"));
        return item;
    }

    /**
     * Treats an absent key and an explicit JSON null alike, so callers see one empty case: null.
     */
    private static String text(JSONObject json, String key) throws JSONException {
        return json.has(key) && !json.isNull(key) ? json.getString(key) : null;
    }

    /** An ISO-8601 date (with or without milliseconds, or a plain day) in ms; 0 when unreadable. */
    static long parseDate(String value) {
        for (String pattern : DATE_FORMATS) {
            // A fresh SimpleDateFormat per pattern and call, so this non-thread-safe class is
            // never shared between parses.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ROOT);
            // The two timestamp patterns read their offset through X, so UTC only decides the
            // plain-day case, which is read as midnight UTC.
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                Date date = format.parse(value);
                if (date != null) return date.getTime();
            } catch (ParseException ignored) {
                // next pattern
            }
        }
        // No pattern matched, so the caller stores 0, the same as for a missing date.
        return 0L;
    }
}
