package unnamed;

/** The drawable flights and airports FlightIconTask built for one map update, on the handler thread. */
interface FeedUpdateCallback {
    void onUpdate(SessionState sessionState);
}
