/*
 * Image media entry that adds a height and a width to the six MediaEntry values; both are fixed at
 * construction and only read afterwards.
 */
package app.content;

import app.model.MediaEntry;

/** An image media (type ImageMedia), e.g. the cover. */
public final class ImageContent extends MediaEntry {
    private final int height;
    private final int width;

    /**
     * The argument order puts height before width, the reverse of the usual width-by-height order.
     */
    public ImageContent(String uuid, String category, String mimeType, int size, String protection, String itemId, int height, int width) {
        super(uuid, category, mimeType, size, protection, itemId);
        this.height = height;
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
