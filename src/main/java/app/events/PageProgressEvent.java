package app.events;

/** The current page changed. page is the page index. */
public class PageProgressEvent extends PageEvent {
    public final int page;

    public PageProgressEvent(int page) {
        super(page);
        this.page = page;
    }
}
