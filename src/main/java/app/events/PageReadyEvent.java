package app.events;

/** A page's full render is ready. */
public class PageReadyEvent extends PageEvent {
    public PageReadyEvent(int pageIndex) {
        super(pageIndex);
    }
}
