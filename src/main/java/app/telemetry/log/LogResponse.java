/*
 * Reads the server's JSON reply to get the wait time before the next request, and wraps it as a
 * LogResponse backed by LogResponseData.
 */
package app.telemetry.log;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.Reader;

public abstract class LogResponse {


    /**
     * Scans the top-level object and skips every other member. It returns on the first
     * nextRequestWaitMillis, which may be a number or a numeric string, so
     * {"nextRequestWaitMillis":"5000"} gives 5000. A non-numeric string makes Long.parseLong throw
     * NumberFormatException. If the field is missing, it throws IOException. Either way, the
     * finally block closes the JsonReader and the underlying Reader.
     */
    public static LogResponse parse(Reader reader) throws IOException {
        JsonReader jr = new JsonReader(reader);
        try {
            jr.beginObject();
            while (jr.hasNext()) {
                if (jr.nextName().equals("nextRequestWaitMillis")) {
                    if (jr.peek() == JsonToken.STRING) {
                        return of(Long.parseLong(jr.nextString()));
                    }
                    return of(jr.nextLong());
                }
                jr.skipValue();
            }
            throw new IOException("Response is missing nextRequestWaitMillis field.");
        } finally {
            jr.close();
        }
    }

    static LogResponse of(long nextRequestWaitMillis) {
        return new LogResponseData(nextRequestWaitMillis);
    }

    public abstract long getNextRequestWaitMillis();
}
