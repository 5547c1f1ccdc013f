/*
 * Turns one media JSON object into a MediaEntry tied to an item id supplied by the caller. Common
 * fields are validated in a fixed order through requireField and collected in MediaFields. The
 * media type string then selects extra parsing: audio and video read a required duration through a
 * local callback, images read width and height through another, and other types get zero
 * dimensions. Both callbacks close over the input object and pass checked exceptions out unchanged
 * through sneakyThrow.
 */
package app.parser;

import kotlin.Unit;

import com.tornemex.paxsdk.APXException;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import log.Logger;

import app.model2.MediaEntry;

import org.json.JSONException;
import org.json.JSONObject;

import app.pax.ErrorKind;

public final class MediaFactory {
    public static final MediaFactory INSTANCE = new MediaFactory();

    private MediaFactory() {
    }

    /**
     * Immutable snapshot of the validated common fields. key may be null; every other String is
     * null-checked on construction.
     */
    public static final class MediaFields {
        private final String category;
        private final String componentUrl;
        private final String key;
        private final String mimeType;
        private final int size;
        private final String type;
        private final String url;
        private final String uuid;

        public MediaFields(String url, String uuid, String category, String mimeType, int size, String component, String type, String key) {
            Intrinsics.checkNotNullParameter(url, "url");
            Intrinsics.checkNotNullParameter(uuid, "uuid");
            Intrinsics.checkNotNullParameter(category, "category");
            Intrinsics.checkNotNullParameter(mimeType, "mimeType");
            Intrinsics.checkNotNullParameter(component, "component");
            Intrinsics.checkNotNullParameter(type, "type");
            this.url = url;
            this.uuid = uuid;
            this.category = category;
            this.mimeType = mimeType;
            this.size = size;
            this.componentUrl = component;
            this.type = type;
            this.key = key;
        }

        public final String getUrl() {
            return this.url;
        }

        public final String getUuid() {
            return this.uuid;
        }

        public final String getCategory() {
            return this.category;
        }

        public final String getMimeType() {
            return this.mimeType;
        }

        public final int getSize() {
            return this.size;
        }

        public final String getComponentUrl() {
            return this.componentUrl;
        }

        public final String getType() {
            return this.type;
        }

        public final String getKey() {
            return this.key;
        }
    }

    /**
     * Passes only when the key exists and is not JSON null. Otherwise it throws DATA_FORMAT_ERROR
     * naming the field, for example "size is missing in media json".
     */
    private final void requireField(JSONObject jsonObject, String fieldName) throws APXException {
        if (jsonObject.has(fieldName) && !jsonObject.isNull(fieldName)) {
            return;
        }
        throw new APXException(fieldName + " is missing in media json", ErrorKind.DATA_FORMAT_ERROR);
    }

    public final MediaEntry createMedia(final JSONObject jsonObject, String itemId) throws APXException, JSONException {
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        Intrinsics.checkNotNullParameter(itemId, "itemId");
        // Fields are checked in this order, so the first one that fails decides the message.
        // getInt can still throw JSONException when a present size is not numeric.
        requireField(jsonObject, "type");
        final String type = jsonObject.getString("type");
        requireField(jsonObject, "url");
        final String url = jsonObject.getString("url");
        requireField(jsonObject, "uuid");
        final String uuid = jsonObject.getString("uuid");
        requireField(jsonObject, "category");
        final String category = jsonObject.getString("category");
        requireField(jsonObject, "mimeType");
        final String mimeType = jsonObject.getString("mimeType");
        requireField(jsonObject, "size");
        final int size = jsonObject.getInt("size");
        // components is required inside links. key is optional there and becomes null when it is
        // absent or JSON null.
        requireField(jsonObject, "links");
        JSONObject links = jsonObject.getJSONObject("links");
        Intrinsics.checkNotNullExpressionValue(links, "links");
        requireField(links, "components");
        String componentUrl = links.getString("components");
        Intrinsics.checkNotNullExpressionValue(componentUrl, "links.getString(MediaEntity.jsonKeyComponentUrl)");
        final String key = links.has("key") && !links.isNull("key") ? links.getString("key") : null;
        Intrinsics.checkNotNullExpressionValue(url, "url");
        Intrinsics.checkNotNullExpressionValue(uuid, "uuid");
        Intrinsics.checkNotNullExpressionValue(category, "category");
        Intrinsics.checkNotNullExpressionValue(mimeType, "mimeType");
        Intrinsics.checkNotNullExpressionValue(type, "type");
        final MediaFields mediaFields = new MediaFields(url, uuid, category, mimeType, size, componentUrl, type, key);
        Logger.Companion companion = Logger.Companion;
        companion.info("MediaFactory", "required fields are OK");
        // duration.element is written from inside the callback below. It stays 0 unless an AudioMedia or
        // VideoMedia entry supplies a duration.
        final Ref.LongRef duration = new Ref.LongRef();
        duration.element = 0L;
        companion.info("MediaFactory", "Parsing the specific media type: " + mediaFields.getType() + " details");
        // Invoked only for audio and video. A missing duration throws APXException, which
        // sneakyThrow lets escape invoke unwrapped even though Function0 declares no checked
        // exceptions.
        Function0 parseDuration = new Function0() {
            @Override
            public Object invoke() {
                readDuration();
                return Unit.INSTANCE;
            }

            public final void readDuration() {
                try {
                    if (jsonObject.has("duration")) {
                        duration.element = jsonObject.getLong("duration");
                    } else {
                        throw new APXException("Media duration is missing", ErrorKind.DATA_FORMAT_ERROR);
                    }
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }
        };
        // Used only for images. An absent or null dimension is not an error: it logs a warning and
        // yields 0. A value that is not numeric still throws JSONException through sneakyThrow.
        kotlin.jvm.functions.Function1 readDimension = new kotlin.jvm.functions.Function1() {
            @Override
            public Object invoke(Object jsonKeyDimension) {
                return invoke((String) jsonKeyDimension);
            }

            public final Integer invoke(String jsonKeyDimension) {
                try {
                    Intrinsics.checkNotNullParameter(jsonKeyDimension, "jsonKeyDimension");
                    if (jsonObject.has(jsonKeyDimension) && !jsonObject.isNull(jsonKeyDimension)) {
                        return Integer.valueOf(jsonObject.getInt(jsonKeyDimension));
                    }
                    Logger.Companion.warn("MediaFactory", "Media dimension " + jsonKeyDimension + " is missing");
                    return 0;
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }
        };
        String mediaType = mediaFields.getType();
        int hashCode = mediaType.hashCode();
        int width;
        int height;
        // Branches on the type's hash code first and confirms with equals, so a type that matches
        // neither check gets no duration and zero dimensions. Example: ImageMedia with imageWidth
        // 640 and no imageHeight gives width 640, height 0 and one warning.
        if (hashCode == -769215026) {
            if (mediaType.equals("AudioMedia")) {
                parseDuration.invoke();
            }
            width = 0;
            height = 0;
        } else if (hashCode != 358538313) {
            if (hashCode == 533615465 && mediaType.equals("ImageMedia")) {
                width = (Integer) readDimension.invoke("imageWidth");
                height = (Integer) readDimension.invoke("imageHeight");
            } else {
                width = 0;
                height = 0;
            }
        } else {
            if (mediaType.equals("VideoMedia")) {
                parseDuration.invoke();
            }
            width = 0;
            height = 0;
        }
        // protection is optional but is checked with has only, so unlike key it does not screen
        // out a JSON null value.
        String protection = jsonObject.has("protection") ? jsonObject.getString("protection") : null;
        // The last constructor argument is null; duration and dimensions are applied afterwards
        // through setters.
        MediaEntry mediaEntry = new MediaEntry(mediaFields.getUuid(), mediaFields.getUrl(), mediaFields.getCategory(), mediaFields.getMimeType(), mediaFields.getSize(), mediaFields.getComponentUrl(), mediaFields.getKey(), itemId, mediaFields.getType(), protection, null);
        mediaEntry.setTimestamp(0L);
        // Stores the value read by parseDuration; for image and other types it is still 0.
        mediaEntry.setLastAccessed(duration.element);
        mediaEntry.setHeight(height);
        mediaEntry.setWidth(width);
        return mediaEntry;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is erased, the cast does nothing at runtime and the original throwable
        // propagates. The RuntimeException return type only lets callers write throw
        // sneakyThrow(e); the method never returns.
        throw (T) thrown;
    }
}
