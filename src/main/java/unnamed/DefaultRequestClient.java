/*
 * Implements the request client over HttpURLConnection with the shared user agent. fetchStream
 * hands the caller a live body stream, inflated when needed, using fixed 90-second timeouts.
 * fetchString reads the whole body as UTF-8 text with a timeout the caller chooses, closes the
 * connection and reports the response code. Both turn a SocketTimeoutException into a "Request
 * time out" message and any other IOException into a "Request failed" one.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.zip.InflaterInputStream;

final class DefaultRequestClient implements RequestClient {
    @Override
    public final void fetchStream(String url, StreamCallback callback) {
        InputStream inputStream;
        try {
            DebugLog.debug("DefaultRequestClient: (stream) " + url);
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestProperty("User-Agent", NetworkUtils.getUserAgent());
            connection.setConnectTimeout(90000);
            connection.setReadTimeout(90000);
            // getInputStream throws an IOException for error statuses such as 404, so those end in
            // onFailure rather than onStream.
            inputStream = connection.getInputStream();
            if (!inputStream.markSupported()) {
                inputStream = new BufferedInputStream(inputStream);
            }
            // Peek at the first byte to detect a zlib-compressed body
            inputStream.mark(1);
            int read = inputStream.read();
            inputStream.reset();
            // A zlib stream's first byte has compression method 8 in its low four bits; 0x78, the
            // usual first byte, gives 8. Because reset put the byte back, the inflater still sees
            // the full header. Any other body passes through unchanged.
            InputStream inputStream2 = (read & 15) == 8 ? new InflaterInputStream(inputStream) : inputStream;
            connection.getResponseCode();
            callback.onStream(inputStream2);
        } catch (SocketTimeoutException e) {
            callback.onFailure("Request time out");
        } catch (IOException e2) {
            callback.onFailure("Request failed");
        }
    }

    @Override
    public final void fetchString(String url, int timeoutMs, StringCallback callback) {
        int responseCode = -1;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestProperty("User-Agent", NetworkUtils.getUserAgent());
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            // The code is read first so the failure message below can include it. It stays -1 if
            // the connection fails before any status arrives.
            responseCode = connection.getResponseCode();
            DebugLog.debug("DefaultRequestClient: (string)(" + responseCode + ") " + url);
            InputStreamReader inputStreamReader = new InputStreamReader(connection.getInputStream(), "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder sb2 = new StringBuilder();
            try {
                for (int read = bufferedReader.read(); read != -1; read = bufferedReader.read()) {
                    sb2.append((char) read);
                }
            } finally {
                try {
                    bufferedReader.close();
                } finally {
                    connection.disconnect();
                }
            }
            callback.onResponse(responseCode, sb2.toString());
        } catch (SocketTimeoutException e) {
            callback.onError("Request time out", e);
        } catch (IOException e2) {
            callback.onError("Request failed " + responseCode, e2);
        }
    }
}
