/*
 * Runs a two-page account deletion popup. The confirm page and the done page each find their
 * parent through getParentFragment() and call its static bridges: confirm starts deleteAccount(),
 * and done starts logout through the injected AuthRepository. Deletion uses a DeleteAccountUseCase
 * view model resolved lazily from this fragment's own store. Its Completable shows progress on
 * subscribe, hides it when an attempt ends, retries through RetryErrorHandler, and on completion
 * moves the pager to page 1. Each subscription is added to a CompositeDisposable obtained from
 * getDisposables().
 */
package app.profile;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;

import app.binding.ActionButtonBinding;
import app.binding.SecondActionButtonBinding;
import app.extensions.ClickUtils;
import app.viewmodel.ProgressListener;
import app.viewmodel2.RetryErrorHandler;
import auth.AuthRepository;
import com.dalbedor.clubtimmisa.app.fragment.base.PopUpPagerFragment;
import com.dalbedor.clubtimmisa.viewmodel.implementation.DeleteAccountUseCase;
import com.selrarel.languagecenter.view.LanguageCenterButton;

import kotlin.jvm.internal.Reflection;

/**
 * Hosts both pages and owns the deletion and logout work. The pages reach it only as their parent,
 * through the static bridges.
 */
public final class DeleteAccountFragment extends HiltDeleteAccountFragment {

    public static final Companion Companion = new Companion(null);

    /**
     * Resolves to the DeleteAccountUseCase view model on the first getValue(). The store owner
     * chain yields this fragment, so the view model lives in this fragment's ViewModelStore.
     */
    private final kotlin.Lazy deleteAccountViewModel;

    /**
     * Set by DeleteAccountMembersInjector.injectAuthRepository during injection. Read it through
     * getLoginProvider(), which reports a null field by name.
     */
    public AuthRepository loginProvider;

    /**
     * Every supplier reads one shared lazy owner. FragmentProvider returns this fragment and
     * ViewModelStoreOwnerProvider casts it, so the store, extras and factory all come from the
     * same object. LazyThreadSafetyMode.NONE adds no locking around the first resolution.
     */
    public DeleteAccountFragment() {
        FragmentProvider fragmentProvider = new FragmentProvider(this);
        kotlin.Lazy owner = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, new ViewModelStoreOwnerProvider(fragmentProvider));
        // Nothing is created here. The null extras function makes CreationExtrasProvider use the
        // owner's defaults or the empty extras.
        deleteAccountViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(DeleteAccountUseCase.class), new ViewModelStoreProvider(owner), new CreationExtrasProvider(null, owner), new ViewModelFactoryProvider(this, owner));
    }

    @Override
    protected int getPageCount() {
        // Must agree with getPageClass(), which maps only indices 0 and 1. A higher count would
        // reach its throwing default.
        return 2;
    }

    // Page 0 asks for confirmation, page 1 is shown once the account is deleted.
    @Override
    protected Class<? extends Fragment> getPageClass(final int page) {
        return switch (page) {
            case 0 -> ConfirmFragment.class;
            case 1 -> DoneFragment.class;
            default -> throw new IndexOutOfBoundsException();
        };
    }

    /**
     * Second page. Its button logs the user out through the parent's signOutAfterDone().
     */
    public static final class DoneFragment extends HiltDoneFragmentBase<SecondActionButtonBinding> {

        @Override
        protected SecondActionButtonBinding createBinding(final LayoutInflater inflater) {
            // Fails fast, naming inflater, if a null inflater is passed.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
            final SecondActionButtonBinding binding = SecondActionButtonBinding.inflate(inflater);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
            return binding;
        }

        @Override
        public void onViewCreated(final View view, Bundle savedInstanceState) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
            super.onViewCreated(view, savedInstanceState);
            {

                final io.reactivex.disposables.CompositeDisposable disposables = getDisposables();
                LanguageCenterButton deleteAccountButtonDone = ((SecondActionButtonBinding) getBinding()).button;
                // Adapts the click handler to Function1: invoke() casts the value to Unit, calls
                // accept() and returns Unit.
                class DoneAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
                    DoneAction() {
                        super(1);
                    }

                    public void accept(final kotlin.Unit it) {
                        // The parent is looked up on each click rather than once at setup.
                        Fragment fragment = DoneFragment.this.getParentFragment();
                        {
                            Fragment parent = fragment;
                            // With no parent the click is ignored and nothing is thrown.
                            if (parent != null) {
                                if (parent instanceof DeleteAccountFragment) {
                                    DeleteAccountFragment.doneFromParent((DeleteAccountFragment)parent);
                                    return;
                                }
                                // Any parent of another class is a wiring error, so the click
                                // throws IllegalArgumentException instead of being dropped.
                                final String expected = "Parent fragment scope call with incorrect class. expected: " +
                                  Reflection.getOrCreateKotlinClass(parent.getClass()) +
                                  ", supplied: " +
                                            Reflection.getOrCreateKotlinClass(DeleteAccountFragment.class);
                                throw new IllegalArgumentException(expected.toString());
                            }
                        }
                    }

                    @Override
                    public Object invoke(Object value) {
                        // A value that is not Unit throws ClassCastException here.
                        accept((kotlin.Unit) value);
                        return kotlin.Unit.INSTANCE;
                    }
                }
                // Clicks come through ClickUtils.throttleClicks with the arguments shown. Only
                // what it emits reaches the action.
                final io.reactivex.Observable doneActionButton = ClickUtils.throttleClicks(deleteAccountButtonDone, 0L, 1, null);
                final kotlin.jvm.functions.Function1 action = new DoneAction();

                // Each emission goes through invokeConsumer, which null-checks the action before
                // calling it.
                io.reactivex.disposables.Disposable subscription = doneActionButton.subscribe((t) -> {
                    invokeConsumer(action, t);
                });
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(subscription, "subscribe(...)");
                // The subscription joins this page's CompositeDisposable rather than being
                // dropped, so it can be disposed with the page's other work.
                io.reactivex.rxkotlin.DisposableKt.plusAssign(disposables, subscription);

                return;
            }
        }

        /**
         * Calls the action with the value and discards its Unit result. A null action fails the
         * check first.
         */
        private static void invokeConsumer(final kotlin.jvm.functions.Function1 action, final Object value) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(action, "$tmp0");
            final kotlin.jvm.functions.Function1 function = action;
            function.invoke(value);
        }
    }

    /**
     * First page. Its button starts deletion through the parent's deleteAccount().
     */
    public static final class ConfirmFragment extends HiltConfirmFragmentBase<ActionButtonBinding> {
        /**
         * Works like the done page's invokeConsumer: it checks the action, then passes the value
         * on.
         */
        private static void invokeConsumer(final kotlin.jvm.functions.Function1 action, final Object value) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(action, "$tmp0");
            action.invoke(value);
        }


        @Override
        protected ActionButtonBinding createBinding(final LayoutInflater inflater) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
            final ActionButtonBinding binding = ActionButtonBinding.inflate(inflater);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
            return binding;
        }

        @Override
        public void onViewCreated(final View view, Bundle savedInstanceState) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
            super.onViewCreated(view, savedInstanceState);
            {

                final io.reactivex.disposables.CompositeDisposable disposables = getDisposables();
                LanguageCenterButton deleteAccountButtonConfirm = ((ActionButtonBinding) getBinding()).button;
                class DoneAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
                    DoneAction() {
                        super(1);
                    }

                    /**
                     * Each click that passes the throttle calls the parent again, so every such
                     * click starts a new deletion chain in deleteAccount().
                     */
                    public void accept(final kotlin.Unit it) {
                        Fragment fragment = ConfirmFragment.this.getParentFragment();
                        {
                            Fragment parent = fragment;
                            if (parent != null) {
                                // Only a DeleteAccountFragment parent is accepted. A null parent
                                // makes the click a no-op, and any other class throws.
                                if (parent instanceof DeleteAccountFragment) {
                                    DeleteAccountFragment.confirmDeleteFromParent((DeleteAccountFragment)parent);
                                    return;
                                }
                                final String expected = "Parent fragment scope call with incorrect class. expected: " +
                                  Reflection.getOrCreateKotlinClass(parent.getClass()) +
                                  ", supplied: " +
                                            Reflection.getOrCreateKotlinClass(DeleteAccountFragment.class);
                                throw new IllegalArgumentException(expected.toString());
                            }
                        }
                    }

                    @Override
                    public Object invoke(Object value) {
                        accept((kotlin.Unit) value);
                        return kotlin.Unit.INSTANCE;
                    }
                }
                final io.reactivex.Observable doneActionButton = ClickUtils.throttleClicks(deleteAccountButtonConfirm, 0L, 1, null);
                final kotlin.jvm.functions.Function1 action = new DoneAction();

                io.reactivex.disposables.Disposable subscription = doneActionButton.subscribe((t) -> invokeConsumer(action, t));
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(subscription, "subscribe(...)");
                // Held in the confirm page's disposables, separate from the deletion chain, which
                // the parent holds.
                io.reactivex.rxkotlin.DisposableKt.plusAssign(disposables, subscription);

                return;
            }
        }
    }

    /**
     * Has no members. The only instance is the static Companion field, built through the marker
     * constructor, whose argument is ignored.
     */
    public static final class Companion {

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    /**
     * Static entry the nested pages use to reach the private deleteAccount() of the parent they
     * found.
     */
    public static final void confirmDeleteFromParent(final DeleteAccountFragment fragment) {
        fragment.deleteAccount();
    }

    /**
     * Static entry into the private signOutAfterDone(), used by the done page.
     */
    public static final void doneFromParent(final DeleteAccountFragment fragment) {
        fragment.signOutAfterDone();
    }

    /**
     * The first call builds the view model through the lazy, and later calls get the same instance
     * from it.
     */
    private final DeleteAccountUseCase getDeleteAccountUseCase() {
        return (DeleteAccountUseCase)deleteAccountViewModel.getValue();
    }

    private final void deleteAccount() {
        Context context = getContext();
        // Without a context no RetryErrorHandler can be built, so nothing is subscribed and no
        // progress is shown.
        if (context != null) {
            // Captured for the static callbacks below, which take the fragment explicitly.
            DeleteAccountFragment fragment = this;
            final io.reactivex.disposables.CompositeDisposable disposables = getDisposables();
            io.reactivex.Completable deleteAccountCompletable = getDeleteAccountUseCase().deleteAccount();
            // Receives the Disposable from doOnSubscribe, ignores it and shows the progress
            // presenter.
            class ShowProgress extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
                ShowProgress() {
                    super(1);
                }

                public void accept(final io.reactivex.disposables.Disposable it) {
                    final ProgressListener progressPresenter = getProgressPresenter();
                    // With no presenter the request still runs, just without a progress display.
                    if (progressPresenter != null) {
                        progressPresenter.show();
                    }

                }

                @Override
                public Object invoke(Object value) {
                    accept((io.reactivex.disposables.Disposable) value);
                    return kotlin.Unit.INSTANCE;
                }
            }
            kotlin.jvm.functions.Function1 showProgress = new ShowProgress();
            // Progress is shown through the doOnSubscribe() callback, whatever value it receives.
            final io.reactivex.Completable doneInsufficient = deleteAccountCompletable.doOnSubscribe(
                    (t) -> invokeConsumer(showProgress, t)
            );
            // The doFinally() action hides progress. RetryErrorHandler goes to retryWhen(). subscribe() subscribes and on
            // completion moves to page 1.
            final io.reactivex.disposables.Disposable subscription = doneInsufficient.doFinally(
                    () -> onDeleteAccountError(fragment)
            ).retryWhen(new RetryErrorHandler(context)).subscribe(
                    () -> navigateBackAfterDelete(fragment)
            );
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(subscription, "subscribe(...)");
            // Kept in the parent's disposables, since deleteAccount() runs on the parent, not on
            // the confirm page.
            io.reactivex.rxkotlin.DisposableKt.plusAssign(disposables, subscription);
        }
    }

    /**
     * Bridge for the doOnSubscribe callback. It null-checks the action, passes the Disposable on
     * and drops the Unit result.
     */
    private static final void invokeConsumer(final kotlin.jvm.functions.Function1 action, final Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(action, "$tmp0");
        action.invoke(value);
    }

    /**
     * doFinally runs on completion, error or disposal. Because it and doOnSubscribe sit before
     * retryWhen, a failed attempt hides progress and the retry's resubscription shows it again.
     */
    private static final void onDeleteAccountError(final DeleteAccountFragment fragment) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        ProgressListener progressPresenter = fragment.getProgressPresenter();
        if (progressPresenter != null) {
            progressPresenter.hide();
        }
    }

    private static final void navigateBackAfterDelete(final DeleteAccountFragment fragment) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Moves the popup to page 1, DoneFragment. The trailing arguments are passed as they
        // stand.
        PopUpPagerFragment.showPage(fragment, 1, false, 2, null);
    }

    /**
     * Starts logout with a bare subscribe() and stores the Disposable in this fragment's
     * disposables.
     */
    private final void signOutAfterDone() {
        io.reactivex.disposables.CompositeDisposable disposables = getDisposables();
        // getLoginProvider() throws before logout starts if injection has not set loginProvider.
        final io.reactivex.disposables.Disposable completable = getLoginProvider().logout().subscribe();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(completable, "subscribe(...)");
        io.reactivex.rxkotlin.DisposableKt.plusAssign(disposables, completable);
    }

    public final AuthRepository getLoginProvider() {
        AuthRepository provider = this.loginProvider;
        if (provider != null) {
            return provider;
        } else {
            // This call always throws, so the return below only closes the branch and null is
            // never returned.
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("loginProvider");
            return null;
        }
    }

}
