package app.pax;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Configuration for the APX server, including server type and authentication token.
 */
public final class ServerConfig {

    private String token;
    private String sessionId;

    private URL serverUrl;
    private ServerType serverType;
    private DeploymentType deploymentType;

    /**
     * Constructs a ServerConfig with the given server base URL.
     *
     * @param pServerBaseURL The base URL of the APX server.
     * @throws MalformedURLException If the URL is malformed.
     */
    public ServerConfig(URL pServerBaseURL) throws MalformedURLException {
        Intrinsics.checkNotNullParameter(pServerBaseURL, "serverBaseURL");

        this.serverUrl = pServerBaseURL;

        String path = serverUrl.getPath();
        Intrinsics.checkNotNullExpressionValue(path, "serverBaseURL.path");
        String serverUrlString;

        // make sure the base URL ends with a slash
        if (path.length() != 0) {
            path = serverUrl.getPath();
            Intrinsics.checkNotNullExpressionValue(path, "serverBaseURL.path");
            // A path such as /api becomes /api/, so relative URLs resolve beneath it instead of
            // replacing its last segment.
            if (StringsKt.last(path) != '/') {
                serverUrlString = this.serverUrl + "/";
                this.serverUrl = new URL(serverUrlString);
            }
        } else {
            // An empty path, as in a host-only URL, becomes the root path "/".
            serverUrlString = this.serverUrl + "/";
            this.serverUrl = new URL(serverUrlString);
        }

        // Every instance gets a fresh random session id.
        String uuid = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(uuid, "UUID.randomUUID().toString()");

        sessionId = uuid;

        //Default value
        this.serverType = ServerType.CLOUD;
        // Both types default to CLOUD, and this class has no setter for either.
        this.deploymentType = DeploymentType.CLOUD;
    }

    /**
     * Returns the token set through {@link #setToken(String)}.
     *
     * @return The token, or null if none was set.
     */

    public final String getSessionId() {
        return token;
    }

    /**
     * Returns the server URL.
     *
     * @return The server URL.
     */

    public final URL getServerUrl() {
        return serverUrl;
    }

    /**
     * Sets the authentication token for the server.
     *
     * @param tokenValue The token to set.
     */

    public final void setToken(String tokenValue) {
        token = tokenValue;
    }
}
