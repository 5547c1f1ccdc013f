/*
 * Shows the travels screen as a two-page ViewPager2 (TravelsFragment2, then
 * BoardingPassHistoryFragment), with a PagerSwitch in the toolbar binding as its tab strip.
 * onViewCreated links the two through Rx subscriptions kept in getDisposables. Choosing a tab
 * scrolls the pager, and each selected page updates the switch and turns swiping on only for page
 * 0. On first creation the pager can open on the page given by the initial_page argument. The
 * NavigationListener overrides all forward to that interface's DefaultImpls.
 */
package app.travels;

import app.binding.PagerLayoutBinding;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

import analytics.Screen;

import app.extensions.Dimens;
import app.extensions.StringResources;
import app.extensions.TextViewExtensions;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.activity.MainActivity;
import com.dalbedor.clubtimmisa.app.widget.PagerSwitch;
import com.dalbedor.clubtimmisa.app.widget.toolbar.Toolbar;
import com.selrarel.languagecenter.view.LanguageCenterTextView;

import kotlin.jvm.functions.Function1;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class TravelsFragment extends BaseBindingFragment<PagerLayoutBinding> implements MainActivity.NavigationListener {

    /**
     * Returned by getInitialTab; it is the same Screen.Travels for every instance.
     */
    private final Screen tab = Screen.Travels;

    public static final Companion Companion = new Companion(null);

    @Override
    protected PagerLayoutBinding createBinding(LayoutInflater inflater) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated with no parent; the following check asserts that inflate did not return null.
        PagerLayoutBinding binding = PagerLayoutBinding.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return binding;
    }

    @Override
    protected Screen getInitialTab() {
        return tab;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // Setup the PagerSwitch
        getBinding().toolbarPagerSwitch.setAdapter(new TabLabelAdapter(
                view.getContext()
        ));

        // Selecting a tab in the switch moves the pager to that page
        final class PagerSwitchListener extends Lambda implements Function1 {
            PagerSwitchListener() {
                super(1);
            }

            public final void onSwitchPageChanged(Integer position) {
                // setCurrentItem with smoothScroll true animates the move. The resulting selection
                // then reaches PagerListener, which calls setPage on the switch again with the
                // same position.
                getBinding().travelsPager.setCurrentItem(position, true);
            }

            @Override
            public Object invoke(Object o) {
                onSwitchPageChanged((Integer) o);
                return Unit.INSTANCE;
            }
        }
        // Wrapped in a lambda because subscribe expects an Rx Consumer rather than a Kotlin
        // Function1; the returned Disposable is added to getDisposables along with the other
        // subscription.
        Function1 switchListener = new PagerSwitchListener();
        io.reactivex.rxkotlin.DisposableKt.plusAssign(getDisposables(),
                getBinding().toolbarPagerSwitch.pageChanges().subscribe(o -> switchListener.invoke(o)));

        // Setup the ViewPager
        getBinding().travelsPager.setAdapter(new PagerFragmentAdapter(this));
        // The boarding-passes menu entry opens the pager on the page MainActivity names.
        if (savedInstanceState == null && getArguments() != null) {
            // Runs only on first creation with arguments, so a restored state is not overridden.
            // With no initial_page key getInt returns 0, the first page. The jump is not animated.
            getBinding().travelsPager.setCurrentItem(getArguments().getInt("initial_page"), false);
        }

        // Listen for page changes
        final class PagerListener extends Lambda implements Function1 {
            PagerListener() {
                super(1);
            }

            /**
             * pageSelections emits the current item on subscribe and then each selection, so the
             * switch and swipe flag are set at once. Because the subscription is made after the
             * initial setCurrentItem, that first value already reflects initial_page. On page 1
             * swiping is off, so returning to page 0 goes through the switch.
             */
            public final void onPagerPageSelected(Integer position) {
                // The second argument (animate) is left at its default.
                getBinding().toolbarPagerSwitch.setPage(position);
                // Swiping is only enabled on the first page
                getBinding().travelsPager.setUserInputEnabled(position.intValue() == 0);
            }

            @Override
            public Object invoke(Object o) {
                onPagerPageSelected((Integer) o);
                return Unit.INSTANCE;
            }
        }
        Function1 pagerListener = new PagerListener();
        io.reactivex.rxkotlin.DisposableKt.plusAssign(getDisposables(),
                com.jakewharton.rxbinding3.viewpager2.RxViewPager2.pageSelections(
                        getBinding().travelsPager)
                            .subscribe(o -> pagerListener.invoke(o)));
    }

    @Override
    public void setupToolbar(Toolbar toolbar) {
        // This and the other NavigationListener overrides forward to the interface's DefaultImpls
        // with this fragment, keeping the default toolbar and menu behaviour.
        MainActivity.NavigationListener.DefaultImpls.setupToolbar(this, toolbar);
    }

    @Override
    public boolean onMenuItemLongPress(int id, View view) {
        return MainActivity.NavigationListener.DefaultImpls.onMenuItemLongPress(this, id, view);
    }

    @Override
    public void onMenuItemClick(int id, View view) {
        MainActivity.NavigationListener.DefaultImpls.onMenuItemClick(this, id, view);
    }

    @Override
    public void onNavigationClick(View view) {
        MainActivity.NavigationListener.DefaultImpls.onNavigationClick(this, view);
    }

    @Override
    public void onToolbarAction(View view) {
        MainActivity.NavigationListener.DefaultImpls.onToolbarAction(this, view);
    }

    @Override
    public void bindToolbar(Toolbar toolbar) {
        MainActivity.NavigationListener.DefaultImpls.bindToolbar(this, toolbar);
    }

    /**
     * Adapter class for creating fragments for the pager.
     */
    private static final class PagerFragmentAdapter extends FragmentStateAdapter {

        public PagerFragmentAdapter(Fragment fragment) {
            super(fragment);
            Intrinsics.checkNotNullParameter(fragment, "fragment");
        }

        @Override
        public Fragment createFragment(int position) {
            // Positions must line up with TabLabelAdapter: 0 is TravelsFragment2 under the
            // page_booking_travels label, and 1 is BoardingPassHistoryFragment under
            // page_booking_history. Any other position throws IndexOutOfBoundsException.
            return switch (position) {
                case 0 -> new TravelsFragment2();
                case 1 -> new BoardingPassHistoryFragment();
                default -> throw new IndexOutOfBoundsException(position + " not implemented");
            };
        }

        @Override
        public int getItemCount() {
            // Must stay equal to TabLabelAdapter's count and to the cases in createFragment.
            return 2;
        }
    }

    /**
     * Adapter class for displaying tab labels in the pager switch.
     */
    private static final class TabLabelAdapter extends PagerSwitch.PagerSwitchAdapter {

        private final Context context;
        /**
         * Set to 2 in the constructor, matching PagerFragmentAdapter.getItemCount.
         */
        private final int count;

        public TabLabelAdapter(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            this.context = context;
            count = 2;
        }

        @Override
        protected LanguageCenterTextView createView(int position) {
            LanguageCenterTextView textView = new LanguageCenterTextView(context);
            // app_margin_tiny in pixels, applied only at the start and end; top and bottom padding
            // are zero.
            int paddingPixels = Dimens.resolvePixels(textView, R.dimen.app_margin_tiny);

            TextViewExtensions.setTextSizeCompat(textView, R.style.App_TextAppearance_H6);
            textView.setGravity(Gravity.CENTER);
            textView.setPaddingRelative(
                    paddingPixels,
                    0,
                    paddingPixels,
                    0
            );

            // Each label picks between a string resource and its _xc3 variant through
            // StringResources.selectString; a position outside 0 and 1 throws.
            textView.setText((CharSequence) switch (position) {
                case 0 -> StringResources.selectString(
                        R.string.page_booking_travels,
                        R.string.page_booking_travels_xc3
                );
                case 1 -> StringResources.selectString(
                        R.string.page_booking_history,
                        R.string.page_booking_history_xc3
                );
                default -> throw new IndexOutOfBoundsException();
            });

            return textView;
        }

        @Override
        public int getCount() {
            return count;
        }
    }

    public static final class Companion {
        /**
         * Companion holds no members; the DefaultConstructorMarker overload ignores its argument
         * and delegates to the private constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}
    }
}
