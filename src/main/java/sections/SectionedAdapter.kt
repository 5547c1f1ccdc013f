package sections

import adapters.EmptyHolder
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter that groups items of type [T] into sections keyed by [K].
 *
 * Rows are laid out as: the fixed headers registered with [addHeader] (ordered by position), then
 * for each section (ordered by [compareSections]) its [itemCountFor] header rows and its items
 * (ordered by [compareItems]). Items whose [sectionKeyOf] is null are left out. With an
 * [EmptyHolder] registered, one row of view type [headerCount] shows while no section is shown.
 * [refreshSections] rebuilds the rows and dispatches the changes found by DiffUtil, using
 * [isSameLeg] for row identity and [isSameItem] for row content.
 */
abstract class SectionedAdapter<K : Any, T : Any> : RecyclerView.Adapter<SectionedAdapter<K, T>.ViewHolder>() {

    private sealed class Row {
        data class Fixed(val position: Int, val viewType: Int) : Row()
        data class Header(val key: Any, val index: Int, val viewType: Int) : Row()
        class Item(val key: Any, val item: Any, val viewType: Int) : Row()
        object Empty : Row()
    }

    /** Fixed header position → view type. */
    private val fixedHeaders = sortedMapOf<Int, Int>()

    private var emptyHolder: EmptyHolder? = null

    private var rows: List<Row> = emptyList()

    /** The last list given to [refreshSections]. */
    private var items: List<T> = emptyList()

    fun addHeaderType(holder: EmptyHolder) {
        emptyHolder = holder
        refreshSections(items)
    }

    /** Adds a fixed header row of [viewType] at [position] among the fixed headers. */
    fun addHeader(position: Int, viewType: Int) {
        fixedHeaders[position] = viewType
        refreshSections(items)
    }

    /** Rebinds the fixed header at [position] with a payload. */
    fun notifyHeaderChanged(position: Int) {
        val row = rows.indexOfFirst { it is Row.Fixed && it.position == position }
        if (row >= 0) {
            notifyItemChanged(row, position)
        }
    }

    /** Rebuilds the sections from [items]. */
    fun refreshSections(items: List<T>) {
        this.items = items
        val old = rows
        val new = buildRows(items)
        rows = new
        DiffUtil.calculateDiff(RowDiff(old, new)).dispatchUpdatesTo(this)
    }

    open fun showsSectionHeaders(): Boolean = false

    open fun isSameItem(first: T, second: T): Boolean = first == second

    open fun isSameLeg(first: T, second: T): Boolean = first == second

    abstract fun compareItems(sectionKey: K, first: T, second: T): Int

    abstract fun compareSections(first: K, second: K): Int

    abstract fun sectionKeyOf(item: T): K?

    /** Whether the items of the section are shown. */
    open fun isItemVisible(sectionKey: K): Boolean = true

    /** Whether sections are shown at all. */
    open fun isSectionVisible(): Boolean = true

    /** The view type of the empty-state row. */
    abstract fun headerCount(): Int

    /** The view type of the item rows of a section. */
    abstract fun headerViewType(sectionKey: K): Int

    /** The number of header rows of a section. */
    open fun itemCountFor(sectionKey: K): Int = 1

    /** The view type of header row [position] of a section. */
    abstract fun itemViewTypeFor(sectionKey: K, position: Int): Int

    abstract fun createViewHolder(context: Context, parent: ViewGroup, viewType: Int): ViewHolder

    @Suppress("UNCHECKED_CAST")
    private fun buildRows(items: List<T>): List<Row> {
        val result = ArrayList<Row>()
        fixedHeaders.forEach { (position, viewType) -> result.add(Row.Fixed(position, viewType)) }
        if (isSectionVisible()) {
            val sections = HashMap<K, MutableList<T>>()
            for (item in items) {
                val key = sectionKeyOf(item) ?: continue
                sections.getOrPut(key) { ArrayList() }.add(item)
            }
            val keys = sections.keys.sortedWith { a, b -> compareSections(a, b) }
            for (key in keys) {
                if (showsSectionHeaders()) {
                    for (index in 0 until itemCountFor(key)) {
                        result.add(Row.Header(key, index, itemViewTypeFor(key, index)))
                    }
                }
                if (isItemVisible(key)) {
                    sections.getValue(key).sortedWith { a, b -> compareItems(key, a, b) }
                        .forEach { result.add(Row.Item(key, it, headerViewType(key))) }
                }
            }
        }
        if (emptyHolder != null && result.none { it !is Row.Fixed }) {
            result.add(Row.Empty)
        }
        return result
    }

    @Suppress("UNCHECKED_CAST")
    private inner class RowDiff(val old: List<Row>, val new: List<Row>) : DiffUtil.Callback() {
        override fun getOldListSize() = old.size
        override fun getNewListSize() = new.size

        override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
            val a = old[oldPosition]
            val b = new[newPosition]
            return if (a is Row.Item && b is Row.Item) {
                a.viewType == b.viewType && isSameLeg(a.item as T, b.item as T)
            } else {
                a == b
            }
        }

        override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
            val a = old[oldPosition]
            val b = new[newPosition]
            return if (a is Row.Item && b is Row.Item) {
                a.key == b.key && isSameItem(a.item as T, b.item as T)
            } else {
                a == b
            }
        }
    }

    override fun getItemCount() = rows.size

    override fun getItemViewType(position: Int) = when (val row = rows[position]) {
        is Row.Fixed -> row.viewType
        is Row.Header -> row.viewType
        is Row.Item -> row.viewType
        Row.Empty -> headerCount()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        createViewHolder(parent.context, parent, viewType)

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (val row = rows[position]) {
            is Row.Fixed -> holder.bindHeader(position)
            is Row.Header -> (holder as? HeaderViewHolder)?.bindHeader(row.index, row.key as K)
                ?: holder.bindHeader(position)
            is Row.Item -> (holder as? ItemViewHolder)?.let {
                it.item = row.item as T
                it.bindItem(position, row.key as K, row.item)
            }
            Row.Empty -> holder.bindHeader(position)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty() && rows[position] is Row.Fixed) {
            holder.bindHeaderWithPayloads(position, payloads)
        } else {
            onBindViewHolder(holder, position)
        }
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) = holder.onAttachedToWindow()

    override fun onViewDetachedFromWindow(holder: ViewHolder) = holder.onDetachedFromWindow()

    /** Base of every row holder. */
    abstract inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /** Binds a fixed header (or the empty row) at adapter [position]. */
        open fun bindHeader(position: Int) {}

        /** Rebinds a fixed header for a [notifyHeaderChanged] payload. */
        open fun bindHeaderWithPayloads(position: Int, payloads: MutableList<Any>) = bindHeader(position)

        open fun onAttachedToWindow() {}

        open fun onDetachedFromWindow() {}
    }

    /** A section header row; [position] is the row's index within its section's header rows. */
    abstract inner class HeaderViewHolder(itemView: View) : ViewHolder(itemView) {
        abstract fun bindHeader(position: Int, sectionKey: K)
    }

    /** An item row; [item] is the item last bound. */
    abstract inner class ItemViewHolder(itemView: View) : ViewHolder(itemView) {
        var item: T? = null

        abstract fun bindItem(position: Int, sectionKey: K, item: T)
    }
}
