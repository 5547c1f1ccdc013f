package app.events;

/** A page row was selected. */
public class PageSelectEvent extends PageEvent {
    public PageSelectEvent(int pageIndex) {
        super(pageIndex);
    }
}
