package app.content;

import app.model.MediaEntry;

/** An articles media (type ArticlesMedia): metadata.json and the article pages. */
public final class RichContent extends MediaEntry {
    public RichContent(String uuid, String category, String mimeType, int size, String protection, String itemId) {
        super(uuid, category, mimeType, size, protection, itemId);
    }
}
