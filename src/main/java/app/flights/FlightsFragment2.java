/*
 * Runs a four-page flights screen whose tab strip (PagerSwitch) and ViewPager2 drive each other
 * through Rx subscriptions: a tab selection scrolls the pager, and a pager change calls
 * selectPage, which moves the tab strip and applies the search-page rules. Two activity-scoped
 * view models feed it. Flights results switch between the pager and an error view and stop the
 * progress indicators, while on each resume the message list is checked for flight update pushes.
 * Pull-to-refresh and taps on the error view both call the flights view model's refresh, and every
 * Rx subscription goes into the getDisposables() container.
 */
package app.flights;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import analytics.Screen;

import app.binding.flights.PagerScreenBinding;
import app.extensions.ClickUtils;
import app.extensions.Dimens;
import app.extensions.StringResources;
import app.extensions.TextViewExtensions;
import app.extensions.ViewExtensions;
import app.viewmodel.ProgressListener;
import app.viewmodel.ResourceLiveData;
import app.viewmodel.ResultDispatcher;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.activity.MainActivity;
import com.dalbedor.clubtimmisa.app.widget.CTSwipeRefreshLayout;
import com.dalbedor.clubtimmisa.app.widget.NoContentView;
import com.dalbedor.clubtimmisa.app.widget.PagerSwitch;
import com.dalbedor.clubtimmisa.app.widget.toolbar.Toolbar;
import com.dalbedor.clubtimmisa.service.push.PushMessage;
import com.dalbedor.clubtimmisa.viewmodel.implementation.FlightsViewModel;
import com.dalbedor.clubtimmisa.viewmodel.implementation.MessagesViewModel;
import com.selrarel.languagecenter.view.LanguageCenterTextView;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.repository.Repository;

public final class FlightsFragment2 extends HiltFragmentBaseThree<PagerScreenBinding> implements MainActivity.NavigationListener {

    public static final Companion Companion = new Companion(null);

    /**
     * Screen identity returned from getScreenTracker, the same for every instance.
     */
    private final Screen pageType = Screen.Flights;

    /**
     * Both view models are resolved lazily on the first getValue, from the host activity's
     * ViewModelStore. Fragments of the same activity that ask for the same class therefore get the
     * same instance, and reading them before the fragment is attached makes requireActivity throw.
     */
    private final Lazy<FlightsViewModel> flightsViewModelLazy;
    private final Lazy<MessagesViewModel> messagesViewModelLazy;

    public FlightsFragment2() {
        // Stays null, so both extras providers fall back to the activity's default creation
        // extras.
        Function0 contentProducer = null;
        this.flightsViewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(
            this,
            Reflection.getOrCreateKotlinClass(FlightsViewModel.class),
            new FlightsStoreProvider(this),
            new FlightsCreationExtrasProvider(contentProducer, this),
            new FlightsFactoryProvider(this)
        );
        this.messagesViewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(
            this,
            Reflection.getOrCreateKotlinClass(MessagesViewModel.class),
            new MessagesStoreProvider(this),
            new MessagesCreationExtrasProvider(contentProducer, this),
            new MessagesFactoryProvider(this)
        );
    }

    /**
     * Static bridges that the local handler classes below use to reach the binding, the view
     * models, selectPage and withBinding through an explicit fragment reference.
     */
    public static final PagerScreenBinding bindingOf(FlightsFragment2 fragment) {
        return (PagerScreenBinding) fragment.getBinding();
    }

    public static final FlightsViewModel flightsViewModelOf(FlightsFragment2 fragment) {
        return fragment.getFlightsViewModel();
    }

    public static final MessagesViewModel messagesViewModelOf(FlightsFragment2 fragment) {
        return fragment.getMessagesViewModel();
    }

    public static final void handlePageSelected(FlightsFragment2 fragment, int position) {
        fragment.selectPage(position);
    }

    public static final void withBinding(FlightsFragment2 fragment, Function1 block) {
        fragment.withBinding(block);
    }

    private final FlightsViewModel getFlightsViewModel() {
        return (FlightsViewModel) this.flightsViewModelLazy.getValue();
    }

    private final MessagesViewModel getMessagesViewModel() {
        return (MessagesViewModel) this.messagesViewModelLazy.getValue();
    }

    /**
     * Runs for each pager change after subscription, because the initial value is skipped in
     * onViewCreated. It moves the tab strip to match the pager, calls requestHostRefresh, then
     * applies the search-page rules.
     */
    private final void selectPage(int position) {
        PagerSwitch pagerSwitch = ((PagerScreenBinding) getBinding()).pagerSwitch;
        Intrinsics.checkNotNullExpressionValue(pagerSwitch, "toolbarPagerSwitch");
        pagerSwitch.setPosition(position, false);
        requestHostRefresh();
        // Page 3 is the search page: pull-to-refresh and swiping are turned off there
        boolean search = position == 3;
        ((PagerScreenBinding) getBinding()).refreshLayout.setEnabled(!search);
        ((PagerScreenBinding) getBinding()).pager.setUserInputEnabled(!search);
        if (search) {
            ((PagerScreenBinding) getBinding()).refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Adapters from Rx callbacks to the Kotlin handler objects. Each one throws if the handler is
     * null and discards the handler's Unit result.
     */
    private static final void invokeRefreshHandler(Function1 tmp0, Object object) {
        Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
        tmp0.invoke(object);
    }

    private static final void invokePageHandler(Function1 tmp0, Object object) {
        Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
        tmp0.invoke(object);
    }

    private static final void invokeSelectionHandler(Function1 tmp0, Object object) {
        Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
        tmp0.invoke(object);
    }

    private static final void invokeErrorHandler(Function1 tmp0, Object object) {
        Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
        tmp0.invoke(object);
    }

    /**
     * Each NavigationListener callback in this class forwards to the interface's DefaultImpls, so
     * the fragment keeps the shared default toolbar and menu behaviour.
     */
    @Override
    public void bindToolbar(Toolbar toolbar) {
        MainActivity.NavigationListener.DefaultImpls.bindToolbar(this, toolbar);
    }

    @Override
    public boolean onMenuItemLongPress(int i, View view) {
        return MainActivity.NavigationListener.DefaultImpls.onMenuItemLongPress(this, i, view);
    }

    @Override
    public void onMenuItemClick(int i, View view) {
        MainActivity.NavigationListener.DefaultImpls.onMenuItemClick(this, i, view);
    }

    @Override
    public void onNavigationClick(View view) {
        MainActivity.NavigationListener.DefaultImpls.onNavigationClick(this, view);
    }

    @Override 
    protected PagerScreenBinding createBinding(LayoutInflater inflater) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated with no parent view and no attach step.
        PagerScreenBinding binding = PagerScreenBinding.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return binding;
    }

    @Override
    public void onToolbarAction(View view) {
        MainActivity.NavigationListener.DefaultImpls.onToolbarAction(this, view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Observed from onResume, so flight update pushes that arrived while the screen was away
        // are handled when it returns to the foreground.
        ResourceLiveData messages = getMessagesViewModel().getMessages();
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
        // Handles pending flight update pushes, switches to page 2 and removes them
        final class FlightUpdateHandler extends Lambda implements Function1 {

            FlightUpdateHandler() {
                super(1);
            }

            /**
             * Keeps only FLIGHT_UPDATE messages and, if any remain, handles just the last one,
             * then deletes every message of that type. For messages [A update, B other, C update]
             * the kept list is [A, C]: C is handled, and A and C are both removed. A list with no
             * updates changes nothing.
             */
            public final void handle(Repository.Resource resource) {
                Intrinsics.checkNotNullParameter(resource, "data");
                Iterable receiver = (Iterable) resource.getData();
                ArrayList destination = new ArrayList();
                for (Object element : receiver) {
                    PushMessage pushMessage = (PushMessage) element;
                    if (pushMessage.getType() == PushMessage.MessageType.FLIGHT_UPDATE) {
                        destination.add(element);
                    }
                }
                FlightsFragment2 fragment = FlightsFragment2.this;
                boolean isNotEmpty = !destination.isEmpty();
                if (isNotEmpty) {
                    fragment.handlePush((PushMessage) kotlin.collections.CollectionsKt.last(destination));
                    // Moves the tab strip to page 2 after the push is handled and before the
                    // messages are removed.
                    FlightsFragment2.bindingOf(fragment).pagerSwitch.setPosition(2, true);
                    FlightsFragment2.messagesViewModelOf(fragment).deleteMessagesOfType(PushMessage.MessageType.FLIGHT_UPDATE);
                }
            }

            @Override 
            public Object invoke(Object p1) {
                handle((Repository.Resource) p1);
                return Unit.INSTANCE;
            }
        }
        // The handler is wrapped in a ResultDispatcher, and the observation is bound to the view
        // lifecycle owner rather than to the fragment itself.
        messages.observeUntilSuccess(viewLifecycleOwner, new ResultDispatcher(new FlightUpdateHandler()));
    }

    @Override 
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Read once here and captured by every tab view the adapter builds.
        int padding = Dimens.getDimensionPixels(this, R.dimen.small_content_padding);
        ((PagerScreenBinding) getBinding()).pagerSwitch.setAdapter(new PagerSwitch.PagerSwitchAdapter() { 
            // Must stay equal to FlightsPagerAdapter.getItemCount and to the cases in createView,
            // or the tabs and pages will not line up.
            private final int count = 4;

            @Override 
            public int getCount() {
                return this.count;
            }

            @Override 
            protected View createView(int position) {
                Context context = FlightsFragment2.this.getContext();
                LanguageCenterTextView receiver = new LanguageCenterTextView(context);
                int horizontalPadding = padding;
                TextViewExtensions.setTextSizeCompat(receiver, R.style.TextAppearance_AppCompat_Small_Bold);
                // 17 is Gravity.CENTER, which centres the title horizontally and vertically.
                receiver.setGravity(17);
                receiver.setPaddingRelative(horizontalPadding, 0, horizontalPadding, 0);
                String title = null;
                // Each title resolves a primary string with a fallback resource. Index 3 is the
                // search tab and matches FlightSearchFragment in the pager adapter.
                switch (position) {
                    case 0:
                        title = StringResources.resolve(R.string.flight_search_title, R.string.flight_search_title_fallback);
                        break;
                    case 1:
                        title = StringResources.resolve(R.string.flight_status_title, R.string.flight_status_title_fallback);
                        break;
                    case 2:
                        title = StringResources.resolve(R.string.flight_info_title, R.string.flight_info_title_fallback);
                        break;
                    case 3:
                        title = StringResources.resolve(R.string.general_search, R.string.general_search_fallback);
                        break;
                    default:
                        // Positions outside 0 to 3 are rejected, which holds while getCount stays
                        // 4.
                        throw new IndexOutOfBoundsException();
                }
                receiver.setText(title);
                return receiver;
            }
        });
        CompositeDisposable receiver = getDisposables();
        CTSwipeRefreshLayout refreshLayout = ((PagerScreenBinding) getBinding()).refreshLayout;
        Intrinsics.checkNotNullExpressionValue(refreshLayout, "flightsSwipeRefresh");
        // Emits once for each user pull on the swipe layout. The handler starts a flights refresh,
        // and ProgressHandler later stops the spinner.
        Observable refreshes = com.jakewharton.rxbinding3.swiperefreshlayout.RxSwipeRefreshLayout.refreshes(refreshLayout);
        final class RefreshHandler extends Lambda implements Function1 {

            RefreshHandler() {
                super(1);
            }

            public final void handle(Unit unit) {
                FlightsFragment2.flightsViewModelOf(FlightsFragment2.this).refresh();
            }

            @Override 
            public Object invoke(Object p1) {
                handle((Unit) p1);
                return Unit.INSTANCE;
            }
        }
        Function1 refreshHandler = new RefreshHandler();
        Disposable subscribe = refreshes.subscribe(value -> invokeRefreshHandler(refreshHandler, value));
        Intrinsics.checkNotNullExpressionValue(subscribe, "subscribe(...)");
        // Added to the fragment's composite so it is disposed together with the other
        // subscriptions.
        io.reactivex.rxkotlin.DisposableKt.plusAssign(receiver, subscribe);
        CompositeDisposable receiver2 = getDisposables();
        // A tab tap scrolls the pager smoothly. The pager's own selection stream then calls
        // selectPage.
        Observable selections = ((PagerScreenBinding) getBinding()).pagerSwitch.selections();
        final class PageHandler extends Lambda implements Function1 {

            PageHandler() {
                super(1);
            }

            public final void handle(Integer num) {
                ViewPager2 viewPager2 = FlightsFragment2.bindingOf(FlightsFragment2.this).pager;
                Intrinsics.checkNotNull(num);
                viewPager2.setCurrentItem(num.intValue(), true);
            }

            @Override 
            public Object invoke(Object p1) {
                handle((Integer) p1);
                return Unit.INSTANCE;
            }
        }
        Function1 pageHandler = new PageHandler();
        Disposable subscribe2 = selections.subscribe(value -> invokePageHandler(pageHandler, value));
        Intrinsics.checkNotNullExpressionValue(subscribe2, "subscribe(...)");
        io.reactivex.rxkotlin.DisposableKt.plusAssign(receiver2, subscribe2);
        ((PagerScreenBinding) getBinding()).pager.setAdapter(new FlightsPagerAdapter());
        ((PagerScreenBinding) getBinding()).pager.setOffscreenPageLimit(1);
        CompositeDisposable receiver3 = getDisposables();
        ViewPager2 viewPager2 = ((PagerScreenBinding) getBinding()).pager;
        Intrinsics.checkNotNullExpressionValue(viewPager2, "flightsPager");
        // pageSelections emits the current item when subscribed. skipInitialValue drops that
        // value, so selectPage, along with its requestHostRefresh, runs only on real page changes.
        Observable selections2 = com.jakewharton.rxbinding3.viewpager2.RxViewPager2.pageSelections(viewPager2).skipInitialValue();
        final class SelectionHandler extends Lambda implements Function1 {

            SelectionHandler() {
                super(1);
            }

            public final void handle(Integer num) {
                FlightsFragment2 fragment = FlightsFragment2.this;
                Intrinsics.checkNotNull(num);
                int position = num.intValue();
                FlightsFragment2.handlePageSelected(fragment, position);
            }

            @Override 
            public Object invoke(Object p1) {
                handle((Integer) p1);
                return Unit.INSTANCE;
            }
        }
        Function1 selectionHandler = new SelectionHandler();
        Disposable subscribe3 = selections2.subscribe(value -> invokeSelectionHandler(selectionHandler, value));
        Intrinsics.checkNotNullExpressionValue(subscribe3, "subscribe(...)");
        io.reactivex.rxkotlin.DisposableKt.plusAssign(receiver3, subscribe3);
        // Shown before the first flights result arrives; ProgressHandler hides it once loading
        // reports false.
        ProgressListener progressPresenter = getProgressPresenter();
        if (progressPresenter != null) {
            progressPresenter.show();
        }
        CompositeDisposable receiver4 = getDisposables();
        NoContentView noContentView = ((PagerScreenBinding) getBinding()).noContentView;
        Intrinsics.checkNotNullExpressionValue(noContentView, "flightsErrorView");
        Observable clicks$default = ClickUtils.clicks$default(noContentView, 0L, 1, null);
        final class RetryHandler extends Lambda implements Function1 {

            RetryHandler() {
                super(1);
            }

            /**
             * Shows progress again before refreshing, as on the first load, so ProgressHandler has
             * something to hide when the result comes back.
             */
            public final void handle(Unit unit) {
                ProgressListener progressPresenter = FlightsFragment2.this.getProgressPresenter();
                if (progressPresenter != null) {
                    progressPresenter.show();
                }
                FlightsFragment2.flightsViewModelOf(FlightsFragment2.this).refresh();
            }

            @Override 
            public Object invoke(Object p1) {
                handle((Unit) p1);
                return Unit.INSTANCE;
            }
        }
        Function1 retryHandler = new RetryHandler();
        Disposable subscribe4 = clicks$default.subscribe(value -> invokeErrorHandler(retryHandler, value));
        Intrinsics.checkNotNullExpressionValue(subscribe4, "subscribe(...)");
        io.reactivex.rxkotlin.DisposableKt.plusAssign(receiver4, subscribe4);
        View baseView = ((PagerScreenBinding) getBinding()).noContentView;
        Intrinsics.checkNotNullExpressionValue(baseView, "flightsErrorView");
        // 8 is View.GONE: the error view stays hidden until ErrorHandler shows it.
        baseView.setVisibility(8);
        LiveData flights = getFlightsViewModel().getFlights();
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        final class StateHandler extends Lambda implements Function1 {

            StateHandler() {
                super(1);
            }

            /**
             * Shows the pager (0 is View.VISIBLE) and hides the error view, passing whether the
             * fragment is resumed to setVisibilityAnimated. ErrorHandler does the reverse.
             */
            public final void handle(Repository.Resource resource) {
                Intrinsics.checkNotNullParameter(resource, "it");
                final class PageStateApplier extends Lambda implements Function1 {
                    private final FlightsFragment2 fragment;

                    PageStateApplier(FlightsFragment2 fragment) {
                        super(1);
                        this.fragment = fragment;
                    }

                    public final void applyState(PagerScreenBinding withBinding) {
                        Intrinsics.checkNotNullParameter(withBinding, "$this$withBinding");
                        ViewPager2 viewPager2 = withBinding.pager;
                        Intrinsics.checkNotNullExpressionValue(viewPager2, "flightsPager");
                        ViewExtensions.setVisibilityAnimated(viewPager2, 0, this.fragment.isResumed());
                        NoContentView noContentView = withBinding.noContentView;
                        Intrinsics.checkNotNullExpressionValue(noContentView, "flightsErrorView");
                        ViewExtensions.setVisibilityAnimated(noContentView, 8, this.fragment.isResumed());
                    }

                    @Override 
                    public Object invoke(Object p1) {
                        applyState((PagerScreenBinding) p1);
                        return Unit.INSTANCE;
                    }
                }
                FlightsFragment2.withBinding(FlightsFragment2.this, new PageStateApplier(FlightsFragment2.this));
            }

            @Override 
            public Object invoke(Object p1) {
                handle((Repository.Resource) p1);
                return Unit.INSTANCE;
            }
        }
        // StateHandler, ProgressHandler and ErrorHandler are attached to one dispatcher, which is
        // the single observer of the flights LiveData for the view lifecycle.
        ResultDispatcher dispatcher = new ResultDispatcher(new StateHandler());
        final class ProgressHandler extends Lambda implements Function1 {

            ProgressHandler() {
                super(1);
            }

            /**
             * Acts only when loading ends: it hides the progress presenter and stops the swipe
             * spinner. A true value leaves both unchanged.
             */
            public final void handle(boolean isRefreshing) {
                if (!isRefreshing) {
                    ProgressListener progressPresenter = FlightsFragment2.this.getProgressPresenter();
                    if (progressPresenter != null) {
                        progressPresenter.hide();
                    }
                    FlightsFragment2.bindingOf(FlightsFragment2.this).refreshLayout.setRefreshing(false);
                }
            }

            @Override 
            public Object invoke(Object p1) {
                handle(((Boolean) p1).booleanValue());
                return Unit.INSTANCE;
            }
        }
        dispatcher.addProgressAction(new ProgressHandler());
        final class ErrorHandler extends Lambda implements Function1 {

            ErrorHandler() {
                super(1);
            }

            @Override 
            public Object invoke(Object it) {
                handle((Throwable) it);
                return Unit.INSTANCE;
            }

            /**
             * Hides the pager and shows the error view, whose taps retry through RetryHandler.
             */
            public final void handle(Throwable throwable) {
                Intrinsics.checkNotNullParameter(throwable, "it");
                ViewPager2 viewPager2 = FlightsFragment2.bindingOf(FlightsFragment2.this).pager;
                Intrinsics.checkNotNullExpressionValue(viewPager2, "flightsPager");
                ViewExtensions.setVisibilityAnimated(viewPager2, 8, FlightsFragment2.this.isResumed());
                NoContentView noContentView = FlightsFragment2.bindingOf(FlightsFragment2.this).noContentView;
                Intrinsics.checkNotNullExpressionValue(noContentView, "flightsErrorView");
                ViewExtensions.setVisibilityAnimated(noContentView, 0, FlightsFragment2.this.isResumed());
            }
        }
        dispatcher.addErrorAction(new ErrorHandler());
        flights.observe(viewLifecycleOwner, dispatcher);
        // An optional initial_page argument opens a page directly, without smooth scrolling. The
        // default of -1, or any negative value, leaves the pager where it is. The page-selection
        // subscription is already active, so a change made here also reaches selectPage and syncs
        // the tab strip.
        Bundle arguments = getArguments();
        if (arguments != null) {
            int page = arguments.getInt("initial_page", -1);
            if (page >= 0) {
                ((PagerScreenBinding) getBinding()).pager.setCurrentItem(page, false);
            }
        }
    }

    @Override
    protected Screen getScreenTracker() {
        return this.pageType;
    }

    @Override
    public void setupToolbar(Toolbar receiver) {
        MainActivity.NavigationListener.DefaultImpls.setupToolbar(this, receiver);
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    /**
     * Backs the pager with four pages. Passing the fragment makes the adapter use this fragment's
     * child fragment manager and lifecycle.
     */
    private final class FlightsPagerAdapter extends FragmentStateAdapter {

        public FlightsPagerAdapter() {
            super(FlightsFragment2.this);
        }

        @Override
        public Fragment createFragment(int position) {
            Fragment fragment = null;
            // Positions 0 to 2 all use FlightsPageFragment and differ only by their arg_page
            // argument.
            if (position >= 0 && position < 3) {
                Fragment pageFragment = new flights.FlightsPageFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("arg_page", position);
                pageFragment.setArguments(bundle);
                fragment = pageFragment;
            } else if (position == 3) {
                fragment = new FlightSearchFragment();
            } else {
                // Reached only if the item count and this mapping drift apart.
                throw new IndexOutOfBoundsException(position + " not implemented");
            }
            return fragment;
        }

        @Override
        public int getItemCount() {
            // Must equal the tab strip adapter's getCount.
            return 4;
        }
    }
}
