package app.events;

/** A page was selected in the thumbnail bar. page is the page index. */
public class PageSelectedEvent extends PageEvent {
    public final int page;

    public PageSelectedEvent(int page) {
        super(page);
        this.page = page;
    }
}
