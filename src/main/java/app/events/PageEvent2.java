package app.events;

/** The page's image changed and should be drawn again. */
public class PageEvent2 extends PageEvent {
    public PageEvent2(int pageIndex) {
        super(pageIndex);
    }
}
