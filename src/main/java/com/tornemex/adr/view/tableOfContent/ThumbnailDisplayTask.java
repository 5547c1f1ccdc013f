/*
 * Runnable that shows a decoded thumbnail in an outline holder, scaled by a matrix so its shorter
 * side matches the configured thumbnail size, or hides the row when the bitmap is null. It does
 * nothing if the holder has since been rebound to a different page.
 */
package com.tornemex.adr.view.tableOfContent;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;

import res.DimenRes;

class ThumbnailDisplayTask implements Runnable {
    final OutlineViewHolder holder;
    final int expectedId;
    final Bitmap bitmap;

    ThumbnailDisplayTask(OutlineViewHolder holder, int expectedId, Bitmap bitmap) {
        this.holder = holder;
        this.expectedId = expectedId;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // Ignore results for a page the holder no longer shows
        if(expectedId == holder.outline.getRotation()) {
            // A null bitmap hides the whole row, not just the image.
            if(bitmap != null) {

                // load thumbnail frame
                holder.thumbnail.setImageBitmap(bitmap);
                int targetResId = holder.thumbnail.getContext().getResources()
                        .getDimensionPixelSize(DimenRes.thumbnailSize);

                // Scale max to make image fill
                holder.thumbnail.setScaleType(ImageView.ScaleType.MATRIX);
                // The view's matrix is changed in place and then set back, so that the view
                // applies the new scale.
                Matrix matrix = holder.thumbnail.getImageMatrix();

                int ratio = holder.thumbnail.getDrawable().getIntrinsicWidth();
                int heightRatio = holder.thumbnail.getDrawable().getIntrinsicHeight();

                // Since both sides are multiplied by the same size, this picks the smaller of
                // width and height; e.g. a 200x100 bitmap with a 50 px target picks 100.
                float maxRatio = (ratio * targetResId > heightRatio * targetResId) ? (float) heightRatio : ratio;

                // Continuing the example, 50 / 100 gives 0.5, so the bitmap is drawn at 100x50 and
                // its shorter side fills the target.
                float scaleSize = targetResId / maxRatio;
                matrix.setScale(scaleSize, scaleSize);
                holder.thumbnail.setImageMatrix(matrix);
                holder.rootLayout.setVisibility(View.VISIBLE);
            } else holder.rootLayout.setVisibility(View.GONE);
        }
    }
}
