/*
 * Builds a horizontal switch in which views from a PagerSwitchAdapter are placed in one
 * ConstraintLayout chain, and a thumb view with a rounded coloured background is moved and resized
 * to cover the selected item. Assigning the adapter adds and chains its views, then waits until
 * the row has been laid out before applying the pending position, because the thumb copies an
 * item's x and width. A selection comes from an item click, a drag that starts on the thumb, or
 * setCurrentPosition, and it either snaps the thumb or animates it; while animating, the item
 * under the thumb's centre becomes the position. Each position change marks the item view selected
 * through the adapter and is emitted on positionRelay, which all four observable getters return.
 */
package com.dalbedor.clubtimmisa.app.widget

import io.reactivex.subjects.PublishSubject
import com.dalbedor.clubtimmisa.R
import app.extensions.getViewDimension
import app.extensions.getViewDimensionPixelSize
import io.reactivex.Observable
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.SparseArray
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import kotlin.math.abs
import kotlin.math.roundToInt

open class PagerSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Shared drawable of the thumb; the colour and corner radius setters change it in place, so
     * the thumb updates without a new background.
     */
    val thumbBackground = GradientDrawable()
    val thumb: View
    private var thumbColor: Int = 0
    private var thumbCornerRadius: Float = 0f
    private var thumbElevation: Float = 0f
    private var itemWidth: Int = 0
    private var dynamicItemWidth: Boolean = false
    private var dynamicItemMaxWidth: Int = 0
    private var dynamicItemMinWidth: Int = 0
    /**
     * Emits each new position once. Being a PublishSubject, it gives subscribers only the changes
     * made after they subscribe, not the current value.
     */
    private val positionRelay: PublishSubject<Int>

    private val interpolator = DecelerateInterpolator()

    /**
     * A value of -1 means nothing is selected yet, in which case layoutThumb gives the thumb zero
     * width.
     */
    private var position: Int = -1
    /**
     * Position to apply once ready turns true. setCurrentPosition stores it here while the items
     * are not laid out, and initItems reads it after layout.
     */
    private var pendingPosition: Int? = null
    /**
     * False from the start of initItems until the items have been laid out, because placing the
     * thumb needs their measured x and width.
     */
    private var ready: Boolean = false

    /**
     * Set once a move passes touchSlop. While it is true, every intercepted touch event goes to
     * handleTouch, even away from the thumb.
     */
    private var dragging: Boolean = false
    private var touchStartX: Float = 0f
    private val touchSlop: Int
    private val hitRect = Rect()
    private var currentAnimator: Animator? = null
    /**
     * Target of the running animation, used to ignore repeated requests for the same target while
     * dragging.
     */
    private var animatedPosition: Int? = null

    var adapter: PagerSwitchAdapter? = null
        set(value) {
            // The replaced adapter's items leave the row before the new ones are added.
            field?.let { old -> for (i in 0 until old.getCount()) removeView(old.getView(i)) }
            field = value
            initItems()
        }

    init {
        val thumbView = View(context).apply {
            setId(R.id.pager_switch_thumb)
            setBackground(thumbBackground)
        }
        addView(thumbView)
        updateConstraints { c ->
            c.centerVertically(thumbView.getId(), 0)
        }
        thumb = thumbView

        // Placeholder values: itemWidth is replaced by the theme value below, and a maximum
        // dynamic width of Integer.MAX_VALUE means no cap unless an attribute sets one.
        this.itemWidth = -1
        this.dynamicItemMaxWidth = Integer.MAX_VALUE
        this.position = -1
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop()

        positionRelay = PublishSubject.create()

        // Each value starts from a resource or field default and is overridden by the matching XML
        // attribute when present.
        var themeThumbColor = ContextCompat.getColor(context, R.color.pager_switch_thumb_background)

        var themeThumbCornerRadius = getViewDimension(R.dimen.pager_switch_thumb_corner_radius)

        var themeThumbElevation = getViewDimension(R.dimen.pager_switch_item_elevation)

        var themeItemWidth = getViewDimensionPixelSize(R.dimen.pager_switch_item_width)

        var themeDynamicItemWidth = dynamicItemWidth

        var themeDynamicItemMinWidth = dynamicItemMinWidth

        var themeDynamicItemMaxWidth = dynamicItemMaxWidth

        if (attrs != null) {
            val ta = context.obtainStyledAttributes(
                attrs,
                R.styleable.PagerSwitch
            )
            themeThumbColor = ta.getColor(R.styleable.PagerSwitch_pagerSwitchThumbColor, themeThumbColor)
            themeThumbCornerRadius = ta.getDimension(R.styleable.PagerSwitch_pagerSwitchThumbCornerRadius, themeThumbCornerRadius)
            themeThumbElevation = ta.getDimension(R.styleable.PagerSwitch_pagerSwitchThumbElevation, themeThumbElevation)
            themeItemWidth = ta.getDimensionPixelSize(R.styleable.PagerSwitch_pagerSwitchItemWidth, themeItemWidth)
            themeDynamicItemWidth = ta.getBoolean(R.styleable.PagerSwitch_pagerSwitchDynamicItemWidth, themeDynamicItemWidth)
            themeDynamicItemMinWidth = ta.getDimensionPixelSize(R.styleable.PagerSwitch_pagerSwitchDynamicItemMinWidth, themeDynamicItemMinWidth)
            themeDynamicItemMaxWidth = ta.getDimensionPixelSize(R.styleable.PagerSwitch_pagerSwitchDynamicItemMaxWidth, themeDynamicItemMaxWidth)
            ta.recycle()
        }
        setThumbColor(themeThumbColor)
        setThumbCornerRadius(themeThumbCornerRadius)
        setThumbElevation(themeThumbElevation)
        itemWidth = themeItemWidth
        dynamicItemWidth = themeDynamicItemWidth
        dynamicItemMinWidth = themeDynamicItemMinWidth
        dynamicItemMaxWidth = themeDynamicItemMaxWidth

        // The first item becomes selected once the items are laid out, unless another position is
        // requested before then.
        pendingPosition = 0
        if (isInEditMode) {
            // The layout editor shows a two-item demo so the switch is not empty.
            adapter = DemoAdapter(context)
        }
    }

    private fun initItems() {
        // Cleared so that a setCurrentPosition arriving before the new items are laid out is
        // stored rather than applied against old positions.
        ready = false
        val pagerAdapter = adapter ?: throw IllegalArgumentException("Required value was null.")
        val itemCount = pagerAdapter.getCount()
        val ids = IntArray(itemCount)
        for (i in 0 until itemCount) {
            val view = pagerAdapter.getView(i)
            // Constraints address views by id, so an item without one gets a generated id.
            if (view.getId() == View.NO_ID) {
                view.setId(ViewCompat.generateViewId())
            }
            ids[i] = view.getId()
            view.setElevation(thumbElevation)
            // An item view that is already a child of this layout is not added a second time.
            if (view.getParent() !== this) {
                addView(view)
            }
            view.setOnClickListener { setCurrentPosition(i) }
        }
        // Chains the item ids horizontally. Fixed mode gives each item itemWidth, while dynamic
        // mode bounds the width by dynamicItemMinWidth and dynamicItemMaxWidth, with
        // constrainedWidth enforcing those bounds.
        updateConstraints { constraints ->
            constraints.createHorizontalChainRtl(
                0, 6,
                0, 7,
                ids,
                null,
                2
            )
            for (id in ids) {
                if (dynamicItemWidth) {
                    constraints.constrainWidth(id, -2)
                    constraints.constrainMinWidth(id, dynamicItemMinWidth)
                    constraints.constrainMaxWidth(id, dynamicItemMaxWidth)
                    constraints.constrainedWidth(id, true)
                } else {
                    constraints.constrainWidth(id, itemWidth)
                }
                constraints.centerVertically(id, 0)
            }
        }
        // The pending position can only be applied once the items have been laid out
        if (!ViewCompat.isLaidOut(this) || isLayoutRequested()) {
            // The listener removes itself on the first layout change, so the pending position is
            // applied once per initItems call.
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    ready = true
                    val position = pendingPosition
                    // A pending position beyond the new item count is skipped rather than failing
                    // setCurrentPosition's range check.
                    if (position != null && position < itemCount) {
                        setCurrentPosition(position, false)
                    }
                }
            })
        } else {
            ready = true
            val position = pendingPosition
            if (position != null && position < itemCount) {
                setCurrentPosition(position, false)
            }
        }
    }

    /**
     * Works on a copy of the current constraints so earlier ones, such as the thumb's, are kept,
     * then forces a new layout pass.
     */
    private fun updateConstraints(block: (ConstraintSet) -> Unit) {
        val constraints = ConstraintSet()
        constraints.clone(this)
        block(constraints)
        constraints.applyTo(this)
        forceLayout()
    }

    private fun animateToPosition(value: Int) {
        // Skipped while already heading to the same target, which happens on each move event of a
        // drag over one item.
        if (animatedPosition != null && value == animatedPosition) {
            return
        }
        // Start values are read before cancelling, so a new animation continues from wherever the
        // interrupted one left the thumb.
        val fromX = thumb.getX()
        val itemViewX = getItemViewX(value)
        val fromW = thumb.getWidth()
        val itemViewWidth = getItemViewWidth(value)
        cancelAnimation()
        animatedPosition = value
        val animator = ValueAnimator.ofFloat(0.0f, 1.0f)
        animator.setInterpolator(interpolator)
        animator.setDuration(100)
        animator.addUpdateListener { animation ->
            val percent = animation.getAnimatedFraction()
            // Linear blend of start and target by the interpolated fraction. From x 0, width 100
            // to x 200, width 120, fraction 0.5 gives x 100 and width 110, and the centre 155
            // decides the position.
            val x = (itemViewX - fromX) * percent + fromX
            val width = (itemViewWidth - fromW) * percent + fromW
            thumb.setX(x)
            val params = thumb.getLayoutParams()
            params.width = width.roundToInt()
            thumb.setLayoutParams(params)
            // The position follows the thumb's centre, so every item it passes over is emitted in
            // turn during the animation, not only the target.
            val position = getPositionAt(x + width / 2)
            updatePosition(position)
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            // Cancelling a ValueAnimator also ends it, so this clears the state on both finish and
            // cancel.
            override fun onAnimationEnd(animation: Animator) {
                currentAnimator = null
                animatedPosition = null
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.start()
        currentAnimator = animator
    }

    private fun cancelAnimation() {
        currentAnimator?.cancel()
        currentAnimator = null
        animatedPosition = null
    }

    private fun handleTouch(event: MotionEvent): Boolean {
        val x = event.getX()
        when (event.getAction()) {
            // A touch-down stops any running animation and records the point the drag is measured
            // from.
            MotionEvent.ACTION_DOWN -> {
                cancelAnimation()
                touchStartX = x
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val offsetX = x - touchStartX
                // No drag starts until the finger travels touchSlop pixels, so small movements
                // leave a tap to the item views.
                if (!dragging && abs(offsetX) >= touchSlop) {
                    dragging = true
                }
                if (dragging) {
                    // touchStartX plus offsetX is the current x, so the item under the finger is
                    // the target. A -1 result, meaning past the last item, is ignored.
                    val pos = getPositionAt(touchStartX + offsetX)
                    if (pos != position && pos >= 0) {
                        animateToPosition(pos)
                    }
                }
                return true
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // Reports whether a drag ended. The flag is cleared so later events outside the
                // thumb stop being routed here.
                if (dragging) {
                    dragging = false
                    return true
                }
                return false
            }
            else -> return true
        }
    }

    /**
     * Returns the first item whose right edge lies past x. With items spanning 0–100 and 100–200,
     * x 150 gives 1, any x below 100 gives 0 and x 250 gives -1. Only views the adapter has
     * already created are checked.
     */
    private fun getPositionAt(x: Float): Int {
        val pager = adapter ?: return -1
        val count = pager.getCount()
        for (i in 0 until count) {
            val view = pager.getViews().get(i)
            if (view != null && x < (view.getX() + view.getWidth())) {
                return i
            }
        }
        return -1
    }

    private fun updatePosition(value: Int) {
        if (value != position) {
            position = value
            adapter?.setSelectedItem(value)
            positionRelay.onNext(value)
        }
    }

    private fun getItemView(position: Int): View? {
        val pager = adapter
        if (pager != null) {
            return pager.getViews().get(position)
        }
        return null
    }

    /**
     * Both return -1 when the adapter or the cached view is missing.
     */
    private fun getItemViewWidth(position: Int): Int = getItemView(position)?.getWidth() ?: -1
    private fun getItemViewX(position: Int): Float = getItemView(position)?.getX() ?: -1f

    private fun layoutThumb() {
        // With no position, the thumb is placed at 0 with zero width.
        val x = if (position >= 0) getItemViewX(position) else 0f
        val width = if (position >= 0) getItemViewWidth(position) else 0
        thumb.setX(x)
        val params = thumb.getLayoutParams()
        params.width = width
        thumb.setLayoutParams(params)
    }

    fun getPositionObservable(): Observable<Int> = positionRelay

    /** The same stream as getPositionObservable, under the names the screens use. */
    fun pageChanges(): Observable<Int> = positionRelay

    fun getPageChanges(): Observable<Int> = positionRelay

    fun selections(): Observable<Int> = positionRelay

    fun getThumbColor() = thumbColor

    fun setThumbColor(value: Int) {
        thumbColor = value
        thumbBackground.setColor(value)
    }

    fun getThumbCornerRadius() = thumbCornerRadius

    fun setThumbCornerRadius(value: Float) {
        thumbCornerRadius = value
        thumbBackground.setCornerRadius(value)
    }

    fun getThumbElevation() = thumbElevation

    fun setThumbElevation(value: Float) {
        thumbElevation = value
        thumb.setElevation(value)
    }

    fun getItemWidth() = itemWidth

    fun setItemWidth(value: Int) {
        itemWidth = value
    }

    fun getDynamicItemWidth() = dynamicItemWidth

    fun setDynamicItemWidth(value: Boolean) {
        dynamicItemWidth = value
    }

    fun getDynamicItemMinWidth() = dynamicItemMinWidth

    fun setDynamicItemMinWidth(value: Int) {
        dynamicItemMinWidth = value
    }

    fun getDynamicItemMaxWidth() = dynamicItemMaxWidth

    fun setDynamicItemMaxWidth(value: Int) {
        dynamicItemMaxWidth = value
    }

    fun getPosition() = position

    /** setCurrentPosition under the names the screens use. */
    @JvmOverloads
    fun setPosition(position: Int, animate: Boolean = true) = setCurrentPosition(position, animate)

    @JvmOverloads
    fun setPage(position: Int, animate: Boolean = true) = setCurrentPosition(position, animate)

    @JvmOverloads
    fun setCurrentPosition(position: Int, animate: Boolean = true) {
        if (!ready) {
            pendingPosition = position
            return
        }
        val pager = adapter ?: throw IllegalArgumentException("Required value was null.")
        require(position >= 0)
        require(position < pager.getCount())
        if (position != this.position) {
            if (animate) animateToPosition(position) else {
                updatePosition(position)
                layoutThumb()
            }
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        thumb.getHitRect(hitRect)
        // Only touches on the thumb, or any touch once dragging, go to handleTouch. False is
        // returned either way, so the event still reaches the item views.
        return if (dragging || hitRect.contains(ev.getX().toInt(), ev.getY().toInt())) {
            handleTouch(ev)
            false
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Item positions can move whenever the layout changes, so the thumb is re-placed over the
        // current item.
        if (changed) layoutThumb()
    }

    /**
     * Keeps each created item view in a SparseArray keyed by position and creates a view only on
     * the first getView for it. getViews exposes that cache, which the switch reads for hit
     * testing and thumb placement.
     */
    abstract class PagerSwitchAdapter {
        private val views = SparseArray<View>()
        private var selectedPosition: Int = -1

        protected abstract fun createView(position: Int): View
        abstract fun getCount(): Int

        fun getView(position: Int): View {
            var view = views.get(position)
            if (view == null) {
                view = createView(position)
                views.put(position, view)
            }
            return view
        }

        fun getViews() = views

        /**
         * Moves the selected state from the previously selected cached view to the one at value;
         * both views must already be in the cache.
         */
        fun setSelectedItem(value: Int) {
            if (selectedPosition >= 0) {
                views.get(selectedPosition).setSelected(false)
            }
            views.get(value).setSelected(true)
            selectedPosition = value
        }
    }

    /**
     * Fixed two-label adapter for the layout editor preview, each label being a centred 16sp text
     * view.
     */
    protected class DemoAdapter(private val context: Context) : PagerSwitchAdapter() {
        private val items: List<String> = listOf("Item 1", "Item 2")
        private val count: Int = items.size

        override fun getCount() = count

        override fun createView(position: Int): View {
            val view = AppCompatTextView(context).apply {
                text = items.get(position)
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            }
            return view
        }
    }
}
