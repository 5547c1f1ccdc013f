/*
 * Base holder for one table-of-contents row. The constructor looks up and themes the row's views;
 * bind fills in the texts, page number and click handling for an Article and starts a thumbnail
 * load. A ThumbnailLoader runs on the shared executor and reports through onBitmapLoaded, which
 * checks that the row still shows the same article before posting a ThumbnailBinder to the main
 * thread. Subclasses supply the Observable and Observer that bindState pairs in a
 * WeakObserverProxy.
 */
package com.tornemex.adr.view.tableOfContent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.bookdata.Article;
import app.document.DocumentView;
import app.document.PageImage;
import app.theme.ButtonDrawables;
import app.theme.WeakObserverProxy;

import com.tornemex.adr.AdrApp;
import com.tornemex.adr.ReaderStyle;

import java.lang.ref.WeakReference;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import tile.TileManager;

import res.DimenRes;
import res.IdRes;
import res.LayoutRes;
import res.StringRes;

public abstract class TocViewHolder
  extends RecyclerView.ViewHolder
{
  final Context context;
  protected final TextView subtitleView;
  protected final TextView dateView;
  private final Executor mainExecutor;
  private final ExecutorService executorService;
  private final String pageNumberFormat;
  protected final TextView titleView;
  protected final RelativeLayout thumbnailContainer;
  protected final ImageView thumbnail;
  protected final View itemContainer;
  protected final TextView pageNumberView;
  /**
   * Weak reference to the document view, set by setPageSource and read when a load starts.
   */
  protected WeakReference pageSourceRef;
  protected PageImage tile;
  private final int thumbnailSize;
  protected TocAdapter.OnPageSelectedListener listener;
  protected Article entry;
  protected WeakObserverProxy observer;
  private ThumbnailLoader loadTask;
  
  protected abstract Observer getObserver();
  
  protected abstract Observable getObservable();
  
  protected TocViewHolder(View itemView, Context context, ExecutorService executorService)
  {
    super(itemView);
    this.context = context;
    this.itemContainer = itemView.findViewById(IdRes.toc_item_container);
    thumbnail = ((ImageView)itemView.findViewById(IdRes.toc_thumbnail));
    thumbnailContainer = ((RelativeLayout)itemView.findViewById(IdRes.toc_thumbnail_container));
    // titleView shows the category from toc_category, subtitleView the title from toc_title, and
    // dateView the abstract from toc_abstract.
    titleView = ((TextView)itemView.findViewById(IdRes.toc_category));
    subtitleView = ((TextView)itemView.findViewById(IdRes.toc_title));
    dateView = ((TextView)itemView.findViewById(IdRes.toc_abstract));
    pageNumberView = ((TextView)itemView.findViewById(IdRes.toc_page_number));
    
    ReaderStyle design = AdrApp.SingletonManager.getInstance().getDesign();
    this.itemContainer.setBackgroundColor(ButtonDrawables.getContentColor(design));
    subtitleView.setTextColor(ButtonDrawables.getTintColor(design));
    dateView.setTextColor(ButtonDrawables.getHoverColor(design));
    titleView.setTextColor(ButtonDrawables.getSelectedColor(design));
    pageNumberView.setTextColor(ButtonDrawables.getStrokeColor(design));
    

    this.itemContainer.setBackground(ButtonDrawables.createRippleDrawable(context));


    int color = ButtonDrawables.getActiveColor(design);
    GradientDrawable categoryBg = new GradientDrawable();
    categoryBg.setShape(GradientDrawable.RECTANGLE);
    categoryBg.setCornerRadius(titleView.getContext().getResources().getDimensionPixelSize(DimenRes.toc_category_corner_radius));
    categoryBg.setColor(color);
    titleView.setBackground(categoryBg);
    titleView.setTypeface(ButtonDrawables.getTypeface(design));
    subtitleView.setTypeface(ButtonDrawables.getTypefaceBold(design));
    dateView.setTypeface(ButtonDrawables.getTypefaceMedium(design));
    pageNumberView.setTypeface(ButtonDrawables.getTypefaceMedium(design));
    
    pageNumberFormat = context.getString(getPageNumberFormatId());
    
    thumbnailSize = context.getResources().getDimensionPixelSize(DimenRes.toc_thumbnail_size);
    
    // Used to move thumbnail results from the loading thread onto the main thread.
    mainExecutor = ContextCompat.getMainExecutor(context);
    this.executorService = executorService;
  }
  
  public static int getLayoutId()
  {
    return LayoutRes.toc_item;
  }
  



  protected void cancelLoadTask()
  {
    cancelLoad();
    loadTask = null;
  }
  
  /**
   * Scales uniformly so the shorter side fills thumbnailSize, with no translation, so the longer
   * side runs past the right or bottom edge. With thumbnailSize 50, a 200×100 image takes the
   * first branch, 50/100 = 0.5, and is drawn 100×50. A 100×200 image takes the second, 50/100 =
   * 0.5, and is drawn 50×100.
   */
  static void applyImageScale(TocViewHolder holder)
  {
    holder.thumbnail.setScaleType(android.widget.ImageView.ScaleType.MATRIX);
    Matrix matrix = holder.thumbnail.getImageMatrix();
    

    int originalWidth = holder.thumbnail.getDrawable().getIntrinsicWidth();
    int originalHeight = holder.thumbnail.getDrawable().getIntrinsicHeight();
    
    float scale;
    
    if (originalWidth * holder.thumbnailSize > originalHeight * holder.thumbnailSize) {
      scale = (float) holder.thumbnailSize / originalHeight;
    } else {
      scale = (float) holder.thumbnailSize / originalWidth;
    }
    matrix.setScale(scale, scale);
    holder.thumbnail.setImageMatrix(matrix);
  }
  
  /**
   * A null bitmap is ignored unless forced. Any registered observer is removed, and the result is
   * applied only if the row still holds an article with the loaded id, since a recycled row may
   * have been rebound meanwhile. In both cases the load task is then cancelled and dropped.
   */
  protected void onBitmapLoaded(Bitmap bitmap, Article entry, boolean forceApplyScale)
  {
    if ((bitmap != null) || (forceApplyScale))
    {
      if (observer != null) {
        ((TileManager)getObservable()).deleteObserver(observer);
      }
      String articleId = entry.getId();
      if ((this.entry != null) && (articleId.equals(this.entry.getId())))
      {
        mainExecutor.execute(new ThumbnailBinder(this, bitmap, forceApplyScale));
      }
      cancelLoadTask();
    }
  }
  
  /**
   * Exceptions thrown while cancelling are swallowed, so cancelling a task that is finishing
   * cannot fail here.
   */
  protected void cancelLoad()
  {
    if ((loadTask != null) && (loadTask.isActive())) {
      try
      {
        loadTask.cancel();
      }
      catch (Exception localException) {}
    }
  }
  



  protected int getPageNumberFormatId()
  {
    return StringRes.toc_page_number_format;
  }
  
  /**
   * Keeps the given article and page, then registers only once: the first time getObservable
   * returns non-null, getObserver is wrapped with it in a WeakObserverProxy and added.
   */
  protected void bindState(Article entry, PageImage page) {
    if (entry != this.entry) {
      this.entry = entry;
    }
    if (page != tile) {
      tile = page;
    }
    if ((observer == null) && (getObservable() != null)) {
      observer = new WeakObserverProxy(getObserver(), getObservable());
      getObservable().addObserver(observer);
    }
  }
  



  /**
   * Precondition: setPageSource has been called, since the page source is read from pageSourceRef
   * here. Any earlier load is cancelled before the new ThumbnailLoader, which reports through a
   * ThumbnailCallbackAdapter, is queued on the shared executor.
   */
  protected void startLoad()
  {
    bindState(entry, tile);
    cancelLoad();
    loadTask = new ThumbnailLoader(new ThumbnailCallbackAdapter(this), (DocumentView)pageSourceRef.get(), entry);
    executorService.execute(loadTask);
  }
  
  public void setPageSource(DocumentView pageSource) {
    if (pageSourceRef != null) {
      pageSourceRef.clear();
    }
    pageSourceRef = new WeakReference(pageSource);
  }
  
  protected void bind(Article entry, TocAdapter.OnPageSelectedListener listener) {
    this.entry = entry;
    this.listener = listener;
    
    thumbnailContainer.setVisibility(View.INVISIBLE);
    
    bindState(this.entry, tile);
    
    // A null article stops here, after state binding, and leaves the row's previous texts in
    // place.
    if (entry == null) {
      return;
    }
    
    // Clearing the old bitmap first stops a recycled row from showing another article's thumbnail.
    thumbnail.setImageBitmap(null);
    startLoad();
    
    String category = entry.getCategory();
    // An empty or null category hides the label but keeps its space.
    if (TextUtils.isEmpty(category)) {
      titleView.setVisibility(View.INVISIBLE);
    } else {
      titleView.setText(category);
      titleView.setVisibility(View.VISIBLE);
    }
    
    subtitleView.setText(entry.getTitle());
    
    dateView.setText(entry.getAbstractText());
    
    itemContainer.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        // The fields are read at click time, so the click reports whichever article is bound then.
        TocViewHolder.this.listener.onPageSelected(TocViewHolder.this.entry);
      }
    });
    
    // Only the first PDF page number is shown, so the article must have at least one.
    int pageNumber = entry.getPdfPageNumbers()[0];
    
    String pageNumberText = String.format(pageNumberFormat, new Object[] { Integer.valueOf(pageNumber) });
    // Single-digit pages get one trailing space after formatting: page 7 gets the space, page 12
    // does not.
    if (pageNumber < 10) {
      pageNumberText = pageNumberText + " ";
    }
    pageNumberView.setText(pageNumberText);
  }
  
  /**
   * When the holder is garbage-collected, its thumbnail background is removed and any running load
   * is cancelled.
   */
  protected void finalize() throws Throwable
  {
    if (thumbnail.getBackground() != null) {
      thumbnail.setBackground(null);
    }
    cancelLoadTask();
    super.finalize();
  }
}
