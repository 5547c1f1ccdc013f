/*
 * Runnable that puts a loaded bitmap into a row holder's thumbnail or, when the bitmap is null,
 * either hides the thumbnail area or shows a themed placeholder icon, depending on cropToFill.
 */
package com.tornemex.adr.view.tableOfContent;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import app.theme.ButtonDrawables;

import com.tornemex.adr.AdrApp;
import com.tornemex.adr.ReaderStyle;

class ThumbnailBinder implements Runnable {
    final TocViewHolder holder;
    final Bitmap bitmap;
    final boolean cropToFill;

    ThumbnailBinder(TocViewHolder holder, Bitmap bitmap, boolean cropToFill) {
        this.holder = holder;
        this.bitmap = bitmap;
        this.cropToFill = cropToFill;
    }

    @Override
    public void run() {
        if(bitmap != null) {
            holder.thumbnail.setImageBitmap(bitmap);
            // With cropToFill the holder's own scaling is applied; otherwise the image is
            // centre-cropped.
            if (cropToFill) TocViewHolder.applyImageScale(holder);
            else holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        else if(bitmap != null || !cropToFill) {
            holder.thumbnailContainer.setVisibility(View.GONE);
            return;
        }
        else {
            // Set background and default tertiary icon
            ReaderStyle style = AdrApp.SingletonManager.getInstance().getDesign();

            // Placeholder path: null bitmap with cropToFill true; the icon comes from the current
            // reader style.
            Drawable drawable = ButtonDrawables.loadTertiaryIcon(style, holder.context);
            holder.thumbnail.setImageDrawable(drawable);
            holder.thumbnail.setBackgroundColor(Color.parseColor("#8e8e93"));

            // CENTER_INSIDE keeps the placeholder icon whole, shrinking it only if it is larger
            // than the view.
            holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        // Reached by both the bitmap path and the placeholder path.
        holder.thumbnailContainer.setVisibility(View.VISIBLE);
    }
}
