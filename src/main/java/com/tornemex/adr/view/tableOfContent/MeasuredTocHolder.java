/*
 * Outline row holder that requests a page thumbnail from the shared tile manager, sized to the
 * thumbnail view's measured height, and observes that same manager for the result. If binding
 * happens before layout, it waits for one layout pass, requests the thumbnail and then removes its
 * layout listener. Updates pass only when they are page events whose page index equals the bound
 * outline's rotation value, and those trigger the inherited loaded-thumbnail handling.
 */
package com.tornemex.adr.view.tableOfContent;

import android.content.Context;
import android.view.View;

import app.document.PageImage;

import tile.Page2;
import tile.TileManager;

import app.events.PageEvent2;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ExecutorService;

public class MeasuredTocHolder extends OutlineViewHolder implements Observer {

    MeasuredTocHolder(View itemView, Context context, ExecutorService executor) {
        super(itemView, context, executor);
    }

    @Override
    protected void onBind(PageImage entry) {
        // The measured height is only meaningful once the view has been laid out; before that it
        // is zero.
        if(thumbnail.isLaidOut()) {
            int size = thumbnail.getMeasuredHeight();

            TileManager.TileManagerSingleton.getInstance().requestThumb((Page2) entry, size);
        }
        else {
            thumbnail.addOnLayoutChangeListener(new View.OnLayoutChangeListener(){
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Reads the outline field rather than the entry argument, so the request uses
                    // whatever outline is bound when layout finishes.
                    int size = thumbnail.getMeasuredHeight();

                    ((TileManager) getObservable()).requestThumb((Page2) outline, size);
                    // Removing the listener after the first layout change means the thumbnail is
                    // requested once per bind and not on every later relayout.
                    thumbnail.removeOnLayoutChangeListener(this);
                }
            });
        }
    }

    @Override
    protected Observable getObservable() {
        return TileManager.TileManagerSingleton.getInstance();
    }

    @Override
    protected Observer getObserver() {
        return this;
    }

    @Override
    public void update(Observable subject, Object args) {
        // Events from other observables, with other argument types or for other pages are ignored;
        // the page index is compared with the outline's rotation value.
        if (!(subject instanceof TileManager) || !(args instanceof PageEvent2)
                || ((PageEvent2) args).pageIndex != outline.getRotation()) {
            return;
        }

        onThumbnailLoaded(outline);
    }
}
