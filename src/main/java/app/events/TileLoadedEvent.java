package app.events;

/** A tile file finished downloading (success) or failed; page is its page index, key its cache key. */
public class TileLoadedEvent extends ReaderEvent {
    public final Integer page;
    public final String key;
    public final boolean success;

    public TileLoadedEvent(Integer page, String key, boolean success) {
        this.page = page;
        this.key = key;
        this.success = success;
    }
}
