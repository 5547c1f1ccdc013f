package app.events;

/** Base of the notifications the reader's models send to their observers. */
public abstract class ReaderEvent {
}
