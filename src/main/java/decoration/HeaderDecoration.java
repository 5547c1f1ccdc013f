/*
 * Draws a copy of the current section's title over the top of the list after all rows are drawn,
 * so a sticky section keeps its title in view while its rows scroll. onDrawOver takes the adapter
 * position of the first child, asks the adapter for that row's section key and title position, and
 * gets the view from bindTitle. The first later title row among the visible children shifts the
 * copy upward by as much as it overlaps it.
 */
package decoration;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import sectioned.SectionedAdapter;

/**
 * Keeps the title of the section at the top of a SectionedAdapter list pinned while its items
 * scroll under it (for the sections whose getItemIsSticky is true); the next section's title
 * pushes it up and out.
 */
public final class HeaderDecoration extends RecyclerView.ItemDecoration {
    /**
     * One holder is created on first use and reused on every frame; boundPosition records which
     * title it now shows, so binding and measuring happen only when the title changes.
     */
    private SectionedAdapter.ViewHolder titleHolder;
    private int boundPosition = RecyclerView.NO_POSITION;

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Any other adapter, or a list with no children, draws nothing.
        if (!(parent.getAdapter() instanceof SectionedAdapter) || parent.getChildCount() == 0) {
            return;
        }
        SectionedAdapter adapter = (SectionedAdapter) parent.getAdapter();
        // Child 0 is taken as the top row.
        View top = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(top);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        Object key = adapter.getKeyAt(position);
        if (key == null || !adapter.getItemIsSticky(key)) {
            return;
        }
        int titlePosition = adapter.getSectionPosition(key);
        // The title is drawn by the list itself while it is the top row and fully in view.
        if (titlePosition < 0 || (titlePosition == position && top.getTop() >= 0)) {
            return;
        }
        View title = bindTitle(adapter, parent, titlePosition);
        int offset = 0;
        // The loop starts at 1 because child 0 belongs to the current section; only the first
        // later title row decides the push.
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int childPosition = parent.getChildAdapterPosition(child);
            if (childPosition != RecyclerView.NO_POSITION && adapter.getItemViewType(childPosition) == SectionedAdapter.TYPE_SECTION) {
                // With a title 60 high and the next title's top at 40, offset is min(0, -20) = -20
                // and the copy is drawn 20 higher; with that top at 100 the offset stays 0.
                offset = Math.min(0, child.getTop() - title.getHeight());
                break;
            }
        }
        // save and restore keep the translation from reaching later drawing on the same canvas.
        canvas.save();
        canvas.translate(parent.getPaddingLeft(), offset);
        title.draw(canvas);
        canvas.restore();
    }

    private View bindTitle(SectionedAdapter adapter, RecyclerView parent, int titlePosition) {
        if (titleHolder == null) {
            titleHolder = adapter.createViewHolder(parent, SectionedAdapter.TYPE_SECTION);
            boundPosition = RecyclerView.NO_POSITION;
        }
        if (boundPosition != titlePosition) {
            adapter.bindViewHolder(titleHolder, titlePosition);
            boundPosition = titlePosition;
            View view = titleHolder.itemView;
            // The width is exact at the list's inner width and the height unspecified, so the
            // title takes its natural height; it is laid out at the origin because the canvas
            // translation places it.
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        return titleHolder.itemView;
    }
}
