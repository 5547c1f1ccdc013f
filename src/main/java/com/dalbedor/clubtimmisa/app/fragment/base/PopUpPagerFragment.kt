/*
 * Shows a pop-up whose pager slides up from below, holds one page fragment at a time and slides
 * back down when dismissed. Subclasses supply the page count, page classes and optional per-page
 * arguments, and PopUpPagerAdapter creates each page from these by reflection. Each page must
 * extend ScopedPagerFragment, which reaches back to its parent pop-up to resize the pager to its
 * measured height, to dismiss it and to borrow its error and progress presenters. Dismissal,
 * whether from the click overlay or from a page, always goes through runTransition, which hands
 * the container a pop action with a 1.1 scale.
 */
package com.dalbedor.clubtimmisa.app.fragment.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.dialog.Interpolators
import com.dalbedor.clubtimmisa.R
import app.binding.PagerScreenBinding
import app.extensions.clicks
import app.extensions.pixelSize
import logging.AppLog
import app.viewmodel.ErrorHandler
import app.viewmodel.ErrorRecoveryHandler
import app.viewmodel.ProgressListener
import io.reactivex.rxkotlin.plusAssign
import util.KeyboardUtils
import kotlin.math.max

abstract class PopUpPagerFragment : ContainerFragment<PagerScreenBinding>() {

    /**
     * Assigned in onViewCreated, so currentPage and any other use of it must come after the view
     * exists.
     */
    private lateinit var pagerAdapter: PopUpPagerAdapter

    protected open fun getPageArguments(position: Int): Bundle? = null

    override fun createBinding(inflater: LayoutInflater): PagerScreenBinding =
        PagerScreenBinding.inflate(inflater)

    /**
     * A null current page passes through as null, but a page of another type makes this cast fail
     * at runtime.
     */
    override fun getContainerFragment(): FragmentContainer.ContainerFragment? =
        currentPage as FragmentContainer.ContainerFragment?

    protected fun runTransition() {
        // The container runs TransitionAction, which pops this fragment with a 1.1 scale.
        onContainer(TransitionAction)
    }

    /**
     * Only decides whether an overlay click closes the pop-up; pages can still close it through
     * dismissParentPopUp.
     */
    protected open fun isPopUpDismissible(): Boolean = true

    protected abstract fun getPageCount(): Int

    protected abstract fun getPageClass(position: Int): Class<*>

    protected fun setPage(position: Int, animated: Boolean = true) {
        // Swiping is turned off in onViewCreated, so this is the only way the visible page
        // changes.
        binding.popUpViewPager.setCurrentItem(position, animated)
    }

    companion object {
        /**
         * Java form of setPage with Kotlin default arguments: bit 2 of defaultsMask leaves
         * animated at its default (true).
         */
        @JvmStatic
        fun showPage(fragment: PopUpPagerFragment, position: Int, animated: Boolean, defaultsMask: Int, superMarker: Any?) {
            // A non-null marker means a super call, which this form cannot forward, so it fails
            // instead.
            if (superMarker != null) {
                throw UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setPage")
            }
            fragment.setPage(position, if (defaultsMask and 2 != 0) true else animated)
        }
    }

    /**
     * Null before the binding exists or after it is gone, and also when the page fragment for the
     * current item has not been added yet.
     */
    val currentPage: Fragment?
        get() = if (hasBinding()) {
            pagerAdapter.findPageFragment(binding.popUpViewPager.currentItem)
        } else {
            null
        }

    // Slides the pager in from below once it has a size.
    override fun onReplaced() {
        binding.popUpViewPager.apply {
            // The pager stays hidden until it has a real height, so it does not flash at its
            // resting spot before sliding.
            visibility = View.INVISIBLE
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                visibility = View.VISIBLE
                val y = getY()
                // Starts one pager height below its resting spot; with y = 200 and height = 600 it
                // starts at 800 and decelerates back to 200 over 300 ms.
                setY(y + height)
                animate()
                    .setInterpolator(Interpolators.INSTANCE.decelerateInterpolator)
                    .setDuration(300)
                    .y(y)
            } else {
                // Without a finished layout the height may still be zero, so the slide waits for
                // the next layout pass.
                addOnLayoutChangeListener(PopUpShowListener(binding))
            }
        }
    }

    override fun onDetached() {
        // Skipped once the binding is gone, since the pager view no longer exists.
        if (hasBinding()) {
            binding.popUpViewPager.apply {
                // Accelerates the pager down to the root's height, which moves its top edge to the
                // bottom of the pop-up.
                animate()
                    .setInterpolator(Interpolators.INSTANCE.accelerateInterpolator)
                    .setDuration(300)
                    .y(binding.root.height.toFloat())
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getProgressPresenter()?.setShowing(false)

        pagerAdapter = PopUpPagerAdapter()
        binding.popUpViewPager.apply {
            // Turns off swiping between pages.
            isUserInputEnabled = false
            adapter = pagerAdapter
        }
        // The subscription is added to disposables so that clicks stop reaching this fragment when
        // those are cleared.
        disposables += binding.popUpClickOverlay.clicks().subscribe {
            if (isPopUpDismissible())
                runTransition()
        }
    }

    private object TransitionAction : (FragmentContainer) -> Unit {
        override fun invoke(container: FragmentContainer) {
            container.popWith {
                val scale = 1.1f
                it.useScale(scale)
            }
        }
    }

    // Grows the pager to the page's height, never below the minimum pop-up height.
    private fun updatePopUpHeight(height: Int) {
        val pager = binding.popUpViewPager
        val pagerLayout = pager.layoutParams as ConstraintLayout.LayoutParams

        val minSize = this.pixelSize(R.dimen.PopUpHeight)
        // With a minimum of 300 px, a page 180 px tall gets 300 px and one 520 px tall gets 520
        // px.
        pagerLayout.height = max(minSize, height)

        // Setting layoutParams again is what makes the pager lay out with the new height.
        pager.layoutParams = pagerLayout

        // Hides the keyboard whenever a page reports its height, which happens on each page
        // resume.
        KeyboardUtils.hide(binding.contentLayout)
    }

    abstract class ScopedPagerFragment<TBinding : ViewBinding> : BaseFragment<TBinding>() {

        protected fun dismissParentPopUp() {
            val parent = parentFragment
            if (parent != null) {
                // A parent of another type throws IllegalArgumentException; with no parent the
                // call does nothing.
                require(parent is PopUpPagerFragment) {
                    "Parent fragment scope call with incorrect class. expected: ${parent::class}, supplied: ${PopUpPagerFragment::class}"
                }
                parent.runTransition()
            }
        }

        /** Same as dismissParentPopUp. */
        protected fun close() = dismissParentPopUp()

        /** Same as dismissParentPopUp. */
        protected fun dismissOnClose() = dismissParentPopUp()

        override fun onResume() {
            super.onResume()
            val view = view

            if (view != null) {
                if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
                    // Exact width and unspecified height give the page's natural content height at
                    // its current width, not the height the pager gives it.
                    view.measure(
                        View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    )
                    AppLog.log("Height: ${view.measuredHeight}")
                    val parent = parentFragment
                    if (parent != null) {
                        require(parent is PopUpPagerFragment) {
                            "Parent fragment scope call with incorrect class. expected: ${parent::class}, supplied: ${PopUpPagerFragment::class}"
                        }
                        parent.updatePopUpHeight(view.measuredHeight)
                    }
                } else {
                    // Before the first layout the width is not known yet, so the measure waits for
                    // a layout pass.
                    view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            view: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            // Removed first so that only the first layout after resume resizes the
                            // pager, not each later change.
                            view.removeOnLayoutChangeListener(this)
                            view.measure(
                                View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY),
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                            )
                            AppLog.log("Height: ${view.measuredHeight}")
                            val parent = parentFragment
                            if (parent != null) {
                                require(parent is PopUpPagerFragment) {
                                    "Parent fragment scope call with incorrect class. expected: ${parent::class}, supplied: ${PopUpPagerFragment::class}"
                                }
                                parent.updatePopUpHeight(view.measuredHeight)
                            }
                        }
                    })
                }
            }
        }

        /**
         * The page uses the pop-up's presenter; with no parent it gets none, and a parent of
         * another type throws.
         */
        override fun createSnackbarPresenter(): ErrorRecoveryHandler? {
            val parent = parentFragment ?: return null
            require(parent is PopUpPagerFragment) {
                "Parent fragment scope call with incorrect class. expected: ${parent::class}, supplied: ${PopUpPagerFragment::class}"
            }
            return parent.createSnackbarPresenter()
        }

        /**
         * Like createSnackbarPresenter, this hands back whatever the parent pop-up creates.
         */
        override fun createDialogPresenter(): ErrorHandler? {
            val parent = parentFragment ?: return null
            require(parent is PopUpPagerFragment) {
                "Parent fragment scope call with incorrect class. expected: ${parent::class}, supplied: ${PopUpPagerFragment::class}"
            }
            return parent.createDialogPresenter()
        }

        /**
         * Also taken from the parent, whose own progress presenter was hidden in onViewCreated.
         */
        override fun createProgressPresenter(): ProgressListener? {
            val parent = parentFragment ?: return null
            require(parent is PopUpPagerFragment) {
                "Parent fragment scope call with incorrect class. expected: ${parent::class}, supplied: ${PopUpPagerFragment::class}"
            }
            return parent.createProgressPresenter()
        }
    }

    protected inner class PopUpPagerAdapter : FragmentStateAdapter(this) {

        /**
         * Each page class needs a no-argument constructor for newInstance, and a class that is not
         * a ScopedPagerFragment fails the cast.
         */
        override fun createFragment(position: Int): Fragment =
            (getPageClass(position).newInstance() as ScopedPagerFragment<*>).apply {
                // Arguments may be null when a subclass does not override getPageArguments.
                val args = getPageArguments(position)
                arguments = args
            }

        /**
         * Read from getPageCount on each call, so the count follows the subclass's current answer.
         */
        override fun getItemCount(): Int = getPageCount()

        // The adapter tags each page fragment as "f" + its item id.
        fun findPageFragment(position: Int): Fragment? =
            childFragmentManager.findFragmentByTag("f$position")
    }

    /**
     * Used by onReplaced when the pager had no finished layout yet.
     */
    private class PopUpShowListener(private val binding: PagerScreenBinding) :
        View.OnLayoutChangeListener {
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
            // Removed at once so that the slide-in runs only on the first layout and not on later
            // resizes such as updatePopUpHeight.
            v.removeOnLayoutChangeListener(this)
            binding.popUpViewPager.apply {
                visibility = View.VISIBLE
                val y: Float = getY()
                setY(y + getHeight())
                animate()
                    .setInterpolator(Interpolators.INSTANCE.decelerateInterpolator)
                    .setDuration(300)
                    .y(y)
            }
        }
    }
}
