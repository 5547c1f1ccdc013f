/*
 * Runs a front page made of a menu bar, built from resource arrays, and a child container that
 * follows the check-in state. The check-in and messages view models come from the host activity's
 * store through the provider classes. In onViewCreated, check-in state from LiveData goes to
 * forwardState, which either swaps in the fragment for that state with its arguments or passes the
 * state to the matching fragment already on top. The messages LiveData sets the flight badge. Each
 * resume re-requests check-in state, and push messages that load as check-in updates request it
 * again.
 */
package app.boarding;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import analytics.Screen;

import app.binding.MainScreenBinding3;
import app.repository.Repository;
import app.extensions.StringResources;
import com.selrarel.languagecenter.LanguageCenter;
import app.push.MessageReceiver;
import app.viewmodel.ErrorHandler;
import app.viewmodel.ProgressListener;
import app.viewmodel.ResultDispatcher;
import app.viewmodel.SimpleResult;

import com.dalbedor.clubtimmisa.app.activity.MainActivity;
import com.dalbedor.clubtimmisa.app.fragment.base.FragmentContainer;
import com.dalbedor.clubtimmisa.app.widget.MenuWidget;
import com.dalbedor.clubtimmisa.app.widget.toolbar.Toolbar;
import com.dalbedor.clubtimmisa.model.checkin.CheckinState;
import com.dalbedor.clubtimmisa.service.push.PushMessage;
import com.dalbedor.clubtimmisa.viewmodel.implementation.CheckinViewModel;
import com.dalbedor.clubtimmisa.viewmodel.implementation.MessagesViewModel;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class FrontPageFragment extends BaseFrontPageFragment<MainScreenBinding3> implements MainActivity.NavigationListener {

    private final Screen navigationTab = Screen.Main;

    /**
     * Both view models are resolved on first access. Their store and factory come from
     * requireActivity, so the first access must happen while attached.
     */
    private final Lazy checkinViewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(CheckinViewModel.class), new CheckinViewModelStoreProvider(this), new CheckinCreationExtrasProvider(null, this), new CheckinFactoryProvider(this));

    private final Lazy messagesViewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MessagesViewModel.class), new MessagesViewModelStoreProvider(this), new MessagesCreationExtrasProvider(null, this), new MessagesFactoryProvider(this));

    /**
     * Assigned from outside by FrontPageFragmentInjector. getMessageReceiver throws
     * UninitializedPropertyAccessException while it is still unset, so it must be set before
     * onResume.
     */
    public MessageReceiver messageReceiver;

    private CheckinViewModel getCheckinViewModel() {
        return (CheckinViewModel) checkinViewModelDelegate.getValue();
    }

    private MessagesViewModel getMessagesViewModel() {
        return (MessagesViewModel) messagesViewModelDelegate.getValue();
    }

    public final MessageReceiver getMessageReceiver() {
        MessageReceiver receiver = this.messageReceiver;
        if (receiver != null) {
            return receiver;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("messageReceiver");
            return null;
        }
    }

    @Override
    protected MainScreenBinding3 createBinding(LayoutInflater inflater) {
        MainScreenBinding3 binding = MainScreenBinding3.inflate(inflater);
        return binding;
    }

    /** Shows the fragment matching the check-in state, or passes the state on if it is already shown. */
    private void forwardState(CheckinState state) {
        // Each CheckinState subtype maps to one child class; for example, CheckinPending selects
        // DepartureCountdownFragment. A subtype outside the six listed throws
        // NoWhenBranchMatchedException.
        Class fragmentClass;
        if (state instanceof CheckinState.None) {
            fragmentClass = TravelButtonFragment.class;
        } else if (state instanceof CheckinState.CheckinPending) {
            fragmentClass = DepartureCountdownFragment.class;
        } else if (state instanceof CheckinState.CheckinAvailable) {
            fragmentClass = CheckinFragment.class;
        } else if (state instanceof CheckinState.CheckinUnavailable) {
            fragmentClass = MessageFragment.class;
        } else if (state instanceof CheckinState.BoardingPass) {
            fragmentClass = CheckinBoardingPassFragment.class;
        } else {
            if (!(state instanceof CheckinState.PostTravel)) {
                throw new NoWhenBranchMatchedException();
            }
            fragmentClass = PostTravelFragment.class;
        }
        Fragment topFragment = this.getBinding().fragmentContainer.getTopFragment();
        CheckinStateListener stateReceiver = null;
        // A null top fragment compares as a null class, so an empty container always takes the
        // replace branch. A top fragment of the right class that is not a CheckinStateListener
        // gets no update.
        if (Intrinsics.areEqual(topFragment != null ? topFragment.getClass() : null, fragmentClass)) {
            if (topFragment instanceof CheckinStateListener) {
                stateReceiver = (CheckinStateListener) topFragment;
            }
            if (stateReceiver != null) {
                stateReceiver.onCheckinStateChanged(state);
            }
        } else {
            // Arguments are built only when a new fragment replaces the top one. None and
            // PostTravel get an empty bundle.
            Bundle bundle = new Bundle();
            if (state instanceof CheckinState.CheckinPending) {
                bundle.putSerializable("scheduled_departure",
                        ((CheckinState.CheckinPending) state).getScheduledDeparture());
            } else if (state instanceof CheckinState.CheckinAvailable) {
                CheckinState.CheckinAvailable available = (CheckinState.CheckinAvailable) state;
                bundle.putString("message", available.getMessage());
                bundle.putString("last_name", available.getPassenger().getName().getSurName());
                bundle.putString("customer_identification", available.getPassenger().getPassengerIdentifier());
                bundle.putString("pnr", available.getPassenger().getPnr());
            } else if (state instanceof CheckinState.CheckinUnavailable) {
                bundle.putString("message", ((CheckinState.CheckinUnavailable) state).getMessage());
            } else if (state instanceof CheckinState.BoardingPass) {
                bundle.putParcelable("boarding_pass", ((CheckinState.BoardingPass) state).getBoardingPasses());
            }
            // Menu slot 2 holds option id 6 with a badge of 1 while a boarding pass is newly
            // shown, and option id 3 for every other newly shown state.
            if (state instanceof CheckinState.BoardingPass) {
                this.replaceMenuItem(new MenuWidget.OptionItem(6, StringResources.getString(2131755363, 2131755362), null, Integer.valueOf(2131230923), null,
                        0.0F, false, 116, null), 2);
                this.getBinding().menuWidget.setBadge(6, 1);
            } else {
                this.replaceMenuItem(new MenuWidget.OptionItem(3, StringResources.getString(2131755361, 2131755360), null, Integer.valueOf(2131230941), null,
                        0.0F, false, 116, null), 2);
            }
            // This runs only on the replace branch. A new state whose fragment class is already on
            // top leaves the menu and the container unchanged.
            this.showFragment(fragmentClass, bundle);
        }
    }

    /** Puts the item at the given position unless an option item with the same id is already there. */
    private void replaceMenuItem(MenuWidget.OptionItem item, int index) {
        MenuWidget menuWidget = this.getBinding().menuWidget;
        // Example: if the slot holds option id 3 and the item has id 6, the slot is replaced; if
        // it already holds id 6, nothing changes. A slot that does not hold an OptionItem leaves
        // currentOption null, so nothing is replaced.
        MenuWidget.MenuItem currentItem = menuWidget.getItem(index);
        MenuWidget.OptionItem currentOption;
        if (currentItem instanceof MenuWidget.OptionItem) {
            currentOption = (MenuWidget.OptionItem) currentItem;
        } else {
            currentOption = null;
        }
        if (currentOption != null && currentOption.getId() != item.getId()) {
            menuWidget.replaceItem(item, index);
        }
    }

    private void setFlightBadge(int count) {
        // Badge id 4 carries the count computed by FlightUpdateCounter.
        this.getBinding().menuWidget.setBadge(4, count);
    }

    private void showFragment(Class fragmentClass, final Bundle bundle) {
        // The transition copies the bundle's entries into the new fragment's arguments when a
        // bundle is given, and it always fades. A null bundle, as sent by the error action, adds
        // no arguments.
        this.getBinding().fragmentContainer.replaceWith(fragmentClass, new Function1<FragmentContainer.ReplaceTransition, Unit>() {
            @Override
            public Unit invoke(FragmentContainer.ReplaceTransition transaction) {
                if (bundle != null) {
                    transaction.putAll(bundle);
                }
                transaction.useFade();
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fresh check-in state is requested on every resume, before the push subscription is set
        // up.
        this.getCheckinViewModel().subscribeCheckinState();
        io.reactivex.disposables.CompositeDisposable disposables = this.getResumeDisposables();
        io.reactivex.Observable messages = this.getMessageReceiver().getMessages();
        // Each message id from the receiver is loaded through the messages view model.
        // flatMapSingle merges the loads, so their results may arrive out of order. Only results
        // holding a check-in update trigger another state request.
        io.reactivex.Observable checkinUpdates = messages
                .flatMapSingle(id -> getMessagesViewModel().loadMessage((Integer) id))
                .filter(result -> CheckinUpdateFilter.INSTANCE.isCheckinUpdate((SimpleResult) result));
        io.reactivex.disposables.Disposable subscription = checkinUpdates.subscribe(result -> getCheckinViewModel().subscribeCheckinState());
        // The subscription is kept in the resume disposables so it can be disposed together with
        // them. Each resume adds a new subscription.
        io.reactivex.rxkotlin.DisposableKt.plusAssign(disposables, subscription);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The four resource arrays are parallel by index: ids, titles, fallback titles and icons.
        // The loop runs over ids.length, so the other arrays need at least that many entries.
        int[] ids = this.getResources().getIntArray(2130903044);
        String[] titles = this.getResources().getStringArray(2130903043);
        String[] fallbacks = this.getResources().getStringArray(2130903041);
        TypedArray iconTypedArray = this.getResources().obtainTypedArray(2130903042);
        ArrayList menuItems = new ArrayList<>(titles.length);

        for (int index = 0; index < ids.length; index++) {
            // The translated title is used when available; the matching fallback string covers the
            // case where translation is missing.
            String title = LanguageCenter.getInstance().translate(titles[index], fallbacks[index]);
            int id = ids[index];
            // An entry that is not a resource id yields -1 here.
            Integer icon = iconTypedArray.getResourceId(index, -1);
            menuItems.add(new MenuWidget.OptionItem(id, title, null, icon, null, 0.0F, false, 116, null));
        }

        // The TypedArray is recycled only after the last getResourceId call, because it cannot be
        // read after recycling.
        iconTypedArray.recycle();
        this.getBinding().menuWidget.setup(menuItems);
        MenuWidget menuWidget = this.getBinding().menuWidget;
        this.attachMenuWidget(menuWidget);
        FragmentContainer fragmentContainer = this.getBinding().fragmentContainer;
        Lifecycle lifecycle = this.getLifecycle();
        // The container gets its lifecycle and child FragmentManager before the state observer is
        // registered below, since each delivered state calls into the container.
        fragmentContainer.attachLifecycle(lifecycle);
        FragmentManager childFragmentManager = this.getChildFragmentManager();
        fragmentContainer.setFragmentManager(childFragmentManager);
        ProgressListener progressPresenter = this.getProgressPresenter();
        // The progress indicator is shown here and hidden only by the progress action below, once
        // loading reports false.
        if (progressPresenter != null) {
            progressPresenter.show();
        }

        LiveData stateSubject = this.getCheckinViewModel().getStateSubject();
        LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
        ResultDispatcher stateDispatcher = new ResultDispatcher(new Function1<Repository.Resource, Unit>() {
            @Override
            public Unit invoke(Repository.Resource it) {
                forwardState((CheckinState) it.getData());
                return Unit.INSTANCE;
            }
        });
        ErrorHandler errorHandler = this.getErrorHandler();
        if (errorHandler != null) {
            stateDispatcher.addErrorHandler(errorHandler);
        }
        stateDispatcher.cleanup(this.getSnackbarPresenter());
        // On an error, the container falls back to TravelButtonFragment with no arguments.
        stateDispatcher.addErrorAction(new Function1<Throwable, Unit>() {
            @Override
            public Unit invoke(Throwable it) {
                showFragment(TravelButtonFragment.class, null);
                return Unit.INSTANCE;
            }
        });
        stateDispatcher.addProgressAction(new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean isLoading) {
                // Only a false loading flag hides the presenter; true leaves it showing.
                if (!isLoading) {
                    ProgressListener presenter = getProgressPresenter();
                    if (presenter != null) {
                        presenter.hide();
                    }
                }
                return Unit.INSTANCE;
            }
        });
        stateSubject.observe(viewLifecycleOwner, stateDispatcher);

        // Observe the messages only once the view has been laid out.
        if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested()) {
            LiveData messagesState = this.getMessagesViewModel().getMessages();
            LifecycleOwner messagesLifecycleOwner = this.getViewLifecycleOwner();
            FlightUpdateCounter flightCounter = new FlightUpdateCounter();
            messagesState.observe(messagesLifecycleOwner, new ResultDispatcher(flightCounter));
        } else {
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // The listener removes itself first, so later layout passes do not register
                    // further observers.
                    view.removeOnLayoutChangeListener(this);
                    getMessagesViewModel().getMessages().observe(getViewLifecycleOwner(), new ResultDispatcher(new FlightUpdateCounter()));
                }
            });
        }
    }

    /**
     * Each navigation, menu and toolbar callback forwards this fragment to the interface's
     * DefaultImpls and adds no behaviour of its own.
     */
    @Override
    public void onNavigationClick(View view) {
        MainActivity.NavigationListener.DefaultImpls.onNavigationClick(this, view);
    }

    @Override
    public void onMenuItemClick(int id, View view) {
        MainActivity.NavigationListener.DefaultImpls.onMenuItemClick(this, id, view);
    }

    @Override
    public boolean onMenuItemLongPress(int id, View view) {
        return MainActivity.NavigationListener.DefaultImpls.onMenuItemLongPress(this, id, view);
    }

    @Override
    public void bindToolbar(Toolbar toolbar) {
        MainActivity.NavigationListener.DefaultImpls.bindToolbar(this, toolbar);
    }

    @Override
    public void setupToolbar(Toolbar toolbar) {
        MainActivity.NavigationListener.DefaultImpls.setupToolbar(this, toolbar);
    }

    @Override
    public void onToolbarAction(View view) {
        MainActivity.NavigationListener.DefaultImpls.onToolbarAction(this, view);
    }

    public void attachMenuWidget(MenuWidget menuWidget) {
        MainActivity.NavigationListener.DefaultImpls.attachMenuWidget(this, menuWidget);
    }

    @Override
    protected Screen getScreenTracker() {
        // Screen.Main is the value reported to the base class's screen tracking.
        return this.navigationTab;
    }

    /** Counts the flight update messages and shows the count as a menu badge. */
    private final class FlightUpdateCounter implements Function1<Repository.Resource, Unit> {
        @Override
        public Unit invoke(Repository.Resource messages) {
            int count = 0;
            for (PushMessage message : (Iterable<PushMessage>) messages.getData()) {
                if (message.getType() == PushMessage.MessageType.FLIGHT_UPDATE) {
                    count++;
                }
            }
            setFlightBadge(count);
            return Unit.INSTANCE;
        }
    }
}
