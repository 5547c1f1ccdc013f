/*
 * Reader event carrying a streaming failure's message text, fixed at construction and read through
 * getMessage.
 */
package app.events;

/** Streaming remote content failed. */
public class StreamingErrorEvent extends ReaderEvent {
    private final String message;

    public StreamingErrorEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
