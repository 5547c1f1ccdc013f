/*
 * RecyclerView adapter with one row per int range from the TileManager, each row holding the Page2
 * objects the manager returns for that range. Row views are sized when they are created, from the
 * parent's height and the aspect ratio of the document's first page. The view type is a width
 * multiplier, so two-page rows are twice as wide. Holders report page selections to this adapter,
 * which passes them to a single listener set from outside.
 */
package com.tornemex.adr.view.page.tile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.pdf.preview.PageSelectionListener;
import app.theme.ExecutorPair;
import com.tornemex.adr.AdrApp;
import tile.Page2;
import tile.TileManager;
import res.DimenRes;
import res.IdRes;

import java.lang.ref.WeakReference;
import java.util.List;

public class TiledPageAdapter extends RecyclerView.Adapter implements PageSelectionListener {
    private final List pageRows;
    private final int layoutId;
    /**
     * Held weakly so the adapter does not keep the manager alive; bindPage expects it to still be
     * reachable while rows are bound.
     */
    private WeakReference ownerRef;
    private PageSelectionListener pageClickListener;
    private ExecutorPair style;

    TiledPageAdapter(List pageRows, int layoutId, TileManager owner, ExecutorPair style) {
        this.pageRows = pageRows;
        this.style = style;
        this.layoutId = layoutId;
        this.ownerRef = new WeakReference<TileManager>(owner);
    }

    public static TiledPageAdapter create(int layoutId, TileManager owner, ExecutorPair style) {
        return new TiledPageAdapter(owner.getTileRanges(), layoutId, owner, style);
    }

    public void bindPage(TiledPageViewHolder holder, int position) {
        final int[] range = (int[]) this.pageRows.get(position);
        final Page2[] pages = ((TileManager) ownerRef.get()).getPagesFor(range);
        holder.bind(pages, style);
    }

    @Override
    public TiledPageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View childView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        TiledPageViewGroup pageViewGroup = (TiledPageViewGroup) childView.findViewById(IdRes.tiled_page_view);
        int height = parent.getHeight();
        // Width is (parent height minus the vertical page margin) times page 0's aspect ratio,
        // truncated, then multiplied by the view type; for example height 1000, margin 40 and
        // ratio 0.7 give 672, or 1344 for type 2.
        int width = (int) ((height - parent.getContext().getResources().getDimensionPixelSize(DimenRes.page_vertical_margin)) * AdrApp.getPdfDocument().getPage(0).getAspectRatio()) * viewType;
        ViewGroup.LayoutParams params = pageViewGroup.getLayoutParams();
        params.height = height;
        params.width = width;
        pageViewGroup.setLayoutParams(params);
        TiledPageViewHolder vh = new TiledPageViewHolder(childView);
        // Selections come back through onPageSelected and onPageUnselected here, so
        // setOnPageClickListener must have been called before the first selection.
        vh.setClickListener(this);
        return vh;
    }

    @Override
    public void onPageSelected(int index) {
        this.pageClickListener.onPageSelected(index);
    }

    @Override
    public void onPageUnselected(int index) {
        this.pageClickListener.onPageUnselected(index);
    }

    @Override
    public int getItemCount() {
        return this.pageRows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 for the first row, and for the last row when the row count is odd; every other
        // row is type 2; with 5 rows, positions 0 and 4 get 1 and positions 1 to 3 get 2, while
        // with 4 rows only position 0 gets 1.
        return position != 0 && (this.getItemCount() % 2 == 0 || position != this.getItemCount() - 1) ? 2 : 1;
    }

    @Override
    public void setOnPageClickListener(PageSelectionListener listener) {
        this.pageClickListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindPage((TiledPageViewHolder) holder, position);
    }
}
