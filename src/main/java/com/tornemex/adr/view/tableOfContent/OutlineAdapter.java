/*
 * Shows a list of titled entries as rows, each wrapped in an OutlineThumbnailViewHolder built from
 * TocItemHolder's layout. All holders share the executor passed in. On bind, the entry's page
 * number is used to look up that page's image from the DocumentView, and the image is handed to
 * the holder together with the click listener. Row taps come back through OnOutlineClickListener,
 * whose default onEntryClicked forwards the page to onOutlineClicked.
 */
package com.tornemex.adr.view.tableOfContent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.document.DocumentView;
import app.document.TitledDocument;

import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Adapter to populate the given outline dataset on recyclerview.
 */
class OutlineAdapter extends RecyclerView.Adapter {
    /**
     * Set once from the constructor and never replaced, so every item must be a TitledDocument for
     * onBindViewHolder's cast.
     */
    private final List outlines;
    private final ExecutorService executor;
    /**
     * Stays null until setOnOutlineClickListener is called, and is passed to holders exactly as it
     * is at bind time.
     */
    private OnOutlineClickListener listener;
    DocumentView document;

    /**
     * @param pageImages    The List of PageImages
     * @param doc           The document
     * @param executor The Executor
     */
    OutlineAdapter(List pageImages, DocumentView doc, ExecutorService executor) {
        this.outlines = pageImages;
        this.executor = executor;
        this.document = doc;
    }

    /**
     *
     * @param listener The listener object
     */
    void setOnOutlineClickListener(OnOutlineClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the list shows no rows instead of failing.
        return outlines != null ? outlines.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TocItemHolder outlineItemHolder = (TocItemHolder) holder;
        TitledDocument entry = (TitledDocument) outlines.get(position);
        // The page image comes from the document, not from the list, so each entry only needs its
        // page number.
        outlineItemHolder.bind(entry, document.getPageImage(entry.getPageNumber()), listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(TocItemHolder.getLayoutId(), parent, false);
        // Every holder gets the same executor, so thumbnail loads for all rows run on that one
        // executor.
        RecyclerView.ViewHolder holder = new OutlineThumbnailViewHolder(view, parent.getContext(), executor);
        // The tag stores the holder so code that only has the row view can get the holder back.
        holder.itemView.setTag(holder);
        return holder;
    }

    /**
     * Adapts the generic entry click from the shared click listener type into a page-selection
     * call.
     */
    public interface OnOutlineClickListener extends flow.ClickListener {
        void onOutlineClicked(int page);

        /** A tapped row leads to its page. */
        @Override
        default void onEntryClicked(int page) {
            onOutlineClicked(page);
        }
    }
}
