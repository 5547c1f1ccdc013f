/*
 * Hosts the table of contents list in a themed single-column RecyclerView. Once the view exists,
 * it creates a single-thread executor and loads the articles. reloadPages fetches the list under
 * the current ad settings, works out the active article, installs a fresh TocAdapter and may
 * scroll toward it. Taps are forwarded to the weakly held TocItemListener, scrolls are rebroadcast
 * through scrollObservable, and reloadPages does nothing until setPageSource has been given a live
 * source.
 */
package com.tornemex.adr.view.tableOfContent;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Observable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.bookdata.Article;
import app.document.DocumentView;
import app.fragments.LocaleAwareFragment;
import app.theme.ButtonDrawables;

import com.tornemex.adr.AdrApp;
import com.tornemex.adr.ReaderStyle;

import res.DimenRes;
import res.IdRes;
import res.LayoutRes;

public class TocFragment extends LocaleAwareFragment implements TocAdapter.OnPageSelectedListener
{
  /**
   * Held weakly so the fragment does not keep its listener alive; when get() returns null the tap
   * is not forwarded.
   */
  private WeakReference listenerRef = null;
  private WeakReference pageSourceRef;
  RecyclerView recyclerView;
  private List tiles;
  private ExecutorService executor;
  final ScrollObservable scrollObservable = new ScrollObservable();
  
  public void onPageSelected(Article entry)
  {
    if (listenerRef.get() != null)
    {
      ((TocItemListener)listenerRef.get()).onPageSelected(entry);
    }
  }
  
  public void onAttach(Context context)
  {
    super.onAttach(context);
  }
  
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View rootView = inflater.inflate(LayoutRes.toc_fragment, container, false);

    ReaderStyle design = AdrApp.SingletonManager.getInstance().getDesign();
    rootView.findViewById(IdRes.toc_root).setBackgroundColor(ButtonDrawables.getContentColor(design));


    recyclerView = ((RecyclerView)rootView.findViewById(IdRes.toc_list));
    recyclerView.setHasFixedSize(true);
    // A grid with a span count of one behaves as a vertical list, and as a LinearLayoutManager it
    // supplies the divider's orientation.
    LinearLayoutManager layoutManager = new GridLayoutManager(requireContext(), 1);
    DividerItemDecoration decoration = new DividerItemDecoration(requireContext(), layoutManager.getOrientation());
    this.recyclerView.addItemDecoration(decoration);
    
    // The divider is a 1-pixel-wide rectangle filled with the theme's inner colour. In a vertical
    // list DividerItemDecoration draws it at its intrinsic height, taken from toc_divider_height.
    GradientDrawable divider = new GradientDrawable();
    divider.setShape(GradientDrawable.RECTANGLE);
    divider.setColor(ButtonDrawables.getInnerColor(AdrApp.SingletonManager.getInstance().getDesign()));
    divider.setSize(1, this.getResources().getDimensionPixelSize(DimenRes.toc_divider_height));
    decoration.setDrawable(divider);
    
    this.recyclerView.setLayoutManager(layoutManager);
    this.recyclerView.setItemAnimator(new DefaultItemAnimator());
    return rootView;
  }
  
  public void onDestroyView()
  {
    // After shutdown the executor accepts no new thumbnail loads, though already queued ones still
    // run.
    executor.shutdown();
    executor = null;
    super.onDestroyView();
  }
  
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
    {
      public void onScrolled(RecyclerView recyclerView, int dx, int dy)
      {
        super.onScrolled(recyclerView, dx, dy);
        scrollObservable.notifyScroll(dy);
      }
    });
    // Created before reloadPages because the adapter and its holders take this executor for
    // thumbnail loading.
    executor = Executors.newSingleThreadExecutor();
    reloadPages(true);
  }
  

  public void setPageSource(DocumentView pageSource)
  {
    // The old reference is cleared only when a non-null source replaces it; a null argument still
    // replaces it with an empty reference.
    if ((pageSourceRef != null) && (pageSource != null)) {
      pageSourceRef.clear();
    }
    pageSourceRef = new WeakReference(pageSource);
  }
  
  public void setListener(WeakReference listener)
  {
    listenerRef = listener;
  }
  
  public void reloadPages(boolean scrollToCurrentIfAvailable)
  {
    // Nothing happens, not even replacing the list, unless a page source was set and has not been
    // collected.
    if ((pageSourceRef != null) && (pageSourceRef.get() != null))
    {
      boolean showAdTitles = AdrApp.SingletonManager.getInstance().getSetup().isAdTitlesEnabled();
      boolean showAdContents = AdrApp.SingletonManager.getInstance().getSetup().isAdContentsEnabled();
      
      tiles = AdrApp.getArticle().getArticles(showAdTitles, showAdContents);
      

      Article active = AdrApp.getArticle().getArticle(AdrApp.getArticle().getCurrentArticleId());
      
      // When the current article is unknown or filtered out, the first article on the displayed
      // page is used instead, or failing that the article nearest to that page.
      if ((active == null) || (!tiles.contains(active)))
      {
        if ((pageSourceRef != null) && (pageSourceRef.get() != null))
        {
          // The current page is taken as getCurrentPageIndex() plus one.
          int currentPage = ((DocumentView)pageSourceRef.get()).getCurrentPageIndex() + 1;
          List articlesForCurrentPage = AdrApp.getArticle().getArticlesOnPage(currentPage, false, false);
          
          if (!articlesForCurrentPage.isEmpty()) {
            active = (Article)articlesForCurrentPage.get(0);
          } else {
            active = null;
          }
          if (active == null) {
            active = AdrApp.getArticle().getNearestArticle(currentPage, false, false);
          }
        }
      }
      
      // indexOf returns -1 for a null or missing article, which leaves isAvailable false and
      // prevents scrolling.
      int currentActivePage = tiles.indexOf(active);
      boolean isAvailable = (currentActivePage >= 0) && (!tiles.isEmpty());
      
      // Each reload installs a new adapter over the new list rather than updating the old one.
      TocAdapter adapter = new TocAdapter(tiles, (DocumentView)pageSourceRef.get(), executor);
      recyclerView.setAdapter(adapter);
      adapter.setListener(this);
      
      if ((scrollToCurrentIfAvailable) && (isAvailable))
      {
        // Indices up to 3 scroll to the top: index 2 scrolls to 0, while index 7 scrolls to 7.
        int y = currentActivePage > 3 ? currentActivePage : 0;
        recyclerView.scrollToPosition(y);
      }
    }
  }
  
  public static abstract interface TocItemListener
  {
    public abstract void onPageSelected(Article paramArticle);
  }
  
  class ScrollObservable extends Observable
  {
    public void notifyScroll(float offset)
    {
      // Observable only notifies observers after setChanged, and they receive a null argument.
      setChanged();
      notifyObservers();
    }
  }
}
