package app.events;

/** The network became available again. */
public class ConnectionEvent extends ReaderEvent {
}
