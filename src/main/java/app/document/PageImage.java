package app.document;

import android.graphics.Bitmap;

/**
 * A rendered page image along with its rotation.
 */
public interface PageImage {

    int getRotation();

    /**
     * Returns the bitmap of the image.
     * @return  the corresponding Bitmap.
     */
    Bitmap getBitmap();

}
