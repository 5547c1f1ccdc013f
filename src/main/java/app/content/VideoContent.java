package app.content;

import app.model.MediaEntry;

/** A video media (type VideoMedia). */
public final class VideoContent extends MediaEntry {
    /** The duration (stored in the duration column). */
    private final long duration;

    public VideoContent(String uuid, String category, String mimeType, int size, String protection, String itemId, long duration) {
        super(uuid, category, mimeType, size, protection, itemId);
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }
}
