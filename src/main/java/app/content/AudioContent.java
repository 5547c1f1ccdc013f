package app.content;

import app.model.MediaEntry;

/** An audio media (type AudioMedia). */
public final class AudioContent extends MediaEntry {
    /** The duration (stored in the duration column). */
    private final long duration;

    public AudioContent(String uuid, String category, String mimeType, int size, String protection, String itemId, long duration) {
        super(uuid, category, mimeType, size, protection, itemId);
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }
}
