package app.events;

/** A tile or zoomed render became ready. */
public class TileReadyEvent extends ReaderEvent {
}
