/*
 * Base holder for a table-of-contents row. The constructor finds the row's views and themes them
 * from the current reader style, and bind fills the title, page number and click handling for one
 * document page. Thumbnail loading is left to subclasses: getPageFormatResId builds the task,
 * which getObservable runs on the shared executor after cancelling any earlier task, and
 * getObserver is called before each bind and each load. Results come back through applyThumbnail,
 * which moves to the main thread and applies a bitmap only if the holder still shows the page with
 * that index.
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

import app.document.PageImage;
import app.document.TitledDocument;
import flow.ClickListener;
import res.DimenRes;
import res.IdRes;
import res.LayoutRes;
import res.StringRes;
import app.theme.ButtonDrawables;
import app.theme.WeakObserverProxy;
import thumbnails.ThumbnailTask;

import com.tornemex.adr.AdrApp;
import com.tornemex.adr.ReaderStyle;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public abstract class TocItemHolder extends RecyclerView.ViewHolder {
    protected final View container;
    protected final ImageView thumbnail2;
    protected final RelativeLayout thumbnailFrame;
    protected final TextView pageBadge;
    protected final TextView titleView;
    protected final TextView dateView;
    protected final TextView pageNumberView2;
    protected final String pageNumberFormat;
    /**
     * Receives the page index when the row is clicked; replaced on each bind.
     */
    protected ClickListener clickListener;
    protected WeakObserverProxy observerProxy;
    /**
     * The bound page; its page index is the key that thumbnail results are matched against.
     */
    protected TitledDocument page;
    /**
     * The page entry; a load starts only when this is non-null.
     */
    protected PageImage entry;
    /**
     * Main-thread executor that applyThumbnail uses to touch views from background results.
     */
    private final Executor mainExecutor2;
    /**
     * Executor supplied by the caller; this holder never shuts it down.
     */
    private final ExecutorService executor;

    /**
     * The most recently started thumbnail task, kept so a rebind or release can cancel it.
     */
    private ThumbnailTask loadTask2;

    protected TocItemHolder(View itemView, Context context, ExecutorService executor) {
        super(itemView);

        this.container = itemView.findViewById(IdRes.itemContainer);
        this.thumbnail2 = (ImageView) itemView.findViewById(IdRes.thumbnail);
        this.thumbnailFrame = (RelativeLayout) itemView.findViewById(IdRes.thumbnailFrame);
        this.pageBadge = (TextView) itemView.findViewById(IdRes.pageBadge);
        this.titleView = (TextView) itemView.findViewById(IdRes.title);
        this.dateView = (TextView) itemView.findViewById(IdRes.date);
        this.pageNumberView2 = (TextView) itemView.findViewById(IdRes.pageNumber);

        // The style is read once here, so a holder keeps the colours and fonts it was created
        // with.
        ReaderStyle style = AdrApp.SingletonManager.getInstance().getDesign();

        container.setBackgroundColor(ButtonDrawables.getContentColor(style));
        titleView.setTextColor(ButtonDrawables.getTintColor(style));
        dateView.setTextColor(ButtonDrawables.getHoverColor(style));
        pageBadge.setTextColor(ButtonDrawables.getSelectedColor(style));
        pageNumberView2.setTextColor(ButtonDrawables.getStrokeColor(style));

        // Replaces the plain background colour set a few lines above with a ripple drawable.
        container.setBackground(ButtonDrawables.createRippleDrawable(context));

        // Rounded corners for the page number badge
        int backgroundColor = ButtonDrawables.getActiveColor(style);
        GradientDrawable roundedDrawable = new GradientDrawable();
        roundedDrawable.setShape(GradientDrawable.RECTANGLE);
        // The badge background is a rounded rectangle in the style's active colour.
        roundedDrawable.setCornerRadius(pageBadge.getContext().getResources().getDimensionPixelSize(DimenRes.badgeCornerRadius));
        roundedDrawable.setColor(backgroundColor);
        pageBadge.setBackground(roundedDrawable);

        pageBadge.setTypeface(ButtonDrawables.getTypeface(style));
        titleView.setTypeface(ButtonDrawables.getTypefaceBold(style));
        dateView.setTypeface(ButtonDrawables.getTypefaceMedium(style));
        pageNumberView2.setTypeface(ButtonDrawables.getTypefaceMedium(style));

        // Subclasses may override getPageNumberFormatRes; because it is called from this
        // constructor, an override must not rely on its own subclass fields.
        this.pageNumberFormat = context.getString(getPageNumberFormatRes());
        context.getResources().getDimensionPixelSize(DimenRes.thumbnailSize);
        // Bound to the context's main thread so that the Runnable in applyThumbnail runs on the UI
        // thread.
        this.mainExecutor2 = ContextCompat.getMainExecutor(context);

        this.executor = executor;
    }

    static public int getLayoutId() {
        return LayoutRes.tocItem;
    }

    /**
     * Called with a background result; the page index is checked before posting and again on the
     * main thread, because the row may be rebound in between.
     */
    void applyThumbnail(Bitmap thumbnail, final int id) {
        if(page != null && page.getPageIndex() == id) {
            mainExecutor2.execute(new Runnable() {
                @Override
                public void run() {
                    if (page == null || page.getPageIndex() != id) return;

                    // A null bitmap hides the frame instead of showing an empty one.
                    if (thumbnail == null) {
                        thumbnailFrame.setVisibility(View.GONE);
                        return;
                    }

                    // load thumbnail frame
                    thumbnail2.setImageBitmap(thumbnail);
                    int targetResId = thumbnail2.getContext().getResources().getDimensionPixelSize(DimenRes.thumbnailSize);

                    // Scale max to make image fill
                    thumbnail2.setScaleType(ImageView.ScaleType.MATRIX);
                    Matrix matrix = thumbnail2.getImageMatrix();

                    int ratio = thumbnail2.getDrawable().getIntrinsicWidth();
                    int heightRatio = thumbnail2.getDrawable().getIntrinsicHeight();

                    // This picks the smaller side; e.g. a 300x600 bitmap with a 120 px target
                    // picks 300, so the scale is 0.4 and the bitmap is drawn at 120x240.
                    float maxRatio = (ratio * targetResId > heightRatio * targetResId) ? (float) heightRatio : ratio;

                    float scaleSize = targetResId / maxRatio;
                    matrix.setScale(scaleSize, scaleSize);

                    thumbnail2.setImageMatrix(matrix);
                    thumbnailFrame.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Cancels and then forgets the task, so a later cancelLoading does nothing.
     */
    protected void releaseLoading() {
        cancelLoading();
        loadTask2 = null;
    }

    protected void cancelLoading() {
        // Only a task that is still active is cancelled; any exception thrown by cancel is
        // discarded.
        if(loadTask2 != null && loadTask2.isActive()) {
            try { loadTask2.cancel(); } catch (Exception e) {}
        }
    }

    protected int getPageNumberFormatRes() {
        return StringRes.pageNumberFormat;
    }

    /**
     * Calls getObserver, cancels any running task, and then, only when an entry is bound, starts a
     * new task from getPageFormatResId on the executor.
     */
    protected void getObservable() {

        getObserver();
        cancelLoading();

        if(entry != null) {
            loadTask2 = getPageFormatResId();
            executor.execute(loadTask2);

        }
    }

    protected void bind(TitledDocument args, PageImage entry, ClickListener clickResponder) {
        this.page = args;
        this.entry = entry;
        this.clickListener = clickResponder;

        // INVISIBLE keeps the frame's space while the new thumbnail loads, so the row height does
        // not jump.
        thumbnailFrame.setVisibility(View.INVISIBLE);
        getObserver();
        // With a null page, the previous title, badge and page number stay on screen; only the
        // frame is hidden.
        if(args == null) return;

        // Clears the old bitmap so a recycled row does not briefly show another page's thumbnail.
        thumbnail2.setImageBitmap(null);

        getObservable();

        // The badge text is always empty at this point, so the branch below always hides the
        // badge.
        String pageBadgeText = "";

        if(TextUtils.isEmpty(pageBadgeText)) pageBadge.setVisibility(View.INVISIBLE);
        else {
            pageBadge.setText(pageBadgeText);
            pageBadge.setVisibility(View.VISIBLE);
        }

        titleView.setText(args.getTitle());

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads page when the click happens, so it follows the latest bind.
                clickListener.onEntryClicked(page.getPageIndex());
            }
        });

        String pageNumberDisplayed;
        // Page indexes are zero-based; e.g. index 4 shows "5" plus a trailing space, while index 9
        // shows "10" with none.
        int pageBase1 = args.getPageIndex() + 1;
        pageNumberDisplayed = String.format(pageNumberFormat, pageBase1);
        if(pageBase1 < 10) pageNumberDisplayed += " ";
        pageNumberView2.setText(pageNumberDisplayed);
    }

    /**
     * Builds the thumbnail task that getObservable runs.
     */
    abstract ThumbnailTask getPageFormatResId();

    /**
     * Called at the start of every bind and every load.
     */
    protected abstract void getObserver();

    @Override
    protected void finalize() throws Throwable {
        // When the holder is finalized, it drops the thumbnail background and releases any pending
        // load.
        if(thumbnail2.getBackground() != null) thumbnail2.setBackground(null);
        releaseLoading();
        super.finalize();
    }
}
