package unnamed;

import android.content.Context;

import com.dalrevio.sdk.internal.entity.AirportData;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;

/**
 * Reads the airport list AirportsDownloadTask saved in the cache directory (airports_17.json:
 * {"version": n, "rows": [airport, ...]}). No file yet, or a file that cannot be read, gives an
 * empty list.
 */
final class AirportLoader {
    private AirportLoader() {
    }

    static ArrayList<AirportData> loadAirports(Context context) {
        ArrayList<AirportData> airports = new ArrayList<>();
        File file = new File(context.getCacheDir(), "airports_17.json");
        if (!file.exists()) {
            return airports;
        }
        Gson gson = new Gson();
        try (Reader reader = new FileReader(file)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            for (JsonElement row : root.getAsJsonArray("rows")) {
                airports.add(gson.fromJson(row, AirportData.class));
            }
        } catch (IOException | RuntimeException e) {
            DebugLog.debug("Airports could not be read: " + e);
            airports.clear();
        }
        return airports;
    }
}
