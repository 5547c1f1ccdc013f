package app.events;

/** A page is now displayed. */
public class PageDisplayedEvent extends PageEvent {
    public PageDisplayedEvent(int pageIndex) {
        super(pageIndex);
    }
}
