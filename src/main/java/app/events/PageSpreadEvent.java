package app.events;

/** The spread (one or two pages) shown changed. */
public class PageSpreadEvent extends PageEvent {
    public PageSpreadEvent(int pageIndex) {
        super(pageIndex);
    }
}
