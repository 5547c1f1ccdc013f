/*
 * Table-of-contents row holder that observes a tile manager: the one held in its page-source
 * reference when present, otherwise the shared instance. On a page event matching the tile's
 * rotation value, it passes the tile's bitmap to the inherited loaded-bitmap handler with the
 * final flag set to true.
 */
package com.tornemex.adr.view.tableOfContent;

import android.content.Context;
import android.view.View;

import tile.TileManager;

import app.events.PageEvent2;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ExecutorService;

class SelectorTocHolder extends TocViewHolder implements Observer {

    SelectorTocHolder(View itemView, Context context, ExecutorService executor) {
        super(itemView, context, executor);
    }

    @Override
    protected Observable getObservable() {
        if(pageSourceRef.get() != null) return (TileManager) pageSourceRef.get();
        else return TileManager.TileManagerSingleton.getInstance();
    }

    @Override
    protected Observer getObserver() {
        return this;
    }

    @Override
    public void update(Observable subject, Object args) {
        // With no tile bound there is no page index to match, so every update is dropped.
        if(tile == null) return;

        if(!(subject instanceof TileManager) || !(args instanceof PageEvent2)
                || ((PageEvent2) args).pageIndex != tile.getRotation()) {
            return;
        }

        onBitmapLoaded(tile.getBitmap(), entry, true);
    }
}
