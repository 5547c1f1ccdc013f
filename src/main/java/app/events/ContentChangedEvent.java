package app.events;

/** The document's content changed. */
public class ContentChangedEvent extends ReaderEvent {
}
