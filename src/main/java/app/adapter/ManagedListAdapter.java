package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import adapters.EmptyHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A list of items grouped into sections. Rows run: the fixed items (addFixedItem, by position),
 * then for each visible section (sections in compareSectionKeys order) its getSectionItemCount
 * title rows of type getSectionItemViewType, bound by SectionHeaderViewHolder.bindSectionHeader
 * (when hasSectionHeaders), followed by its items (in compareItems order) of type
 * getSectionHeaderViewType, bound by ItemViewHolder.bindItem. An item's section is getItemKey;
 * items without a key are left out. With an EmptyHolder plugin (hasEmptyView), one row of
 * getEmptyViewType stands in for the list while no section row is shown.
 */
public abstract class ManagedListAdapter extends RecyclerView.Adapter<ManagedListAdapter.ViewHolder> {
    private static final int ROW_FIXED = 0;
    private static final int ROW_SECTION = 1;
    private static final int ROW_ITEM = 2;
    private static final int ROW_EMPTY = 3;

    /** Fixed item position → view type. */
    private final TreeMap<Integer, Integer> fixedItems = new TreeMap<>();
    private final List<Object> items = new ArrayList<>();
    private final List<Row> rows = new ArrayList<>();
    private EmptyHolder emptyPlugin;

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

    /** Registers the empty-state row. */
    public final void addPlugin(EmptyHolder plugin) {
        emptyPlugin = plugin;
        refresh();
    }

    /** A row of viewType at position among the fixed rows at the top. */
    public final void addFixedItem(int position, int viewType) {
        fixedItems.put(position, viewType);
        refresh();
    }

    public final void setItems(Collection<?> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        refresh();
    }

    public final void removeItem(Object item) {
        if (items.remove(item)) {
            refresh();
        }
    }

    public boolean isSectionVisible(Object sectionKey) {
        return true;
    }

    public abstract int compareItems(Object sectionKey, Object item1, Object item2);

    public abstract int compareSectionKeys(Object key1, Object key2);

    /** The number of title rows a section opens with. */
    public int getSectionItemCount(Object sectionKey) {
        return 1;
    }

    /** The view type of title row position of a section. */
    public abstract int getSectionItemViewType(Object sectionKey, int position);

    /** The view type of the items of a section. */
    public abstract int getSectionHeaderViewType(Object sectionKey);

    /** The section of an item, or null to leave it out. */
    public abstract Object getItemKey(Object item);

    protected abstract int getEmptyViewType();

    public abstract ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType);

    protected boolean hasEmptyView() {
        return emptyPlugin != null;
    }

    protected boolean hasSectionHeaders() {
        return false;
    }

    private void refresh() {
        rows.clear();
        for (Map.Entry<Integer, Integer> fixed : fixedItems.entrySet()) {
            rows.add(new Row(ROW_FIXED, fixed.getValue(), null, null));
        }
        int fixedCount = rows.size();
        Map<Object, List<Object>> sections = new LinkedHashMap<>();
        for (Object item : items) {
            Object key = getItemKey(item);
            if (key != null) {
                sections.computeIfAbsent(key, k -> new ArrayList<>()).add(item);
            }
        }
        List<Object> keys = new ArrayList<>(sections.keySet());
        keys.sort(this::compareSectionKeys);
        for (Object key : keys) {
            if (!isSectionVisible(key)) {
                continue;
            }
            if (hasSectionHeaders()) {
                for (int i = 0; i < getSectionItemCount(key); i++) {
                    rows.add(new Row(ROW_SECTION, getSectionItemViewType(key, i), key, null));
                }
            }
            List<Object> sectionItems = sections.get(key);
            sectionItems.sort((a, b) -> compareItems(key, a, b));
            for (Object item : sectionItems) {
                rows.add(new Row(ROW_ITEM, getSectionHeaderViewType(key), key, item));
            }
        }
        if (rows.size() == fixedCount && emptyPlugin != null && hasEmptyView()) {
            rows.add(new Row(ROW_EMPTY, getEmptyViewType(), null, null));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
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
        if (row.kind == ROW_ITEM && holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            itemHolder.item = row.item;
            itemHolder.bindItem(position, row.key, row.item);
        } else if (row.kind == ROW_SECTION && holder instanceof SectionHeaderViewHolder) {
            ((SectionHeaderViewHolder) holder).bindSectionHeader(position, row.key);
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        Row row = rows.get(position);
        if (!payloads.isEmpty() && row.kind == ROW_ITEM && holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            itemHolder.item = row.item;
            itemHolder.onPartialBind(position, row.key, row.item, payloads);
        } else {
            onBindViewHolder(holder, position);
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

    /** A row; fixed rows and the empty row set themselves up when created. */
    public abstract static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void onAttachedToWindow() {
        }

        public void onDetachedFromWindow() {
        }
    }

    /** A section's title row. */
    public abstract static class SectionHeaderViewHolder extends ViewHolder {
        public SectionHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void bindSectionHeader(int position, Object sectionKey);
    }

    /** An item row; getItem is the item last bound. */
    public abstract static class ItemViewHolder extends ViewHolder {
        private Object item;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public final Object getItem() {
            return item;
        }

        public abstract void bindItem(int position, Object sectionKey, Object item);

        /** A bind with payloads (notifyItemRangeChanged with a payload); binds in full unless overridden. */
        public void onPartialBind(int position, Object sectionKey, Object item, List payloads) {
            bindItem(position, sectionKey, item);
        }
    }
}
