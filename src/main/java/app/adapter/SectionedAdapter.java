package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A list split into sections by getSectionKeyFor, the sections in compare(key1, key2) order and the
 * items of a section in the order they were given. View types run from 1 to getSectionTypeCount():
 * type 1 is the list header (configured count of rows at the top, when isSectionHeadersEnabled)
 * and the last type the placeholder (configured count of rows standing in for an empty list, when
 * isSectionFootersEnabled). Each section opens with getSectionItemCount(key) rows of type
 * getSectionItemViewType(key, index), bound by SectionViewHolder.bindSection, followed by its items
 * of type getSectionViewType(key), bound by ItemViewHolder.bind. Holders are told when they are
 * attached to and detached from the window.
 */
public abstract class SectionedAdapter extends RecyclerView.Adapter<SectionedAdapter.SectionedViewHolder> {
    private static final int ROW_PLAIN = 0;
    private static final int ROW_SECTION = 1;
    private static final int ROW_ITEM = 2;

    private final List<Row> rows = new ArrayList<>();
    private List<Object> items = Collections.emptyList();
    private int headerCount;
    private int placeholderCount;

    private static final class Row {
        final int kind;
        final int viewType;
        final Object key;
        final Object item;

        Row(int kind, int viewType, Object key, Object item) {
            this.kind = kind;
            this.viewType = viewType;
            this.key = key;
            this.item = item;
        }
    }

    /** Rows of list header (type 1) at the top, and placeholder rows (the last type) for an empty list. */
    protected final void configureSections(int headerCount, int placeholderCount) {
        this.headerCount = headerCount;
        this.placeholderCount = placeholderCount;
        rebuild();
    }

    protected boolean isSectionHeadersEnabled() {
        return false;
    }

    protected boolean isSectionFootersEnabled() {
        return false;
    }

    /** The number of view types; the last one is the placeholder's. */
    protected abstract int getSectionTypeCount();

    public abstract SectionedViewHolder onCreateSectionedViewHolder(Context context, ViewGroup parent, int viewType);

    /** The view type of the items of this section. */
    public abstract int getSectionViewType(Object sectionKey);

    /** The number of rows that open this section (its title rows). */
    public abstract int getSectionItemCount(Object sectionKey);

    public abstract int compare(Object key1, Object key2);

    public abstract Object getSectionKeyFor(Object item);

    /** The view type of the opening row at itemIndexInSection of this section. */
    public abstract int getSectionItemViewType(Object sectionKey, int itemIndexInSection);

    /** Replaces the items; the sections are worked out again and the list redrawn. */
    public final void setItems(Collection<?> newItems) {
        items = newItems == null ? Collections.emptyList() : new ArrayList<>(newItems);
        rebuild();
        notifyDataSetChanged();
    }

    /** The section key of the row at position (null for the header and placeholder rows). */
    public final Object getSectionKeyAt(int position) {
        return rows.get(position).key;
    }

    private void rebuild() {
        rows.clear();
        if (isSectionHeadersEnabled()) {
            for (int i = 0; i < headerCount; i++) {
                rows.add(new Row(ROW_PLAIN, 1, null, null));
            }
        }
        if (items.isEmpty()) {
            if (isSectionFootersEnabled()) {
                for (int i = 0; i < placeholderCount; i++) {
                    rows.add(new Row(ROW_PLAIN, getSectionTypeCount(), null, null));
                }
            }
            return;
        }
        TreeMap<Object, List<Object>> sections = new TreeMap<>(this::compare);
        for (Object item : items) {
            Object key = getSectionKeyFor(item);
            List<Object> section = sections.get(key);
            if (section == null) {
                section = new ArrayList<>();
                sections.put(key, section);
            }
            section.add(item);
        }
        for (Map.Entry<Object, List<Object>> section : sections.entrySet()) {
            Object key = section.getKey();
            int opening = getSectionItemCount(key);
            for (int i = 0; i < opening; i++) {
                rows.add(new Row(ROW_SECTION, getSectionItemViewType(key, i), key, null));
            }
            int itemType = getSectionViewType(key);
            for (Object item : section.getValue()) {
                rows.add(new Row(ROW_ITEM, itemType, key, item));
            }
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
    public final SectionedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateSectionedViewHolder(parent.getContext(), parent, viewType);
    }

    @Override
    public final void onBindViewHolder(@NonNull SectionedViewHolder holder, int position) {
        Row row = rows.get(position);
        if (row.kind == ROW_SECTION && holder instanceof SectionViewHolder) {
            ((SectionViewHolder) holder).bindSection(position, row.key);
        } else if (row.kind == ROW_ITEM && holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(position, row.key, row.item);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull SectionedViewHolder holder) {
        holder.onAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull SectionedViewHolder holder) {
        holder.onDetachedFromWindow();
    }

    /** A row of the list; the header and placeholder rows bind nothing. */
    public abstract static class SectionedViewHolder extends RecyclerView.ViewHolder {
        public SectionedViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void onAttachedToWindow() {
        }

        public void onDetachedFromWindow() {
        }
    }

    /** An opening (title) row of a section. */
    public abstract static class SectionViewHolder extends SectionedViewHolder {
        public SectionViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void bindSection(int position, Object sectionKey);
    }

    /** An item row. */
    public abstract static class ItemViewHolder extends SectionedViewHolder {
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void bind(int position, Object sectionKey, Object item);
    }
}
