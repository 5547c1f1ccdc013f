package app.profile;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.K_2;

import app.binding.ActionButtonBinding;
import app.binding.SecondActionButtonBinding;
import app.extensions.ClickUtils;
import app.viewmodel.ProgressListener;
import app.viewmodel2.RetryErrorHandler;
import auth.AuthRepository;
import com.dalbedor.clubtimmisa.app.fragment.base.PopUpPagerFragment;
import com.dalbedor.clubtimmisa.viewmodel.implementation.DeleteAccountUseCase;
import com.selrarel.languagecenter.view.LanguageCenterButton;

import l5.x_2;

/**
 * Two-page pop-up pager: the confirm page deletes the account, and the done page's button then
 * signs out.
 */
public final class DeleteAccountFragment extends HiltDeleteAccountFragment {

    public static final Companion Companion = new Companion(null);

    /**
     * Reached only through getValue() in getDeleteAccountUseCase(); the constructor does not read
     * it.
     */
    private final X4.f_2 deleteAccountViewModel;

    /**
     * Set by DeleteAccountMembersInjector.injectLoginProvider during injection. Read it through
     * getLoginProvider(), which reports a null field by name.
     */
    public AuthRepository loginProvider;

    public DeleteAccountFragment() {
        // This fragment is the view model store owner. The store, extras and factory suppliers
        // below all share the same owner.
        FragmentProvider fragmentProvider = new FragmentProvider(this);
        X4.f_2 owner = X4.g.a(X4.j_2.NONE, new ViewModelStoreOwnerProvider(fragmentProvider));
        // The extras supplier gets null, so it falls back to the owner's default extras or to
        // empty extras.
        deleteAccountViewModel = K_2.b(this, x_2.b(DeleteAccountUseCase.class), new ViewModelStoreProvider(owner), new CreationExtrasProvider(null, owner), new ViewModelFactoryProvider(this, owner));
    }

    @Override
    protected int getPageCount() {
        // Must equal the number of non-throwing cases in getPageClass().
        return 2;
    }

    // Page 0 asks for confirmation, page 1 is shown once the account is deleted.
    @Override
    protected Class<? extends Fragment> getPageClass(final int page) {
        return switch (page) {
            case 0 -> ConfirmFragment.class;
            case 1 -> DoneFragment.class;
            // Pages outside 0..1 throw, so raising the page count needs a new case here.
            default -> throw new IndexOutOfBoundsException();
        };
    }

    /**
     * Final page. Its button reaches the parent DeleteAccountFragment to sign out.
     */
    public static final class DoneFragment extends HiltDoneFragmentBase<SecondActionButtonBinding> {

        @Override
        protected SecondActionButtonBinding createBinding(final LayoutInflater inflater) {
            l5.l_2.f(inflater, "inflater");
            final SecondActionButtonBinding binding = SecondActionButtonBinding.inflate(inflater);
            l5.l_2.e(binding, "inflate(...)");
            return binding;
        }

        @Override
        public void onViewCreated(final View view, Bundle savedInstanceState) {
            l5.l_2.f(view, "view");
            super.onViewCreated(view, savedInstanceState);
            {

                final w4.a_2 disposables = getDisposables();
                LanguageCenterButton deleteAccountButtonDone = ((SecondActionButtonBinding) getBinding()).button;
                // Click handler. It works only while this page sits inside a
                // DeleteAccountFragment.
                class DoneAction extends l5.m_2 implements k5.l_2 {
                    DoneAction() {
                        super(1);
                    }

                    public void accept(final X4.s_2 it) {
                        Fragment fragment = DoneFragment.this.getParentFragment();
                        {
                            Fragment parent = fragment;
                            // With no parent fragment the click does nothing.
                            if (parent != null) {
                                if (parent instanceof DeleteAccountFragment) {
                                    DeleteAccountFragment.doneFromParent((DeleteAccountFragment)parent);
                                    return;
                                }
                                // Any other parent class throws IllegalArgumentException instead
                                // of being ignored.
                                final String expected = "Parent fragment scope call with incorrect class. expected: " +
                                  x_2.b(parent.getClass()) +
                                  ", supplied: " +
                                            x_2.b(DeleteAccountFragment.class);
                                throw new IllegalArgumentException(expected.toString());
                            }
                        }
                    }

                    @Override
                    public Object invoke(Object value) {
                        accept((X4.s_2) value);
                        // Returns the unit value that the one-argument function interface expects.
                        return X4.s_2.a;
                    }
                }
                // Clicks pass through ClickUtils.throttleClicks before they reach the action.
                final s4.p_2 doneActionButton = ClickUtils.throttleClicks(deleteAccountButtonDone, 0L, 1, null);
                final k5.l_2 action = new DoneAction();

                w4.b_2 subscription = doneActionButton.V((t) -> {
                    invokeConsumer(action, t);
                });
                l5.l_2.e(subscription, "subscribe(...)");
                // Kept in getDisposables() rather than dropped, so it can be disposed with the
                // fragment's other subscriptions.
                Q4.a_2.a(disposables, subscription);

                return;
            }
        }

        /**
         * Adapter for the subscribe lambda. The action is checked non-null under its generated
         * name.
         */
        private static void invokeConsumer(final k5.l_2 action, final Object value) {
            l5.l_2.f(action, "$tmp0");
            final k5.l_2 function = action;
            function.invoke(value);
        }
    }

    /**
     * First page. Its button starts the deletion through the parent DeleteAccountFragment.
     */
    public static final class ConfirmFragment extends HiltConfirmFragmentBase<ActionButtonBinding> {
        private static void invokeConsumer(final k5.l_2 action, final Object value) {
            l5.l_2.f(action, "$tmp0");
            action.invoke(value);
        }


        @Override
        protected ActionButtonBinding createBinding(final LayoutInflater inflater) {
            l5.l_2.f(inflater, "inflater");
            final ActionButtonBinding binding = ActionButtonBinding.inflate(inflater);
            l5.l_2.e(binding, "inflate(...)");
            return binding;
        }

        @Override
        public void onViewCreated(final View view, Bundle savedInstanceState) {
            l5.l_2.f(view, "view");
            super.onViewCreated(view, savedInstanceState);
            {

                final w4.a_2 disposables = getDisposables();
                LanguageCenterButton deleteAccountButtonConfirm = ((ActionButtonBinding) getBinding()).button;
                // Same parent rules as the done page, but it calls confirmDeleteFromParent.
                class DoneAction extends l5.m_2 implements k5.l_2 {
                    DoneAction() {
                        super(1);
                    }

                    public void accept(final X4.s_2 it) {
                        Fragment fragment = ConfirmFragment.this.getParentFragment();
                        {
                            Fragment parent = fragment;
                            // No parent means the click is ignored. A parent of another class
                            // throws.
                            if (parent != null) {
                                if (parent instanceof DeleteAccountFragment) {
                                    DeleteAccountFragment.confirmDeleteFromParent((DeleteAccountFragment)parent);
                                    return;
                                }
                                final String expected = "Parent fragment scope call with incorrect class. expected: " +
                                  x_2.b(parent.getClass()) +
                                  ", supplied: " +
                                            x_2.b(DeleteAccountFragment.class);
                                throw new IllegalArgumentException(expected.toString());
                            }
                        }
                    }

                    @Override
                    public Object invoke(Object value) {
                        accept((X4.s_2) value);
                        return X4.s_2.a;
                    }
                }
                // Confirm clicks are throttled the same way as the done button.
                final s4.p_2 doneActionButton = ClickUtils.throttleClicks(deleteAccountButtonConfirm, 0L, 1, null);
                final k5.l_2 action = new DoneAction();

                w4.b_2 subscription = doneActionButton.V((t) -> invokeConsumer(action, t));
                l5.l_2.e(subscription, "subscribe(...)");
                Q4.a_2.a(disposables, subscription);

                return;
            }
        }
    }

    /**
     * Holds no members. The public constructor ignores its marker argument.
     */
    public static final class Companion {

        public Companion(l5.g marker) {
            this();
        }

        private Companion() {
        }
    }

    /**
     * Static bridge that lets the nested page classes call the private deleteAccount().
     */
    public static final void confirmDeleteFromParent(final DeleteAccountFragment fragment) {
        fragment.deleteAccount();
    }

    /**
     * Static bridge from the done page to the private signOutAfterDone().
     */
    public static final void doneFromParent(final DeleteAccountFragment fragment) {
        fragment.signOutAfterDone();
    }

    private final DeleteAccountUseCase getDeleteAccountUseCase() {
        return (DeleteAccountUseCase)deleteAccountViewModel.getValue();
    }

    /**
     * Does nothing while detached, because RetryErrorHandler below needs a non-null context.
     */
    private final void deleteAccount() {
        Context context = getContext();
        if (context != null) {
            // Captured for the static callbacks, which take the fragment explicitly.
            DeleteAccountFragment fragment = this;
            final w4.a_2 disposables = getDisposables();
            s4.b_2 deleteAccountCompletable = getDeleteAccountUseCase().deleteAccount();
            class ShowProgress extends l5.m_2 implements k5.l_2 {
                ShowProgress() {
                    super(1);
                }

                public void accept(final w4.b_2 it) {
                    final ProgressListener progressPresenter = getProgressPresenter();
                    // Without a progress presenter, nothing is shown.
                    if (progressPresenter != null) {
                        progressPresenter.show();
                    }

                }

                @Override
                public Object invoke(Object value) {
                    accept((w4.b_2) value);
                    return X4.s_2.a;
                }
            }
            k5.l_2 showProgress = new ShowProgress();
            // Progress is shown through the o() callback, whatever value it receives.
            final s4.b_2 doneInsufficient = deleteAccountCompletable.o(
                    (t) -> invokeConsumer(showProgress, t)
            );
            // The k() action hides progress. RetryErrorHandler goes to w(). y() subscribes and on
            // completion moves to page 1.
            final w4.b_2 subscription = doneInsufficient.k(
                    () -> onDeleteAccountError(fragment)
            ).w(new RetryErrorHandler(context)).y(
                    () -> navigateBackAfterDelete(fragment)
            );
            l5.l_2.e(subscription, "subscribe(...)");
            Q4.a_2.a(disposables, subscription);
        }
    }

    private static final void invokeConsumer(final k5.l_2 action, final Object value) {
        l5.l_2.f(action, "$tmp0");
        action.invoke(value);
    }

    /**
     * Null-safe. A missing presenter means there is nothing to hide.
     */
    private static final void onDeleteAccountError(final DeleteAccountFragment fragment) {
        l5.l_2.f(fragment, "this$0");
        ProgressListener progressPresenter = fragment.getProgressPresenter();
        if (progressPresenter != null) {
            progressPresenter.hide();
        }
    }

    private static final void navigateBackAfterDelete(final DeleteAccountFragment fragment) {
        l5.l_2.f(fragment, "this$0");
        // Page 1 is DoneFragment, per getPageClass().
        PopUpPagerFragment.showPage(fragment, 1, false, 2, null);
    }

    /**
     * Logout result is not observed here. Only the subscription is kept in disposables.
     */
    private final void signOutAfterDone() {
        w4.a_2 disposables = getDisposables();
        // Throws through getLoginProvider() if injection has not run yet.
        final w4.b_2 completable = getLoginProvider().logout().x();
        l5.l_2.e(completable, "subscribe(...)");
        Q4.a_2.a(disposables, completable);
    }

    public final AuthRepository getLoginProvider() {
        AuthRepository provider = this.loginProvider;
        if (provider != null) {
            return provider;
        } else {
            // Only reached when injection never set the field.
            l5.l_2.w("loginProvider");
            return null;
        }
    }

}
