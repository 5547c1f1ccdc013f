/*
 * Login screen that hosts the login fragments in a fragment container. onCreate wires a progress
 * overlay, subscribes to toolbar actions and auth events, and starts or joins language loading.
 * Once languages are ready, it shows the login fragment and handles any reset-password code. A
 * successful login loads the user and patches their preferred language if it differs from the
 * app's current one. It then opens MainActivity and finishes. The loggingIn flag keeps the overlay
 * undismissable while a login runs.
 */
package com.dalbedor.clubtimmisa.app.activity;

import auth.AuthRepository;

import app.repository.Repository;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelLazy;

import analytics.Analytics;
import analytics.Event;

import app.binding.MainScreenBinding2;
import app.dialog.DialogExtensionsKt;
import app.extensions.StringResources;
import app.viewmodel.ProgressListener;
import app.viewmodel.ResultDispatcher;
import app.viewmodel2.AlertingErrorHandler;
import app.viewmodel2.RetryErrorHandler;

import com.dalbedor.clubtimmisa.app.fragment.base.FragmentContainer;
import com.dalbedor.clubtimmisa.app.widget.ProgressOverlay;
import com.dalbedor.clubtimmisa.app.widget.toolbar.Toolbar;
import com.dalbedor.clubtimmisa.model.dictionary.Dictionary;
import com.dalbedor.clubtimmisa.model.user.ChangePasswordCode;
import com.dalbedor.clubtimmisa.model.user.User;
import com.dalbedor.clubtimmisa.service.request.PatchUserBody;
import com.dalbedor.clubtimmisa.viewmodel.implementation.UserViewModel;

import java.io.Serializable;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.selrarel.languagecenter.LanguageCenter;
import com.selrarel.languagecenter.listener.ToolbarListener;

public final class LoginActivity extends HiltLoginActivity implements ToolbarListener {
    public static final Companion Companion = new Companion(null);
    /**
     * Set by a WILL_LOG_IN or WILL_CREATE_USER event and cleared by onFailure or onLoginSucceeded.
     * ProgressProtocol reads it through isLoggingIn.
     */
    private boolean loggingIn;
    /**
     * The view model is resolved on the first getValue, from this activity's store and factory. It
     * gets default creation extras because the extras producer is null.
     */
    private final Lazy userViewModelLazy = (Lazy) new ViewModelLazy(Reflection.getOrCreateKotlinClass(UserViewModel.class), new ViewModelStoreProvider(this), new ViewModelFactoryProvider(this), new CreationExtrasProvider(null, this));
    /**
     * Created in onCreate. Every read goes through a check that throws when it is unset, so
     * nothing may use it before onCreate.
     */
    private ProgressListener progressProtocol;

    /**
     * Read through getLoginProvider, which throws while the field is unset; languageCenter and
     * events follow the same rule.
     */
    public AuthRepository loginProvider;

    public LanguageCenter languageCenter;

    public Analytics events;

    private final UserViewModel getUserViewModel() {
        return (UserViewModel) this.userViewModelLazy.getValue();
    }

    @Override
    public MainScreenBinding2 createBinding(LayoutInflater layoutInflater) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        MainScreenBinding2 bbinding = MainScreenBinding2.inflate(layoutInflater);
        Intrinsics.checkNotNullExpressionValue(bbinding, "inflate(...)");
        return bbinding;
    }

    /**
     * Runs on every status change the language center reports, and once directly from onCreate
     * when languages are already ready. An empty container gets the login fragment; otherwise only
     * the toolbar action is refreshed. The overlay is hidden each time. A reset code in the
     * launching intent is handled on each call, because the extra is left on the intent.
     */
    @Override
    public void onStatusChanged(LanguageCenter languageCenter, String str, LanguageCenter.Status status) {
        Intrinsics.checkNotNullParameter(languageCenter, "languageCenter");
        Intrinsics.checkNotNullParameter(str, "language");
        Intrinsics.checkNotNullParameter(status, "status");
        if (getFragmentContainer().isEmpty()) {
            onContainer(StartFragmentTransition.INSTANCE);
        } else {
            updateToolbarAction();
        }
        ProgressListener progressListener = this.progressProtocol;
        if (progressListener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressProtocol");
            progressListener = null;
        }
        progressListener.hide();
        Intent intent = getIntent();
        if (intent != null) {
            // The extra is cast to ChangePasswordCode, so any other Serializable stored under this
            // key fails with ClassCastException.
            Serializable serializableExtra = intent.getSerializableExtra("arg_reset_password_code");
            if (serializableExtra != null) {
                handleResetPasswordCode((ChangePasswordCode) serializableExtra);
            }
        }
    }

    @Override
    protected FragmentContainer getLoginFragmentContainer() {
        FragmentContainer fragmentContainer = ((MainScreenBinding2) getBinding()).contentContainer;
        Intrinsics.checkNotNullExpressionValue(fragmentContainer, "loginFragmentContainer");
        return fragmentContainer;
    }

    private final void handleResetPasswordCode(ChangePasswordCode changePasswordCode) {
        onContainer(new ResetPasswordTransition(changePasswordCode));
    }

    @Override
    protected void onFragmentContainerEvent(FragmentContainer.TransitionEvent transitionEvent) {
        Intrinsics.checkNotNullParameter(transitionEvent, "event");
        super.onFragmentContainerEvent(transitionEvent);
        // Only the END state refreshes the toolbar, so the back action reflects the back stack
        // after the transition has finished.
        if (transitionEvent.getState() == FragmentContainer.TransitionEvent.TransitionState.END) {
            updateToolbarAction();
        }
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Result code 234 from the debug environment screen ends the process.
        if (i == 645 && i2 == 234) {
            System.exit(0);
            throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
        }
    }

    @Override
    public void onBackPressed() {
        // Back does nothing when canPopFragment returns false; otherwise the base handling runs.
        if (canPopFragment()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the listener added in onCreate before the base teardown, so the language center
        // stops calling into this activity.
        getLanguageCenter().removeListener(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The presenter is created before the subscriptions and before the direct onStatusChanged
        // call below, because all of them read progressProtocol.
        super.onCreate(bundle);
        ProgressOverlay progressBlocker = ((MainScreenBinding2) getBinding()).progressOverlay;
        this.progressProtocol = new ProgressProtocol(this, progressBlocker);
        ((MainScreenBinding2) getBinding()).toolbar.removeView(((MainScreenBinding2) getBinding()).toolbarButton);
        io.reactivex.disposables.CompositeDisposable disposables = getDisposables();
        io.reactivex.Observable toolbarActions = ((MainScreenBinding2) getBinding()).toolbar.getStatusSubject();
        // Maps toolbar actions to screen actions. Action 2 acts as back, and the action equal to
        // the integer resource opens the debug environment screen. Any other action is ignored.
        final class ToolbarActionHandler extends Lambda implements Function1 {
            public final void onAction(Toolbar.ActionView actionEvent) {
                int action = actionEvent.getAction();
                if (action == 2) {
                    LoginActivity.this.onBackPressed();
                } else if (action == LoginActivity.this.getResources().getInteger(2131427355)) {
                    LoginActivity.this.openDebugEnvironment();
                }
            }

            @Override
            public Object invoke(Object o) {
                onAction((Toolbar.ActionView) o);
                return Unit.INSTANCE;
            }

            ToolbarActionHandler() {
                super(1);
            }
        }
        final Function1 toolbarActionHandler = new ToolbarActionHandler();
        // Both subscriptions go into the activity's composite disposable so they can be disposed
        // together.
        io.reactivex.disposables.Disposable toolbarDisposable = toolbarActions.subscribe(o -> forwardToolbarAction(toolbarActionHandler, o));
        Intrinsics.checkNotNullExpressionValue(toolbarDisposable, "subscribe(...)");
        io.reactivex.rxkotlin.DisposableKt.plusAssign(disposables, toolbarDisposable);
        io.reactivex.disposables.CompositeDisposable disposables2 = getDisposables();
        io.reactivex.Observable events = getLoginProvider().getEvents();
        final class LoginEventHandler extends Lambda implements Function1 {
            public final void onEvent(AuthRepository.AuthEvent event) {
                Intrinsics.checkNotNullParameter(event, "event");
                AuthRepository.AuthEventType type = event.getType();
                switch (type) {
                    // Both start events mark a login in progress and show the overlay, which
                    // ProgressProtocol then refuses to dismiss.
                    case WILL_LOG_IN:
                    case WILL_CREATE_USER:
                        {
                            LoginActivity.this.loggingIn = true;
                            ProgressListener progressListener = LoginActivity.this.progressProtocol;
                            if (progressListener == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("progressProtocol");
                                progressListener = null;
                            }
                            progressListener.show();
                            break;
                        }
                    // A successful auth event does not finish the screen yet; the user is loaded
                    // first and may be patched.
                    case DID_LOG_IN:
                        LoginActivity.this.onUserLoaded();
                        break;
                    // The error must be non-null here, or checkNotNull throws. After the alert, a
                    // failure event is tracked with the error's localized message as its item
                    // name.
                    case LOGIN_FAILED:
                        {
                            Throwable error = event.getError();
                            Intrinsics.checkNotNull(error);
                            LoginActivity.this.onFailure(error);
                            Analytics analytics = LoginActivity.this.getEvents();
                            Event failedEvent = new Event(Event.EventType.UserLoggedInFailed);
                            failedEvent.setItemName(event.getError().getLocalizedMessage());
                            analytics.trackEvent(failedEvent);
                            break;
                        }
                    // Shows the same alert as a login failure but tracks no analytics event.
                    case CREATE_USER_FAILED:
                        {
                            Throwable error = event.getError();
                            Intrinsics.checkNotNull(error);
                            LoginActivity.this.onFailure(error);
                            break;
                        }
                    default:
                        break;
                }
            }

            @Override
            public Object invoke(Object o) {
                onEvent((AuthRepository.AuthEvent) o);
                return Unit.INSTANCE;
            }

            LoginEventHandler() {
                super(1);
            }
        }
        final Function1 loginEventHandler = new LoginEventHandler();
        io.reactivex.disposables.Disposable loginEventDisposable = events.subscribe(o -> forwardLoginEvent(loginEventHandler, o));
        Intrinsics.checkNotNullExpressionValue(loginEventDisposable, "subscribe(...)");
        io.reactivex.rxkotlin.DisposableKt.plusAssign(disposables2, loginEventDisposable);
        // A load is started only when loading has never begun. Otherwise the listener waits for a
        // running load, or the READY check below handles a load that has already finished.
        LanguageCenter languageCenter = getLanguageCenter();
        if (languageCenter.getStatus() == LanguageCenter.Status.NOT_INITIALIZED) {
            languageCenter.loadLanguages(getApplicationContext());
        }
        languageCenter.addListener(this);
        // Loaded before this screen opened (e.g. after a logout): no load is left to call back.
        if (languageCenter.getStatus() == LanguageCenter.Status.READY) {
            onStatusChanged(languageCenter, languageCenter.getLanguage(), languageCenter.getStatus());
        }
        // The logout message is shown once: the extra is removed after the alert is requested, so
        // later reads of the intent no longer see it.
        Intent intent = getIntent();
        if (intent != null) {
            String stringExtra = intent.getStringExtra("logout_message");
            if (stringExtra != null) {
                showLogoutMessage(stringExtra);
                Intent intent2 = getIntent();
                if (intent2 != null) {
                    intent2.removeExtra("logout_message");
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            Serializable serializableExtra = intent.getSerializableExtra("arg_reset_password_code");
            if (serializableExtra != null) {
                handleResetPasswordCode((ChangePasswordCode) serializableExtra);
            }
        }
    }

    /**
     * Adapters that let the RxJava consumers call the handler functions; the function must not be
     * null.
     */
    private static final void forwardToolbarAction(Function1 function, Object o) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(o);
    }

    private static final void forwardLoginEvent(Function1 function, Object o) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(o);
    }

    /**
     * Static access points for ProgressProtocol and OnFailureHandler, which live outside this
     * class and cannot reach its private members.
     */
    public static final boolean isLoggingIn(LoginActivity activity) {
        return activity.loggingIn;
    }

    public static final void handleLoginError(LoginActivity activity, Throwable th) {
        activity.onFailure(th);
    }

    /**
     * Clears the login flag and hides the overlay, then shows the ErrorAlert dialog. It is shared
     * by auth failures and a failed language patch.
     */
    private final void onFailure(Throwable th) {
        this.loggingIn = false;
        ProgressListener progressListener = this.progressProtocol;
        if (progressListener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressProtocol");
            progressListener = null;
        }
        progressListener.hide();
        DialogExtensionsKt.showAlertDialog(this, new ErrorAlert(th));
    }

    /**
     * Observes the user resource with this activity as lifecycle owner. The dispatcher sends data
     * to UserResultHandler and errors to an alerting handler. It also reports progress to the
     * overlay and uses a retry handler for recovery.
     */
    private final void onUserLoaded() {
        final class UserResultHandler extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                onUser((Repository.Resource) o);
                return Unit.INSTANCE;
            }

            // Stores the app's current language on the user before finishing the login when they differ.
            public final void onUser(Repository.Resource user) {
                String preferredLanguage;
                String userLanguageCode;
                Intrinsics.checkNotNullParameter(user, "user");
                User data = (User) user.getData();
                // With no user data or no preferred language, the user code is null. A null code
                // differs from any non-null current code, so the patch runs.
                if (data == null || (preferredLanguage = data.getPreferredLanguage()) == null) {
                    userLanguageCode = null;
                } else {
                    Dictionary.Companion companion = Dictionary.Companion;
                    userLanguageCode = companion.idToLanguageCode(preferredLanguage);
                }
                String currentLanguageCode = StringResources.getCurrentLanguageCode();
                final LoginActivity loginActivity = LoginActivity.this;
                final String language = currentLanguageCode;
                if (!Intrinsics.areEqual(StringResources.getCurrentLanguageCode(), userLanguageCode)) {
                    PatchUserBody patchUserBody = new PatchUserBody();
                    // The current language code is converted to the dictionary's language id and
                    // sent as a string.
                    patchUserBody.setPreferredLanguage(String.valueOf(Dictionary.Companion.languageCodeToId(language)));
                    io.reactivex.disposables.CompositeDisposable disposables = loginActivity.getDisposables();
                    io.reactivex.Completable patchCompletable = loginActivity.getUserViewModel().patchUser(patchUserBody);
                    // The login finishes only after the patch completes. A failed patch goes
                    // through onFailure and leaves the user on this screen.
                    io.reactivex.functions.Action onPatched = () -> loginActivity.onLoginSucceeded();
                    final OnFailureHandler onFailureHandler = new OnFailureHandler(loginActivity);
                    io.reactivex.disposables.Disposable patchDisposable = patchCompletable.subscribe(onPatched, o -> onFailureHandler.invoke(o));
                    Intrinsics.checkNotNullExpressionValue(patchDisposable, "subscribe(...)");
                    io.reactivex.rxkotlin.DisposableKt.plusAssign(disposables, patchDisposable);
                    return;
                }
                // The languages already match, so the login finishes without a request.
                loginActivity.onLoginSucceeded();
            }

            UserResultHandler() {
                super(1);
            }
        }
        ResultDispatcher resultDispatcher = new ResultDispatcher(new UserResultHandler());
        resultDispatcher.addErrorHandler(new AlertingErrorHandler(this));
        ProgressListener progressListener = this.progressProtocol;
        if (progressListener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressProtocol");
            progressListener = null;
        }
        resultDispatcher.addProgressListener(progressListener);
        resultDispatcher.setRecoveryHandler(new RetryErrorHandler(this));
        getUserViewModel().getUser().observe(this, resultDispatcher);
    }

    /**
     * Clears the flag and records the login event. It then opens MainActivity and finishes this
     * activity, so back does not return to login.
     */
    private final void onLoginSucceeded() {
        this.loggingIn = false;
        getEvents().trackEvent(new Event(Event.EventType.UserLoggedIn));
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private final void showLogoutMessage(String str) {
        // The alert is cancelable, and its button logs out through the auth repository.
        DialogExtensionsKt.showAlertDialog(this, new LogoutMessageAlert(str, this));
    }

    private final void openDebugEnvironment() {
        // Request code 645 lets onActivityResult recognise the reply from the debug screen.
        startActivityForResult(new Intent(this, DebugEnvironmentActivity.class), 645);
    }

    /**
     * With a back stack the toolbar shows action 2, which the toolbar handler treats as back. At
     * the root it shows 0, which the handler ignores.
     */
    private final void updateToolbarAction() {
        ((MainScreenBinding2) getBinding()).toolbar.setActionMain(getFragmentContainer().hasBackStack() ? 2 : 0);
    }

    /**
     * Each of these getters throws the uninitialized-property exception while its field is unset.
     */
    public final Analytics getEvents() {
        Analytics analytics = this.events;
        if (analytics != null) {
            return analytics;
        }
        Intrinsics.throwUninitializedPropertyAccessException("events");
        return null;
    }

    public final LanguageCenter getLanguageCenter() {
        LanguageCenter languageCenter = this.languageCenter;
        if (languageCenter != null) {
            return languageCenter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("languageCenter");
        return null;
    }

    public final AuthRepository getLoginProvider() {
        AuthRepository authRepository = this.loginProvider;
        if (authRepository != null) {
            return authRepository;
        }
        Intrinsics.throwUninitializedPropertyAccessException("loginProvider");
        return null;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }
}
