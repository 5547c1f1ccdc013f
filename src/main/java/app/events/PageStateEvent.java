package app.events;

/** A page's load state changed in the tile loader. */
public class PageStateEvent extends ReaderEvent {
}
