/*
 * Shows a row of round dot views, one per page, and marks the dot of the current page of either a
 * ViewPager2 or a RecyclerView, whichever was last passed to a setup method. Setup drops the
 * previous source, stores the new one and runs refresh to size the row and select the current dot.
 * Only after that does it register a listener. The page and scroll listeners call the companion
 * functions, which reselect a dot. Item count changes are not observed, so refresh must be called
 * after the adapter's data changes.
 */
package com.dalbedor.clubtimmisa.app.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dalbedor.clubtimmisa.R
import app.extensions.RecyclerViews
import app.extensions.getViewColor

class PagerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var viewPager: ViewPager2? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Index of the child currently marked selected, or -1 when none is; setSelection compares
     * against it so a repeated position does nothing.
     */
    private var selectedPosition: Int = -1
    private val pageChangeListener = PagerIndicatorPageListener(this)
    private val scrollListener = PagerIndicatorScrollListener(this)

    /**
     * The pager takes precedence over the list. With neither attached this is -1, which marks no
     * dot because getChildAt returns null for an out-of-range index.
     */
    private val currentPosition: Int
        get() {
            val pager = viewPager
            return if (pager != null) {
                pager.getCurrentItem()
            } else {
                val list = recyclerView
                if (list != null) {
                    RecyclerViews.findCenterItemPosition(list)
                } else {
                    -1
                }
            }
        }
    /**
     * Item count of whichever source is attached, the pager first. It is 0 when there is no source
     * or its adapter is unset, which makes setSize remove every dot.
     */
    private val currentSize: Int
        get() {
            viewPager?.let { pager ->
                pager.adapter?.let { adapter ->
                    return adapter.getItemCount()
                }
            }
            recyclerView?.let { list ->
                list.adapter?.let { adapter ->
                    return adapter.getItemCount()
                }
            }
            return 0
        }

    private var style: Int
    private var colorSelected: Int
    private var colorUnselected: Int
    private var size: Int
    private var spacing: Int
    private var strokeWidth: Int

    init {
        val resources = context.getResources()
        if (attrs != null) {
            // Attributes are read by their index in the styleable array, each falling back to the
            // app's colour or dimension resource when absent.
            val ta = context.obtainStyledAttributes(
                attrs,
                R.styleable.PagerIndicator
            )
            style = ta.getInt(5, 0)
            colorSelected = ta.getColor(0, ContextCompat.getColor(context, R.color.accent))
            colorUnselected = ta.getColor(1, ContextCompat.getColor(context, R.color.windowDividers))
            size = ta.getDimensionPixelSize(2, resources.getDimensionPixelSize(R.dimen.pager_indicator_size))
            spacing = ta.getDimensionPixelSize(3, resources.getDimensionPixelSize(R.dimen.pager_indicator_spacing))
            strokeWidth = ta.getDimensionPixelSize(4, resources.getDimensionPixelSize(R.dimen.pager_indicator_stroke_width))
            ta.recycle()
        } else {
            style = 0
            colorSelected = getViewColor(R.color.accent)
            colorUnselected = getViewColor(R.color.windowDividers)
            size = resources.getDimensionPixelSize(R.dimen.pager_indicator_size)
            spacing = resources.getDimensionPixelSize(R.dimen.pager_indicator_spacing)
            strokeWidth = resources.getDimensionPixelSize(R.dimen.pager_indicator_stroke_width)
        }
        // The layout editor has no pager, so a preview of three dots with the first selected is
        // shown.
        if (isInEditMode()) {
            setSize(3)
            setSelection(0)
        }
    }

    private fun detachListeners() {
        viewPager?.unregisterOnPageChangeCallback(pageChangeListener)
        viewPager = null
        recyclerView?.removeOnScrollListener(scrollListener)
        recyclerView = null
    }

    private fun syncSelection() {
        if (getChildCount() > 0) {
            setSelection(currentPosition)
        }
    }

    private fun updateSize() {
        setSize(currentSize)
    }

    fun refresh() {
        // Resizing comes first because shrinking clears the selection and growing adds the dot the
        // current position may point at, so the following sync can mark it.
        updateSize()
        syncSelection()
    }

    private fun setSelection(position: Int) {
        if (position != selectedPosition) {
            if (selectedPosition >= 0) {
                getChildAt(selectedPosition)?.setSelected(false)
            }
            getChildAt(position)?.setSelected(true)
            selectedPosition = position
        }
    }

    private fun setSize(valueSize: Int) {
        val delta = valueSize - getChildCount()
        // Dots are removed from the start of the row: with 5 dots and a size of 3, children 0 and
        // 1 go. The selection is cleared first because indexes shift, leaving selectedPosition -1
        // for the next sync.
        if (delta < 0) {
            if (selectedPosition >= 0) {
                getChildAt(selectedPosition)?.setSelected(false)
            }
            selectedPosition = -1
            removeViews(0, -delta)
        } else {
            for (i in 0 until delta) {
                val child = View(getContext())
                // Each dot's background is a state list that fades over 200 ms between a filled
                // oval in colorSelected when the view is selected and a default oval otherwise.
                val backgroundStates = StateListDrawable()
                backgroundStates.setEnterFadeDuration(200)
                backgroundStates.setExitFadeDuration(200)

                val selectedBackground = GradientDrawable()
                selectedBackground.setShape(GradientDrawable.OVAL)
                selectedBackground.setColor(colorSelected)

                val defaultBackground = GradientDrawable()
                defaultBackground.setShape(GradientDrawable.OVAL)

                val indicatorStyle = style
                // Style 0 draws the unselected dot as a ring of strokeWidth and style 1 fills it;
                // any other value sets neither colour nor stroke.
                if (indicatorStyle == 0) {
                    defaultBackground.setStroke(strokeWidth, colorUnselected)
                } else if (indicatorStyle == 1) {
                    defaultBackground.setColor(colorUnselected)
                }

                backgroundStates.addState(intArrayOf(android.R.attr.state_selected), selectedBackground)
                backgroundStates.addState(intArrayOf(), defaultBackground)
                child.setBackground(backgroundStates)

                // Colour, size, style and stroke are read only when a dot is created, so changing
                // them through the setters leaves existing dots as they are. Spacing, by contrast,
                // is reapplied to every dot on each resize.
                val params = LinearLayout.LayoutParams(size, size)
                addView(child, params)
            }
        }

        // Half the spacing goes on each inner side, so neighbours end up spacing apart and the row
        // has no outer margin. For example, spacing 9 gives margin 4 and an 8 px gap, since
        // integer division drops the odd pixel.
        val margin = spacing / 2
        for (i in 0 until valueSize) {
            val child = getChildAt(i)
            val params = child.getLayoutParams() as LinearLayout.LayoutParams
            params.leftMargin = if (i > 0) margin else 0
            params.rightMargin = if (i < valueSize - 1) margin else 0
            child.setLayoutParams(params)
        }
    }

    fun setIndicatorColorSelected(indicatorColorSelected: Int) {
        this.colorSelected = indicatorColorSelected
    }

    fun getIndicatorColorSelected(): Int {
        return colorSelected
    }

    fun setIndicatorColorUnselected(indicatorColorUnselected: Int) {
        this.colorUnselected = indicatorColorUnselected
    }

    fun getIndicatorColorUnselected(): Int {
        return colorUnselected
    }

    fun setIndicatorSize(indicatorSize: Int) {
        this.size = indicatorSize
    }

    fun getIndicatorSize(): Int {
        return size
    }

    fun setIndicatorSpacing(indicatorSpacing: Int) {
        this.spacing = indicatorSpacing
    }

    fun getIndicatorSpacing(): Int {
        return spacing
    }

    fun setIndicatorStrokeWidth(indicatorStrokeWidth: Int) {
        this.strokeWidth = indicatorStrokeWidth
    }

    fun getIndicatorStrokeWidth(): Int {
        return strokeWidth
    }

    fun setIndicatorStyle(indicatorStyle: Int) {
        this.style = indicatorStyle
    }

    fun getIndicatorStyle(): Int {
        return style
    }

    fun setupWithRecyclerView(recyclerView: RecyclerView) {
        // Removing both listeners first keeps a single source attached, so currentPosition and
        // currentSize never mix a pager with a list.
        detachListeners()
        this.recyclerView = recyclerView
        refresh()
        recyclerView.addOnScrollListener(scrollListener)
    }

    fun setupWithViewPager(viewPager: ViewPager2) {
        detachListeners()
        this.viewPager = viewPager
        refresh()
        viewPager.registerOnPageChangeCallback(pageChangeListener)
    }

    /**
     * Entry points of the Java listeners (PagerIndicatorPageListener, PagerIndicatorScrollListener).
     */
    companion object {
        @JvmStatic
        fun onPageChanged(indicator: PagerIndicator, position: Int) {
            indicator.setSelection(position)
        }

        /**
         * A scroll may bring another item to the centre, so the selection is recomputed.
         */
        @JvmStatic
        fun onListScrolled(indicator: PagerIndicator) {
            indicator.syncSelection()
        }
    }
}
