package app.pax;

import android.graphics.Bitmap;

import app.model.ContentEntry;

/**
 * Callback interface for receiving image loading results.
 */
public interface ImageCallback {

    /**
     * Called when an image is loaded.
     *
     * @param pImage The loaded bitmap image.
     * @param pEntry The entry associated with the image.
     */
    void onImageLoaded(Bitmap pImage, ContentEntry pEntry);

    /**
     * Called when an image loading error occurs.
     *
     * @param pError The error that occurred.
     * @param pEntry The entry associated with the image.
     */
    void onImageError(ApxError pError, ContentEntry pEntry);

    /**
     * Called when an image is ready.
     *
     * @param pEntry The entry associated with the image.
     */
    void onImageReady(ContentEntry pEntry);
}
