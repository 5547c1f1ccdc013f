package app.events;

/** A page was bookmarked or its bookmark removed. */
public class BookmarkChangedEvent extends PageEvent {
    public BookmarkChangedEvent(int pageIndex) {
        super(pageIndex);
    }
}
