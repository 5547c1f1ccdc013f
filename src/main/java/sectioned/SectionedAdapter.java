package sectioned;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

/**
 * A list split into sections: items are grouped by the key getItemKey gives them, the sections
 * follow in compareKeys order and the items of a section in compare(key, a, b) order. Each row
 * has one of four view types: an optional list header at the top (TYPE_HEADER, when hasHeader),
 * a title row before each section from the configured section index on (TYPE_SECTION), the items
 * (TYPE_ITEM), and one empty-state row when there are no items (TYPE_EMPTY, when hasEmptyView).
 * Subclasses create the holders in onCreateViewHolder(Context, ViewGroup, int); the holders bind
 * themselves (ViewHolder.onBind, SectionHolder.onBindSection, CardHolder.onBindItem) and are told
 * when they are attached to and detached from the window.
 */
public abstract class SectionedAdapter extends RecyclerView.Adapter<SectionedAdapter.ViewHolder> {
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_SECTION = 2;
    public static final int TYPE_ITEM = 3;
    public static final int TYPE_EMPTY = 4;

    private final List<RecyclerView.ItemDecoration> decorations = new ArrayList<>();
    private final List<Row> rows = new ArrayList<>();
    private List<Object> items = Collections.emptyList();
    private int firstTitledSection;
    private int spanCount = 1;

    /** One row of the list: its view type, section key (none for header/empty) and item (items only). */
    private static final class Row {
        final int viewType;
        final Object key;
        final Object item;

        Row(int viewType, Object key, Object item) {
            this.viewType = viewType;
            this.key = key;
            this.item = item;
        }
    }

    public SectionedAdapter() {
        rebuild();
    }

    /**
     * Sections from index firstTitledSection on get a title row; spanCount is the column count a
     * grid layout of this list uses (getSpanSize divides it between the rows).
     */
    protected final void configureSections(int firstTitledSection, int spanCount) {
        this.firstTitledSection = firstTitledSection;
        this.spanCount = spanCount;
        rebuild();
    }

    /** Added to the RecyclerView this adapter is attached to. */
    public final void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        decorations.add(decoration);
    }

    protected boolean hasHeader() {
        return false;
    }

    protected boolean hasEmptyView() {
        return false;
    }

    protected int getViewTypeCount() {
        return 4;
    }

    /** Whether the title of this key's section stays pinned at the top while its items scroll. */
    public boolean getItemIsSticky(Object key) {
        return false;
    }

    /** The section's index, for subclasses that order by it. */
    public int getSectionIndex(Object key) {
        return 0;
    }

    /** The number of items a section is expected to show (a layout hint). */
    public int getSectionSizeForKey(Object key) {
        return 0;
    }

    /** Columns an item of this section takes in a grid of spanCount columns. */
    public int getItemSpanForKey(Object key, int position) {
        return spanCount;
    }

    public abstract Object getItemKey(Object item);

    public abstract int compare(Object key, Object item1, Object item2);

    public abstract int compareKeys(Object key1, Object key2);

    public abstract ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType);

    /** Replaces the items; the sections are worked out again and the list redrawn. */
    public final void setItems(Collection<?> newItems) {
        items = newItems == null ? Collections.emptyList() : new ArrayList<>(newItems);
        rebuild();
        notifyDataSetChanged();
    }

    public final List<Object> getItems() {
        return Collections.unmodifiableList(items);
    }

    /** The section key of the row at position (null for the header and the empty state). */
    public final Object getKeyAt(int position) {
        return rows.get(position).key;
    }

    /** The position of the title row of the section with this key, or -1. */
    public final int getSectionPosition(Object key) {
        for (int i = 0; i < rows.size(); i++) {
            Row row = rows.get(i);
            if (row.viewType == TYPE_SECTION && row.key.equals(key)) {
                return i;
            }
        }
        return -1;
    }

    /** Columns the row at position takes in a grid of spanCount columns (header, titles: all). */
    public final int getSpanSize(int position) {
        Row row = rows.get(position);
        return row.viewType == TYPE_ITEM ? Math.min(spanCount, getItemSpanForKey(row.key, position)) : spanCount;
    }

    private void rebuild() {
        rows.clear();
        if (hasHeader()) {
            rows.add(new Row(TYPE_HEADER, null, null));
        }
        if (items.isEmpty()) {
            if (hasEmptyView()) {
                rows.add(new Row(TYPE_EMPTY, null, null));
            }
            return;
        }
        TreeMap<Object, List<Object>> sections = new TreeMap<>(this::compareKeys);
        for (Object item : items) {
            Object key = getItemKey(item);
            List<Object> section = sections.get(key);
            if (section == null) {
                section = new ArrayList<>();
                sections.put(key, section);
            }
            section.add(item);
        }
        int index = 0;
        for (java.util.Map.Entry<Object, List<Object>> section : sections.entrySet()) {
            Object key = section.getKey();
            List<Object> sectionItems = section.getValue();
            sectionItems.sort((a, b) -> compare(key, a, b));
            if (index >= firstTitledSection) {
                rows.add(new Row(TYPE_SECTION, key, null));
            }
            for (Object item : sectionItems) {
                rows.add(new Row(TYPE_ITEM, key, item));
            }
            index++;
        }
    }

    @Override
    public final int getItemCount() {
        return rows.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return rows.get(position).viewType;
    }

    @NonNull
    @Override
    public final ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent.getContext(), parent, viewType);
    }

    @Override
    public final void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Row row = rows.get(position);
        holder.item = row.item;
        if (holder instanceof CardHolder && row.viewType == TYPE_ITEM) {
            ((CardHolder) holder).onBindItem(position, row.key, row.item);
        } else if (holder instanceof SectionHolder && row.viewType == TYPE_SECTION) {
            ((SectionHolder) holder).onBindSection(position, row.key);
        } else {
            holder.onBind(position);
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            holder.item = rows.get(position).item;
            holder.onPartialBind(position, payloads);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        holder.onAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        holder.onDetachedFromWindow();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        for (RecyclerView.ItemDecoration decoration : decorations) {
            recyclerView.addItemDecoration(decoration);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        for (RecyclerView.ItemDecoration decoration : decorations) {
            recyclerView.removeItemDecoration(decoration);
        }
    }

    /** A row of the list. The header and the empty state bind through onBind. */
    public abstract static class ViewHolder extends RecyclerView.ViewHolder {
        private Object item;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /** The item of an item row, or null. */
        public final Object getItem() {
            return item;
        }

        public void onBind(int position) {
        }

        /** A bind with payloads (notifyItemChanged(position, payload)); binds in full unless overridden. */
        public void onPartialBind(int position, List payloads) {
            onBind(position);
        }

        public void onAttachedToWindow() {
        }

        public void onDetachedFromWindow() {
        }
    }

    /** The title row of a section. */
    public abstract static class SectionHolder extends ViewHolder {
        public SectionHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void onBindSection(int position, Object key);
    }

    /** An item row. */
    public abstract static class CardHolder extends ViewHolder {
        public CardHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void onBindItem(int position, Object key, Object item);
    }
}
