package app.events;

/** A notification about one page (or spread) index. */
public class PageEvent extends ReaderEvent {
    public final int pageIndex;

    public PageEvent(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
