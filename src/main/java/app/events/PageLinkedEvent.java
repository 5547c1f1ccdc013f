package app.events;

/** A zoomed render of a page is ready. */
public class PageLinkedEvent extends PageEvent {
    public PageLinkedEvent(int pageIndex) {
        super(pageIndex);
    }
}
