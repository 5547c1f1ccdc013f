/*
 * PDF document media entry; it adds nothing to MediaEntry and only forwards the six constructor
 * values.
 */
package app.content;

import app.model.MediaEntry;

/** A PDF document media (type DocumentMedia). */
public final class PdfContent extends MediaEntry {
    public PdfContent(String uuid, String category, String mimeType, int size, String protection, String itemId) {
        super(uuid, category, mimeType, size, protection, itemId);
    }
}
