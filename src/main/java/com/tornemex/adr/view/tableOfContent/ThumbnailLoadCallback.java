/*
 * Passes bitmap load results to an outline holder: success passes only the entry to the holder's
 * loaded-thumbnail handling, and failure binds the holder again with the failed model.
 */
package com.tornemex.adr.view.tableOfContent;

import android.graphics.Bitmap;

import app.document.PageImage;
import app.pdf.preview.BitmapLoadTask;

class ThumbnailLoadCallback implements BitmapLoadTask.BitmapLoadListener {
    final OutlineViewHolder holder;

    ThumbnailLoadCallback(OutlineViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onBitmapLoaded(PageImage entry, Bitmap bitmap) {
        holder.onThumbnailLoaded(entry);
    }

    @Override
    public void onLoadFailed(PageImage model) {
        holder.onBind(model);
    }
}
