package unnamed;

/**
 * Result of RequestClient.fetchString, on the requesting thread: the HTTP code and body, or the
 * failure (time-out, connection or read error).
 */
interface StringCallback {
    void onResponse(int responseCode, String response);

    void onError(String error, Exception e);
}
