/*
 * Tiled-pages media entry with no fields of its own; the constructor passes all six values to
 * MediaEntry.
 */
package app.content;

import app.model.MediaEntry;

/** A tiled-pages media (type TilesMedia). */
public final class PageContent extends MediaEntry {
    public PageContent(String uuid, String category, String mimeType, int size, String protection, String itemId) {
        super(uuid, category, mimeType, size, protection, itemId);
    }
}
