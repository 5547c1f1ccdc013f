/*
 * RecyclerView adapter for the table of contents' Article entries. Each new holder is picked by
 * page source type, then given the page source and the shared executor, and its category text is
 * tinted. Binding passes the article and the current OnPageSelectedListener to the holder.
 */
package com.tornemex.adr.view.tableOfContent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.bookdata.Article;
import app.document.DocumentView;
import app.theme.ButtonDrawables;
import app.worker.PageController;

import com.tornemex.adr.AdrApp;
import com.tornemex.adr.ReaderStyle;

import java.util.List;
import java.util.concurrent.ExecutorService;

import res.IdRes;

class TocAdapter
  extends RecyclerView.Adapter
{
  private final List entries;
  private OnPageSelectedListener listener;
  private final DocumentView pageSource;
  private final ExecutorService executor;
  
  public TocAdapter(List list, DocumentView pageSource, ExecutorService executor)
  {
    this.entries = list;
    this.pageSource = pageSource;
    this.executor = executor;
  }
  
  void setListener(OnPageSelectedListener listener)
  {
    this.listener = listener;
  }
  
  public int getItemCount()
  {
    // A null list is shown as empty.
    return this.entries == null ? 0 : this.entries.size();
  }
  
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    ((TocViewHolder)holder).bind((Article)this.entries.get(position), this.listener);
  }
  
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    View itemView = LayoutInflater.from(parent.getContext()).inflate(TocViewHolder.getLayoutId(), parent, false);
    TocViewHolder holder;
    // A PageController source gets TocPageViewHolder, which follows page events; any other source
    // gets SelectorTocHolder.
    if ((pageSource instanceof PageController))
    {
      holder = new TocPageViewHolder(itemView, parent.getContext(), this.executor);
    }
    else
      holder = new SelectorTocHolder(itemView, parent.getContext(), this.executor);
    // The holder needs its page source before its first bind, because starting a thumbnail load
    // reads it.
    holder.setPageSource(this.pageSource);
    holder.itemView.setTag(holder);
    ReaderStyle theme = AdrApp.SingletonManager.getInstance().getDesign();
    
    // An alpha of 120 out of 255 makes the surface tint about 47% opaque.
    int color = androidx.core.graphics.ColorUtils.setAlphaComponent(ButtonDrawables.getSurfaceTint(theme), 120);


    // This runs after the holder constructor, so it overrides the colour the holder gave the
    // toc_category view.
    TextView dateView = (TextView) itemView.findViewById(IdRes.toc_category);
    dateView.setTextColor(color);
    return holder;
  }
  
  public static abstract interface OnPageSelectedListener
  {
    public abstract void onPageSelected(Article paramArticle);
  }
}
