package app.pax;

import app.model.Item;

/**
 * Callback interface for receiving operation results.
 */
public interface ResultCallback {

    /**
     * Outcome passed to onFinished together with the optional last error.
     */
    enum ResultStatus {
        Complete,
        Cancelled,
        Error
    }

    /**
     * Called when an operation starts.
     *
     * @param pItem The item being processed.
     * @param pDetails Additional details about the operation.
     */
    void onStarted(Item pItem, String pDetails);

    /**
     * Called when an operation finishes.
     *
     * @param pItem The item being processed.
     * @param pDetails Additional details about the operation.
     * @param pStatus The result status of the operation.
     * @param pError The last error encountered, if any.
     */
    void onFinished(Item pItem, String pDetails, ResultStatus pStatus, ApxError pError);
}
