/*
 * Container media entry that adds no fields of its own; every constructor value goes straight to
 * MediaEntry.
 */
package app.content;

import app.model.MediaEntry;

/** A container media (type ContainerMedia). */
public final class ContainerContent extends MediaEntry {
    public ContainerContent(String uuid, String category, String mimeType, int size, String protection, String itemId) {
        super(uuid, category, mimeType, size, protection, itemId);
    }
}
