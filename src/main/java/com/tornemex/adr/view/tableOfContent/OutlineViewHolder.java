/*
 * Base holder for a page-thumbnail row. The constructor looks up the child views, styles the
 * page-number label, and sends thumbnail and selector taps to the TileListener set by bindOutline.
 * bindOutline stores the page, attaches the change observer, starts a ThumbnailLoadTask on the
 * background executor and writes the page label. When loading ends, onThumbnailLoaded posts a
 * ThumbnailDisplayTask to the main thread, but only while the holder is still bound to that page.
 * Subclasses provide the observable, the observer and onBind.
 */
package com.tornemex.adr.view.tableOfContent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.document.PageImage;
import thumbnail.ThumbnailLoadTask;
import res.IdRes;
import res.StringRes;
import app.theme.ButtonDrawables;
import app.theme.WeakObserverProxy;
import com.tornemex.adr.AdrApp.SingletonManager;
import com.tornemex.adr.ReaderStyle;
import tile.TileManager.TileManagerSingleton;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * View holder for a page thumbnail of a PDF.
 */
public abstract class OutlineViewHolder extends RecyclerView.ViewHolder  {
    protected final ImageView thumbnail;
    /**
     * Created on the first attachObserver call and kept for the holder's lifetime; later binds
     * reuse it.
     */
    protected WeakObserverProxy observer;
    PageImage outline;
    final RelativeLayout rootLayout;
    private final ExecutorService backgroundExecutor;
    private final Executor mainExecutor;
    private final TextView pageNumberView;
    /**
     * Read once in the constructor, so all later binds of this holder use the same format string.
     */
    private final String pageFormat;
    /**
     * Holds the latest load; it is set to null once a bitmap has been handled.
     */
    private ThumbnailLoadTask loadTask;
    private TileAdapter.TileListener listener;

    /**
     * Represents a Holder of an Outline.
     * @param view The TileView
     * @param context The Context
     * @param backgroundExecutor The Executor
     */
    OutlineViewHolder(View view, Context context, ExecutorService backgroundExecutor) {
        super(view);

        View thumbnailHolder = view.findViewById(IdRes.thumbnail_holder);
        thumbnail = view.findViewById(IdRes.thumbnail);
        rootLayout = view.findViewById(IdRes.thumbnail_root);
        pageNumberView = view.findViewById(IdRes.page_number);
        ImageView selector =  view.findViewById(IdRes.select_button);

        // Both click handlers rely on bindOutline having set listener and outline first.
        thumbnailHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTileVisible(outline.getRotation());
            }
        });

        ReaderStyle design = SingletonManager.getInstance().getDesign();
        pageNumberView.setTextColor(ButtonDrawables.getTintColor(design));
        pageNumberView.setTypeface(ButtonDrawables.getTypefaceBold(design));

        Drawable check = ButtonDrawables.loadCheckedBackground(design, context);
        selector.setImageDrawable(check);
        selector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition() returns the row's current position, which can be
                // RecyclerView.NO_POSITION while the layout is changing.
                listener.onTileSelected(getAdapterPosition(), outline);
            }
        });

        // An override of getPageFormatResId runs here, before any subclass fields are initialized,
        // so it must not depend on them.
        pageFormat = context.getResources().getString(getPageFormatResId());
        // Main-thread executor for view updates posted from background loads.
        mainExecutor = ContextCompat.getMainExecutor(context);
        this.backgroundExecutor = backgroundExecutor;
    }

    int getPageFormatResId() {
        return StringRes.page_number_format;
    }

    /**
     * Binds the given page and listener to this holder and starts loading its thumbnail.
     * @param outline The PageImage
     * @param selectionListener The TileListener
     */
    void bindOutline(PageImage outline, TileAdapter.TileListener selectionListener) {
        this.outline = outline;
        this.listener = selectionListener;
        // Runs even when outline is null, so a null bind still updates the stored outline.
        attachObserver(outline);
        if (outline != null) {
            // Clears the previous image so a recycled row does not show the old page while the new
            // one loads.
            thumbnail.setImageBitmap(null);
            // The previous task is cancelled only when isActive() reports false. Any exception
            // from cancel is swallowed so the bind continues.
            if (loadTask != null && (!loadTask.isActive())) {
                try {
                    loadTask.cancel();
                } catch (Exception ignored) {
                }
            }
            loadTask = new ThumbnailLoadTask(new ThumbnailLoadCallback(this), this.outline);
            backgroundExecutor.execute(loadTask);
            // The label is the rotation value plus one; for example, getRotation() of 4 passes 5
            // into page_number_format.
            int pageNumber = outline.getRotation() + 1;

            String pageNumberString = String.format(pageFormat, pageNumber);
            pageNumberView.setText(pageNumberString);
        }
    }

    protected void onThumbnailLoaded(PageImage outline) {
        // A null bitmap leaves the observer and the task as they are.
        Bitmap bitmap = outline.getBitmap();
        if (bitmap != null) {
            if (observer != null) {
                getObservable().deleteObserver(observer);
            }
            int rotation = outline.getRotation();
            // Shows the bitmap only if the loaded page's rotation is non-negative and matches the
            // page bound now. For example, a load for 7 is dropped if the holder has since been
            // bound to 12.
            if (rotation >= 0 && rotation == this.outline.getRotation()) {
                mainExecutor.execute(new ThumbnailDisplayTask(this, rotation, bitmap));
            }
            if (loadTask != null && (!loadTask.isActive())) {
                try {
                    loadTask.cancel();
                } catch (Exception ignored) {
                }
            }
            // Cleared so the next bind has no finished task to cancel.
            loadTask = null;
        }
    }

    /**
     * Bind the view with the PageImage.
     * @param entry Entry that needs to be binded.
     */
    protected abstract void onBind(PageImage entry);

    protected abstract Observable getObservable();

    /**
     * Updates the outline on every call, but builds and registers the proxy with the tile change
     * notifier only once per holder.
     */
    protected void attachObserver(PageImage entry) {
        if (entry != outline) {
            outline = entry;
        }
        if (observer == null) {
            observer = new WeakObserverProxy(getObserver(), getObservable());
            TileManagerSingleton.getInstance().getChangeNotifier().addObserver(observer);
        }
    }

    protected abstract Observer getObserver();

    /**
     * Handling the case when the outline get's removed or deleted from the screen.
     * @throws Throwable Throwable
     */
    @Override
    protected void finalize() throws Throwable {
        if (thumbnail.getBackground() != null) {
            thumbnail.setBackground(null);
        }
        if (loadTask != null && (!loadTask.isActive())) {
            try {
                loadTask.cancel();
            } catch (Exception ignored) {
            }
        }
        loadTask = null;
        super.finalize();
    }
}
