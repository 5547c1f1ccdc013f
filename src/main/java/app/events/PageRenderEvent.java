package app.events;

/** A page's render state changed in the tile loader. */
public class PageRenderEvent extends ReaderEvent {
}
