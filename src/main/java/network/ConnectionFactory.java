package network;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** Opens the SDK's HTTP connections with its app-id header and timeouts. */
public final class ConnectionFactory {
    public static final ConnectionFactory INSTANCE = new ConnectionFactory();

    /** The header that names the client app to the content server. */
    public static final String APP_ID_HEADER = "X-App-Id";

    private ConnectionFactory() {
    }

    public HttpURLConnection createConnection(URL url, String appId, int timeout) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        if (appId != null) {
            connection.setRequestProperty(APP_ID_HEADER, appId);
        }
        return connection;
    }
}
