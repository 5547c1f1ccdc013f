package session;

import app.loader.ContentLoader;

import log.Logger;

/**
 * Applies a change of the catalog the SDK works on: a content session belongs to its catalog, so
 * moving to another catalog drops the cached session token (the next login makes a new one).
 */
public final class SessionHandler {
    private final ContentLoader context;

    public SessionHandler(ContentLoader context) {
        this.context = context;
    }

    public void apply(String name) {
        String previous = context.getName();
        if (previous != null && !previous.equals(name) && context.hasCache()) {
            Logger.Companion.debug("SessionHandler", "catalog changed from " + previous + " to " + name + ": session dropped");
            context.setCache(null);
        }
    }
}
