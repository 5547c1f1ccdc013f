package app.events;

/** The highlighted (selected) pages changed. */
public class PageHighlightEvent extends PageEvent {
    public PageHighlightEvent(int pageIndex) {
        super(pageIndex);
    }
}
