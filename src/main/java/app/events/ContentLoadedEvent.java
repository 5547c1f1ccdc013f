package app.events;

/** The document's content finished loading. */
public class ContentLoadedEvent extends ReaderEvent {
}
