/*
 * Holds a content session's setup parameters, name and token, and hands out the shared
 * AppExecutors. When no name is set, the name comes from the first server in the setup, and the
 * URL always comes from that server. isReady reports whether the setup has servers. Setting a name
 * first passes it to a SessionHandler when a setup is present.
 */
package app.loader;

import pax.auth.PaxToken;
import session.SessionHandler;
import app.pax.ServerConfig;
import app.pax.SetupParameters;

import java.net.URL;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import log.Logger;

public final class ContentLoader {
    private AppExecutors executors;
    private SetupParameters source;
    private String name;
    private PaxToken cache;

    public ContentLoader() {
        this(new AppExecutors());
    }

    public ContentLoader(final AppExecutors executors) {
        Intrinsics.checkNotNullParameter(executors, "executors");
        this.executors = executors;
    }

    public final String getName() {
        String name = this.name;
        if (name == null) {
            // Falls back to the session id of the first server.
            SetupParameters source = this.source;
            if (source != null) {
                List servers = source.getServers();
                if (servers != null) {
                    ServerConfig server = (ServerConfig) servers.get(0);
                    if (server != null) {
                        return server.getSessionId();
                    }
                }
            }
            // With no stored name and no resolvable first server, the result is null.
            name = null;
        }
        return name;
    }

    public final void setSource(SetupParameters setupParameters) {
        this.source = setupParameters;
    }

    public final void setName(String value) {
        if (this.source != null && value != null) {
            // While apply runs, this.name still holds the previous value, so the handler sees the
            // old name through getName.
            try {
                (new SessionHandler(this)).apply(value);
            } catch (Exception e) {
                // Ignored; the value is stored regardless.
            }
        }

        this.name = value;
    }

    public final void setCache(PaxToken cache) {
        this.cache = cache;
    }

    public final AppExecutors getExecutors() {
        return this.executors;
    }

    public final SetupParameters getSource() {
        return this.source;
    }

    public final PaxToken getCache() {
        return this.cache;
    }

    /** The content session token (Kotlin callers: authToken). */
    public final PaxToken getAuthToken() {
        return this.cache;
    }

    public final boolean hasCache() {
        return this.cache != null;
    }

    public final boolean isReady() {
        SetupParameters source = this.source;
        if (source != null) {
            if (source.hasServers()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Only logs and requests a garbage collection, which the runtime may ignore; the cached token
     * and the executors are left as they are.
     */
    public final synchronized void clearCaches() {
        Logger.Companion.onDebug("Executors", "Threads manager resources were cleaned");
        System.gc();
    }

    /**
     * Uses the same first-server lookup as getName, but returns null when no source, list or
     * server is available.
     */
    public final URL getUrl() {
        SetupParameters source = this.source;
        if (source != null) {
            List servers = source.getServers();
            if (servers != null) {
                ServerConfig server = (ServerConfig) servers.get(0);
                if (server != null) {
                    return server.getServerUrl();
                }
            }
        }

        return null;
    }
}
