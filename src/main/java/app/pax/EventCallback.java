package app.pax;

import app.model.Item;

/**
 * Callback interface for receiving APX events.
 */
public interface EventCallback {

    /**
     * Called when a flag state changes.
     *
     * @param pFlag The flag that changed.
     * @param pState The new state of the flag.
     */
    void onFlagChanged(String pFlag, boolean pState);

    /**
     * Called when an event occurs for an item.
     *
     * @param pItemId The ID of the item.
     * @param pEventId The ID of the event.
     * @param pStatus The download state of the item.
     */
    void onEvent(String pItemId, String pEventId, Item.DownloadState pStatus);

    /**
     * Called to report progress for an item.
     *
     * @param pItemId The ID of the item.
     * @param pTitle The title or description of the progress.
     * @param pProgress The progress value.
     */
    void onProgress(String pItemId, String pTitle, float pProgress);
}
