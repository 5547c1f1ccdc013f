/*
 * Outline row holder that observes the bound outline itself, cast to a page object, instead of a
 * shared manager. Binding only passes the entry's rotation value to the page controller as its
 * cache size. The thumbnail handling runs when that observed page reports a page event whose index
 * equals the same rotation value.
 */
package com.tornemex.adr.view.tableOfContent;

import android.content.Context;
import android.view.View;

import app.document.PageImage;
import app.worker.Page2;
import app.worker.PageController;

import app.events.PageEvent2;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ExecutorService;

public class ObservedTocHolder extends OutlineViewHolder implements Observer {
    ObservedTocHolder(View itemView, Context context, ExecutorService executor) {
        super(itemView, context, executor);
    }

    @Override
    protected void onBind(PageImage entry) {
        PageController.PageControllerHolder.getInstance().setCacheSize(entry.getRotation());
    }

    @Override
    protected Observable getObservable() {
        return (Page2) outline;
    }

    @Override
    protected Observer getObserver() {
        return this;
    }

    @Override
    public void update(Observable subject, Object args) {
        // Updates can arrive before any outline is bound; without this guard the rotation lookup
        // below would throw.
        if(outline == null) return;
        // Only notifications from the very page this row is bound to are handled.
        if(!(subject instanceof Page2) || !subject.equals(outline)) return;

        if(args instanceof PageEvent2   && ((PageEvent2) args).pageIndex == outline.getRotation()) {
            onThumbnailLoaded(outline);
        }
    }
}
