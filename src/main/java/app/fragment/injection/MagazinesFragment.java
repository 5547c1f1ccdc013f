/*
 * Shows a two-page ViewPager2 under a toolbar PagerSwitch and keeps the two in step. onViewCreated
 * gives the switch an adapter with two title views. It then subscribes switch page changes to move
 * the pager and pager selections to move the switch, adding both subscriptions to the
 * CompositeDisposable from getDisposables. Each pager page is a new MagazineFragment whose
 * arguments set the downloaded flag and two header strings for that position. Toolbar and menu
 * callbacks forward to the NavigationListener default implementations, and the screen reported for
 * tracking is always Screen.Magazines.
 */
package app.fragment.injection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import analytics.Screen;

import app.binding.PagerToolbarBinding;

import com.dalbedor.clubtimmisa.app.activity.MainActivity;
import com.dalbedor.clubtimmisa.app.widget.PagerSwitch;
import com.dalbedor.clubtimmisa.app.widget.toolbar.Toolbar;

import com.selrarel.languagecenter.view.LanguageCenterTextView;

import app.extensions.StringResources;
import app.extensions.TextViewExtensions;

public final class MagazinesFragment extends ManagedFragment<PagerToolbarBinding> implements MainActivity.NavigationListener {

    /**
     * Returned by getScreenTracker; it is the same for every instance.
     */
    private final Screen tabType = Screen.Magazines;

    /**
     * Builds pager pages on demand; passing this fragment to super ties the child fragments to
     * this fragment's lifecycle.
     */
    private final class MagazinesPagerAdapter extends androidx.viewpager2.adapter.FragmentStateAdapter {

        public MagazinesPagerAdapter() {
            super(MagazinesFragment.this);
        }

        @Override
        public Fragment createFragment(int position) {
            Fragment fragment = new MagazineFragment();
            Bundle arguments = new Bundle();
            // True only for position 1, so page 0 gets false and page 1 gets true.
            arguments.putBoolean("arg_show_downloaded", position == 1);
            // Only positions 0 and 1 get header arguments; getItemCount keeps the pager from
            // asking for any other position.
            switch (position) {
                case 0 -> {
                    // Each header value comes from StringResources.getString with a pair of
                    // resource ids; the page titles in the switch adapter use the same pattern.
                    arguments.putString("arg_header-title",StringResources.getString(2131755426, 2131755425));
                    arguments.putString("arg_header-text",StringResources.getString(2131755424, 2131755423));

                }
                case 1 -> {
                    arguments.putString("arg_header-title",StringResources.getString(2131755438, 2131755437));
                    arguments.putString("arg_header-text",StringResources.getString(2131755436, 2131755435));

                }
            }
            fragment.setArguments(arguments);
            return fragment;
        }

        @Override
        public int getItemCount() {
            // Must stay equal to the switch adapter's pageCount, or one control would offer a page
            // the other cannot show.
            return 2;
        }
    }

    /**
     * Receives indexes emitted by the switch and scrolls the pager to that page with animation; a
     * null index throws in checkNotNull before the pager is touched.
     */
    private final class SelectedPageObserver extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

        SelectedPageObserver() {
            super(1);
        }

        @Override
        public final Object invoke(Object page) {
            Integer index = (Integer) page;
            ViewPager2 viewPager2 = getBinding().pager;
            kotlin.jvm.internal.Intrinsics.checkNotNull(index);
            viewPager2.setCurrentItem(index, true);
            return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * Reverse direction: receives pager selections and moves the switch to the same index with
     * animation, failing on a null index or a null switch view.
     */
    private final class PagerSwitchObserver extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

        PagerSwitchObserver() {
            super(1);
        }

        @Override
        public final Object invoke(Object page) {
            Integer index = (Integer) page;
            PagerSwitch toolbarPagerSwitch = getBinding().pagerSwitch;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(toolbarPagerSwitch, "toolbarPagerSwitch");
            kotlin.jvm.internal.Intrinsics.checkNotNull(index);
            toolbarPagerSwitch.setPosition(index, true);
            return kotlin.Unit.INSTANCE;
        }
    }

    @Override
    protected PagerToolbarBinding createBinding(LayoutInflater inflater) {
        // Inflates the layout that holds both the pager and the switch read later through
        // getBinding.
        PagerToolbarBinding inflate = PagerToolbarBinding.inflate(inflater);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        // super runs first, so the binding and disposables it prepares are in place before the
        // controls are wired.
        super.onViewCreated(view, savedInstanceState);
        getBinding().pagerSwitch.setAdapter(new PagerSwitch.PagerSwitchAdapter() {
            // Two titles, matching getItemCount in MagazinesPagerAdapter.
            private final int pageCount = 2;
            @Override
            public int getCount() {
                return pageCount;
            }

            @Override
            protected View createView(int index) {
                // Each title is a new text view built from this fragment's context.
                LanguageCenterTextView languageCenterTextView = new LanguageCenterTextView(MagazinesFragment.this.getContext());
                TextViewExtensions.setTextSizeCompat(languageCenterTextView, 2131820789);
                languageCenterTextView.setGravity(17);
                String titleEn;
                // Index 0 and 1 pick their title string pair; any other index throws
                // IndexOutOfBoundsException, which getCount of 2 prevents.
                if (index == 0) {
                    titleEn = StringResources.getString(2131755432, 2131755431);
                } else if (index == 1) {
                    titleEn = StringResources.getString(2131755434, 2131755433);
                } else {
                    throw new IndexOutOfBoundsException();
                }
                languageCenterTextView.setText(titleEn);
                return languageCenterTextView;
            }

        });
        // Adding the subscription to the shared disposables lets it be released together with the
        // pager subscription below.
        io.reactivex.rxkotlin.DisposableKt.plusAssign(getDisposables(), getBinding().pagerSwitch.getPageChanges().subscribe(new SelectedPageObserver()::invoke));
        getBinding().pager.setAdapter(new MagazinesPagerAdapter());
        io.reactivex.disposables.CompositeDisposable completeDisposable = getDisposables();
        ViewPager2 magazinesPager = getBinding().pager;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(magazinesPager, "magazinesPager");
        // Pager selections feed back into the switch, completing the two-way link with the
        // subscription above.
        io.reactivex.rxkotlin.DisposableKt.plusAssign(completeDisposable, com.jakewharton.rxbinding3.viewpager2.RxViewPager2.pageSelections(magazinesPager).subscribe(new PagerSwitchObserver()::invoke));
    }

    /**
     * Holds no state; the constructor taking a marker simply delegates to the private no-argument
     * one.
     */
    public final static Companion companion = new Companion(null);

    public static final class Companion {

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    @Override
    protected Screen getScreenTracker() {
        return tabType;
    }

    /**
     * Each NavigationListener callback below forwards to the interface's DefaultImpls with this
     * fragment and adds no behavior of its own.
     */
    @Override
    public void bindToolbar(Toolbar toolbar) {
        MainActivity.NavigationListener.DefaultImpls.bindToolbar(this, toolbar);
    }

    @Override
    public void onMenuItemClick(int itemId, View view) {
        MainActivity.NavigationListener.DefaultImpls.onMenuItemClick(this, itemId, view);
    }

    @Override
    public boolean onMenuItemLongPress(int itemId, View view) {
        return MainActivity.NavigationListener.DefaultImpls.onMenuItemLongPress(this, itemId, view);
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
    public void setupToolbar(Toolbar toolbar) {
        MainActivity.NavigationListener.DefaultImpls.setupToolbar(this, toolbar);
    }
}
