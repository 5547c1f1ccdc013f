/*
 * Table of contents holder that supplies its bound tile, as a Page2, as the thing to observe and
 * registers itself as the observer.
 */
package com.tornemex.adr.view.tableOfContent;

import android.content.Context;
import android.view.View;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ExecutorService;

import app.worker.Page2;

import app.events.PageEvent2;

public class TocPageViewHolder
  extends TocViewHolder
  implements Observer
{
  TocPageViewHolder(View itemView, Context context, ExecutorService executorService)
  {
    super(itemView, context, executorService);
  }
  
  protected Observable getObservable()
  {
    return (Page2)tile;
  }
  
  protected Observer getObserver()
  {
    return this;
  }
  
  public void update(Observable observable, Object o)
  {
    // Only an event from this holder's own tile, with a pageIndex equal to tile.getRotation(),
    // triggers the reload. Passing true lets it proceed even when getBitmap returns null.
    if (((observable instanceof Page2)) && (observable.equals(tile)) && ((o instanceof PageEvent2)) && (((PageEvent2)o).pageIndex == tile.getRotation()))
    {
      onBitmapLoaded(tile.getBitmap(), entry, true);
    }
  }
}
