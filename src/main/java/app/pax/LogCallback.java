package app.pax;

/**
 * Callback interface for receiving log messages from the SDK.
 */
public interface LogCallback {

    /**
     * Called when an informational message is logged.
     *
     * @param pTag The tag associated with the message.
     * @param pMessage The message to log.
     */
    void onInfo(String pTag, String pMessage);

    /**
     * Called when a warning message is logged.
     *
     * @param pTag The tag associated with the message.
     * @param pMessage The message to log.
     */
    void onWarning(String pTag, String pMessage);

    /**
     * Called when an error message is logged.
     *
     * @param pTag The tag associated with the message.
     * @param pMessage The message to log.
     */
    void onError(String pTag, String pMessage);

    /**
     * Called when a debug message is logged.
     *
     * @param pTag The tag associated with the message.
     * @param pMessage The message to log.
     */
    void onDebug(String pTag, String pMessage);
}
