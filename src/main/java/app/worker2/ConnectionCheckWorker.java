/*
 * Checks whether a URL answers a plain GET with a 2xx status, and returns true or false. The
 * connection comes from ConnectionFactory with the application id and timeout. Redirects are not
 * followed, so a 3xx reply counts as false, and caches are bypassed.
 */
package app.worker2;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import network.ConnectionFactory;

public final class ConnectionCheckWorker extends Worker2 {
    private final String applicationId;
    private final int timeout;
    private final String url;

    public ConnectionCheckWorker(String path, String applicationId, int timeout) {
        this.url = path;
        this.applicationId = applicationId;
        this.timeout = timeout;
    }

    @Override // java.util.concurrent.Callable
    public Boolean call() throws IOException, InterruptedException {
        boolean success = false;
        URL url = new URL(this.url);
        HttpURLConnection connection = ConnectionFactory.INSTANCE.createConnection(url, this.applicationId, this.timeout);
        connection.setRequestMethod("GET");
        connection.setInstanceFollowRedirects(false);
        connection.setUseCaches(false);
        try {
            try {
                connection.connect();
                int responseCode = connection.getResponseCode();
                if (200 <= responseCode && 299 >= responseCode) {
                    success = true;
                }
                // An interrupt that arrives after the status is read throws instead of returning
                // the result.
                checkInterrupted();
                // HttpURLConnection.getInputStream throws for 4xx and 5xx statuses, so those
                // replies end in an IOException rather than false.
                connection.getInputStream().close();
                return Boolean.valueOf(success);
            } catch (Exception e) {
                throw e;
            }
        } finally {
            connection.disconnect();
        }
    }
}
