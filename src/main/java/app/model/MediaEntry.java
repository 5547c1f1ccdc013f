package app.model;

/**
 * A public media of an item (built from the stored app.model2.MediaEntry by its create()). The
 * content class says what the media holds; getUrl() is the media's id, under which its files
 * lie in the item's folder.
 */
public abstract class MediaEntry {
    private final String uuid;
    private final String category;
    private final String mimeType;
    /** The media's total size in bytes. */
    private final int size;
    /** The protection label (DrmType), or null. */
    private final String protection;
    private final String itemId;

    protected MediaEntry(String uuid, String category, String mimeType, int size, String protection, String itemId) {
        this.uuid = uuid;
        this.category = category;
        this.mimeType = mimeType;
        this.size = size;
        this.protection = protection;
        this.itemId = itemId;
    }

    /** The media's id (its uuid). */
    public String getUrl() {
        return uuid;
    }

    public String getUuid() {
        return uuid;
    }

    public String getCategory() {
        return category;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getSize() {
        return size;
    }

    public String getProtection() {
        return protection;
    }

    public String getItemId() {
        return itemId;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + uuid + ", " + category + ", " + mimeType + ")";
    }
}
