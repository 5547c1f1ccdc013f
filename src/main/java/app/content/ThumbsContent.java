/*
 * Page-thumbnails media entry whose constructor only hands its six values to MediaEntry, adding no
 * state.
 */
package app.content;

import app.model.MediaEntry;

/** A page-thumbnails media (type ThumbsMedia). */
public final class ThumbsContent extends MediaEntry {
    public ThumbsContent(String uuid, String category, String mimeType, int size, String protection, String itemId) {
        super(uuid, category, mimeType, size, protection, itemId);
    }
}
