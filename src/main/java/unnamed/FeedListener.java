package unnamed;

/**
 * Listener of a FlightFeedProxy, on its handler thread: onRefresh after each feed update, onFrame
 * on each timer tick with the milliseconds since the last one (for moving the planes between
 * feeds).
 */
interface FeedListener {
    void onRefresh();

    void onFrame(long elapsedTime);
}
