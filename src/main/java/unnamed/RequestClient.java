package unnamed;

/**
 * HTTP access of the flight feed (DefaultRequestClient): a response body as a stream or as text.
 */
interface RequestClient {
    void fetchStream(String url, StreamCallback callback);

    void fetchString(String url, int timeoutMs, StringCallback callback);

    /** The name the feed loaders use for fetchString. */
    default void request(String url, int timeoutMs, StringCallback callback) {
        fetchString(url, timeoutMs, callback);
    }
}
