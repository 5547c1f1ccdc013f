/*
 * Holds one row's TiledPageViewGroup and rebinds it only when the page set changes. A change means
 * there were no previous pages, the count differs, or a page at the same index has a different
 * rotation. Page identity is not compared, so new Page2 objects with the same count and rotations
 * keep the existing binding.
 */
package com.tornemex.adr.view.page.tile;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.pdf.preview.PageSelectionListener;
import app.theme.ExecutorPair;
import tile.Page2;
import res.IdRes;

public class TiledPageViewHolder extends RecyclerView.ViewHolder {
    public PageSelectionListener clickListener;
    TiledPageViewGroup pageView;
    private Page2[] pages;

    public TiledPageViewHolder(final View itemView) {
        super(itemView);
        pageView = itemView.findViewById(IdRes.tiled_page_view);
    }

    private boolean hasPagesChanged(final Page2[] pages) {
        if (this.pages == null || this.pages.length != pages.length) {
            return true;
        }

        boolean changed = false;
        for (int i = 0; !changed && i < this.pages.length; i++) {
            changed = this.pages[i].getRotation() != pages[i].getRotation();
        }

        return changed;
    }

    void bind(final Page2[] pages, final ExecutorPair style) {
        if (hasPagesChanged(pages)) {
            this.pages = pages;
            // clickListener is set by the adapter in onCreateViewHolder, before any bind.
            pageView.bindPages(pages, clickListener, style);
        }
    }

    public void setClickListener(final PageSelectionListener clickListener) {
        this.clickListener = clickListener;
    }
}
