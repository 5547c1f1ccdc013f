package app.events;

/** The pages must be laid out again, from this spread index. */
public class PageReloadEvent extends PageEvent {
    public PageReloadEvent(int pageIndex) {
        super(pageIndex);
    }
}
