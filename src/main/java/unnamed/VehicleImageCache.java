/*
 * Loads vehicle PNGs from assets, scales them to a screen density and keeps them in a process-wide
 * LRU cache keyed by file name plus effective density. Assets come from a 320 or a 640 folder:
 * above 320 dpi the 640 set is used. Each image is scaled by density divided by the folder's base
 * value. Hit and miss counters are static and are reset only by resetCounters.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

final class VehicleImageCache {
    // Hits = cached bitmap found
    // Misses = bitmap not found and created from asset

    private static VehicleImageCache instance;
    private androidx.collection.LruCache bitmapCache;
    private final AssetManager assets;
    private final BitmapFactory.Options decodeOptions;
    private static int cacheHits = 0, cacheMisses = 0;

    private VehicleImageCache(Context context) {
        // LruCache counts entries unless sizeOf is overridden, so up to 1500 bitmaps are held.
        bitmapCache = new androidx.collection.LruCache(1500);
        assets = context.getResources().getAssets();
        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // With inScaled off the decoded size equals the file's pixel size, so the explicit resize
        // below is the only scaling.
        decodeOptions.inScaled = false;
    }

    public static VehicleImageCache getInstance(Context context) {
        if (instance == null) {
            DebugLog.debug("ImageCache CREATE");
            instance = new VehicleImageCache(context);
        }
        return instance;
    }

    static void resetCounters() {
        cacheHits = 0;
        cacheMisses = 0;
    }

    // Given a filename and density, find best match bitmap
    final Bitmap loadBitmap(String filename, int density, int bgSkinId) {

        String folder = "Vehicles/320/";
        float divisor = 320.0f;

        // The compound assignment truncates back to int, e.g. 480 dpi becomes 320 (from 320.016)
        // and so loads from the 320 folder.
        if (bgSkinId == 1)
            density *= 0.6667f;

        if (density > 320) {
            folder = "Vehicles/640/";
            divisor = 640.0f;
        }

        // Uses the adjusted density, so one file at different effective densities is cached as
        // separate entries.
        String key = filename + String.valueOf(density);
        Bitmap result = null;

        result = (Bitmap) bitmapCache.get(key);

        if (result == null) { //bitmap not cached, load from assets and store to cache

            cacheMisses++;

            InputStream stream = null;
            try {
                stream = assets.open("new_common_binaries/" + folder + filename + ".png");
            } catch (IOException e) {
                if (DebugLog.enabled) {
                    Log.e("fr24sdk", "Loading asset failed for " + filename);
                }
            }

            // A missing asset leaves result null and caches nothing, so the open is tried again on
            // the next call.
            if (stream != null) {
                Bitmap raw = BitmapFactory.decodeStream(stream, null, decodeOptions);
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
                // E.g. 480 dpi loads the 640 asset at 0.75, so an image 100 pixels wide becomes
                // 75.
                float divisionValue = (float) density / divisor;
                int newWidth = (int) (raw.getWidth() * divisionValue), newHeight = (int) (raw.getHeight() * divisionValue);
                result = Bitmap.createScaledBitmap(raw, newWidth, newHeight, true);

                bitmapCache.put(key, result);
            }
        } else {
            cacheHits++;
        }

        return result;
    }

}
