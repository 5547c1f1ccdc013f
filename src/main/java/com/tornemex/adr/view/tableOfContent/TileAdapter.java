/*
 * RecyclerView adapter that lists PageImage entries. It chooses the holder type once, from the
 * page source given at construction, and passes the current TileListener to each holder it binds.
 */
package com.tornemex.adr.view.tableOfContent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import app.document.DocumentView;
import app.document.PageImage;
import app.worker.PageController;

import res.LayoutRes;

class TileAdapter
  extends RecyclerView.Adapter
{
  private final ArrayList tiles;
  private final boolean showPageNumbers;
  private final ExecutorService executor;
  private TileListener listener;
  
  TileAdapter(ArrayList tiles, DocumentView pageSource, ExecutorService executorService)
  {
    this.tiles = tiles;
    // Decided once here: a PageController source gives ObservedTocHolder items, and any other
    // source, including null, gives MeasuredTocHolder items.
    showPageNumbers = (pageSource instanceof PageController);
    executor = executorService;
  }
  
  void setListener(TileListener listener)
  {
    this.listener = listener;
  }
  
  public int getItemCount()
  {
    // A null list is shown as empty rather than failing.
    return this.tiles == null ? 0 : this.tiles.size();
  }
  
  /**
   * Holders get the listener at bind time, so setListener only affects items bound after the call.
   */
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    ((OutlineViewHolder)holder).bindOutline((PageImage)this.tiles.get(position), this.listener);
  }
  
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.toc_page_item, parent, false);
    RecyclerView.ViewHolder holder;
    if (showPageNumbers) {
      holder = new ObservedTocHolder(itemView, parent.getContext(), executor);
    } else {
      holder = new MeasuredTocHolder(itemView, parent.getContext(), executor);
    }
    // Tagging the item view with its holder lets code that has only the view find the holder.
    holder.itemView.setTag(holder);
    return holder;
  }
  
  public static abstract interface TileListener
  {
    public abstract void onTileVisible(int paramInt);
    
    public abstract void onTileSelected(int paramInt, PageImage paramPageImage);
  }
}
