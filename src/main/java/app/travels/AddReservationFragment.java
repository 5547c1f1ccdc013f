/*
 * Runs a two-page flow for adding a reservation by code. The form page keeps a trimmed input and
 * enables its button only at six characters. Pressing the button calls the parent's
 * addReservation, which sends the request through the activity-scoped UserViewModel with retry
 * handling. Progress is shown on subscribe and hidden once the request ends. Success switches to
 * the closing page and tracks the event. Failure shows a message on the form and tracks the
 * failure with the HTTP status or the exception class. Every subscription goes into a fragment's
 * composite disposable.
 */
package app.travels;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;

import analytics.Event;
import analytics.Screen;

import app.binding.ButtonRowBinding;
import app.binding.FormBinding;
import app.extensions.ClickUtils;
import app.extensions.StringResources;
import app.viewmodel.ProgressListener;
import app.viewmodel2.RetryErrorHandler;

import com.dalbedor.clubtimmisa.app.fragment.base.BaseFragment;
import com.dalbedor.clubtimmisa.service.error.CTApiIError;
import com.dalbedor.clubtimmisa.viewmodel.implementation.UserViewModel;
import com.selrarel.languagecenter.view.LanguageCenterButton;
import com.selrarel.languagecenter.view.LanguageCenterEditText;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import retrofit2.HttpException;

/**
 * Host fragment that pages between the input form at index 0 and the closing page at index 1; both
 * pages are nested classes, and the form calls back into this class through getParentFragment.
 */
public final class AddReservationFragment extends HiltBaseFragment {
    public static final Companion companion = new Companion(null);
    private final Screen pageType = Screen.AddReservation;
    private final boolean allowBack = true;
    /**
     * Resolved on the first getValue. The store, extras and factory providers all go through
     * requireActivity, so the UserViewModel is scoped to the hosting activity and must not be read
     * before the fragment is attached.
     */
    private final Lazy viewModelLazy;

    public AddReservationFragment() {
        super();
        this.viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(
                this,
                Reflection.getOrCreateKotlinClass(UserViewModel.class),
                new ViewModelStoreProvider(this),
                new CreationExtrasProvider(null, this),
                new ViewModelFactoryProvider(this)
        );
    }

    /**
     * Maps a page index to its class; only 0 and 1 are valid, matching getPageCount, and any other
     * position throws IndexOutOfBoundsException.
     */
    @Override
    protected Class getPageClass(int position) {
        Class pageClass;
        if (position == 0) {
            pageClass = AddTravelFragment.class;
        } else if (position == 1) {
            pageClass = AddTravelCloseFragment.class;
        } else {
            throw new IndexOutOfBoundsException();
        }

        return pageClass;
    }

    @Override
    protected int getPageCount() {
        return 2;
    }

    /**
     * Always true, because allowBack is a final field set to true.
     */
    @Override
    public boolean isContentReady() {
        return allowBack;
    }

    private final UserViewModel getViewModel() {
        return (UserViewModel) viewModelLazy.getValue();
    }

    /**
     * Sends the reservation code. requestHostRefresh runs first even when no request follows.
     * Along the chain, retry handling wraps the request, progress shows on subscribe, doFinally
     * hides it on every outcome, and then the success or error handler runs.
     */
    final public void addReservation(String pnr) {
        requestHostRefresh();

        // RetryErrorHandler needs a Context, so a fragment with no Context skips the request
        // entirely.
        Context ctx = getContext();
        if (ctx != null) {
            io.reactivex.disposables.CompositeDisposable disposables = getDisposables();
            io.reactivex.Completable completable = getViewModel()
                    .addReservation(pnr)
                    .retryWhen(new RetryErrorHandler(ctx));

            class ShowProgressAction extends Lambda implements Function1 {
                ShowProgressAction() {
                    super(1);
                }

                public final void show(io.reactivex.disposables.Disposable it) {
                    ProgressListener progressListener = getProgressPresenter();
                    if (progressListener != null) {
                        progressListener.show();
                    }
                }

                @Override
                public Object invoke(Object o) {
                    show((io.reactivex.disposables.Disposable) o);
                    return Unit.INSTANCE;
                }
            }

            ShowProgressAction onNext = new ShowProgressAction();

            // doOnSubscribe fires before the request starts, so progress shows at once; a missing
            // progress presenter is skipped without error.
            io.reactivex.Completable onProgress = completable.doOnSubscribe(o -> dispatchNext(onNext, o));

            // doFinally runs after completion, error or disposal, so progress is hidden on every
            // path, including disposal of the composite.
            io.reactivex.Completable onFinish = onProgress.doFinally(() -> onFetchFinished(AddReservationFragment.this));

            class ErrorAction extends Lambda implements Function1 {
                ErrorAction() {
                    super(1);
                }

                public final void handle(Throwable error) {
                    Integer code;
                    // Only a CTApiIError carries a code; any other throwable gets a null code and
                    // falls into the generic message pair.
                    CTApiIError apiException = error instanceof CTApiIError ? (CTApiIError) error : null;
                    if (apiException != null) {
                        code = apiException.getCode();
                    } else {
                        code = null;
                    }

                    int titleId;
                    int subtitleId;
                    // Example: a CTApiIError with code 404 selects the second resource pair; code
                    // 500, a null code or a non-API error selects the first pair.
                    if (code == null || code != 404) {
                        titleId = 2131755666;
                        subtitleId = 2131755665;
                    } else {
                        titleId = 2131755668;
                        subtitleId = 2131755667;
                    }

                    String message = StringResources.getString(titleId, subtitleId);

                    // The cast expects the form page to be current when the error arrives; a null
                    // page simply skips showing the message.
                    AddTravelFragment fragment = (AddTravelFragment) getCurrentPage();
                    if (fragment != null) {
                        fragment.showError(message);
                    }

                    // Builds the analytics label from the localized message, or the fallback text,
                    // plus either the status of a wrapped retrofit HttpException or the
                    // throwable's class name. For example, a cause with status 500 gives the
                    // message followed by " server: 500".
                    String errorMessage = error.getLocalizedMessage();
                    if (errorMessage == null) {
                        errorMessage = "Fejl";
                    }

                    Throwable cause = error.getCause();
                    HttpException httpException = cause instanceof HttpException ? (HttpException) cause : null;

                    String extra;
                    if (httpException != null) {
                        extra = "server: " + httpException.code();
                    } else {
                        extra = "local: " + error.getClass().getName();
                    }

                    String text = errorMessage + " " + extra;
                    trackEvent(
                            AddReservationFragment.this,
                            Event.EventType.AddReservationFailed,
                            text
                    );
                }

                @Override
                public Object invoke(Object o) {
                    handle((Throwable) o);
                    return Unit.INSTANCE;
                }
            }

            Function1 onError = new ErrorAction();

            // On success, setPage moves to the closing page and the AddReservation event is
            // tracked. The disposable joins the fragment's composite so it is released together
            // with the other subscriptions.
            io.reactivex.disposables.Disposable onSuccess = onFinish.subscribe(
                    () -> navigateToAddReservation(AddReservationFragment.this),
                    o -> dispatchError(onError, o)
            );
            io.reactivex.rxkotlin.DisposableKt.plusAssign(disposables, onSuccess);
        }
    }

    /**
     * Form page that holds the typed code and passes it to the parent AddReservationFragment when
     * its action button is pressed.
     */
    public static final class AddTravelFragment extends HiltViewBindingFragment<FormBinding> {
        /**
         * Latest trimmed text from the edit field, starting empty; submit sends exactly this
         * value, the one that enabled the button.
         */
        private String input = "";

        @Override
        protected FormBinding createBinding(LayoutInflater inflater) {
            FormBinding m = FormBinding.inflate(inflater);
            return m;
        }

        /**
         * Writes the message into messageView and makes it visible (0 is View.VISIBLE).
         */
        public final void showError(String message) {
            FormBinding formBinding = (FormBinding) getBinding();
            TextView textView = formBinding.messageView;

            textView.setText(message);
            textView.setVisibility(0);
        }

        @Override
        public void onViewCreated(View view, Bundle bundle) {
            super.onViewCreated(view, bundle);

            FormBinding m = (FormBinding) getBinding();
            TextView textView = m.messageView;
            // Starts with the message hidden while still taking its space (4 is View.INVISIBLE),
            // so a later error does not shift the layout.
            textView.setVisibility(4);

            {
                io.reactivex.disposables.CompositeDisposable disposables = getDisposables();

                LanguageCenterEditText editText = ((FormBinding) getBinding()).inputField;
                // RxBinding's textChanges also emits the current text on subscribe, so the button
                // state is set right away, disabled for the initial empty field.
                io.reactivex.Observable textChanges = com.jakewharton.rxbinding3.widget.RxTextView.textChanges(editText);

                class InputChangeAction extends Lambda implements Function1 {
                    InputChangeAction() {
                        super(1);
                    }

                    public final void onChange(CharSequence text) {
                        // Trimming comes first: " ABC123 " becomes "ABC123", whose length of 6
                        // enables the button; "AB12" leaves it disabled.
                        AddTravelFragment.this.input = kotlin.text.StringsKt.trim(text).toString();
                        LanguageCenterButton button = ((FormBinding) getBinding()).actionButton;
                        // Submitting is only possible once the input has exactly six characters
                        boolean enabled = AddTravelFragment.this.input.length() == 6;
                        button.setEnabled(enabled);
                    }

                    @Override
                    public Object invoke(Object o) {
                        onChange((CharSequence) o);
                        return Unit.INSTANCE;
                    }
                }

                Function1 onInput = new InputChangeAction();
                io.reactivex.disposables.Disposable disposable = textChanges.subscribe(o -> dispatchInput(onInput, o));
                io.reactivex.rxkotlin.DisposableKt.plusAssign(disposables, disposable);
            }

            {
                io.reactivex.disposables.CompositeDisposable disposables = getDisposables();

                LanguageCenterButton button = ((FormBinding) getBinding()).actionButton;
                io.reactivex.Observable clicks = ClickUtils.clicks$default(button, 0L, 1, null);

                class SubmitAction extends Lambda implements Function1 {
                    SubmitAction() {
                        super(1);
                    }

                    public final void onClick(Unit it) {
                        // With no parent the click is ignored; a parent of any other type than
                        // AddReservationFragment throws IllegalArgumentException.
                        Fragment parent = getParentFragment();
                        if (parent == null) return;

                        if (parent instanceof AddReservationFragment) {
                            ((AddReservationFragment) parent).addReservation(input);
                        } else {
                            KClass expected = Reflection.getOrCreateKotlinClass(parent.getClass());
                            KClass supplied = Reflection.getOrCreateKotlinClass(AddReservationFragment.class);

                            throw new IllegalArgumentException("Parent fragment scope call with incorrect class. expected: " + expected + ", supplied: " + supplied);
                        }
                    }

                    @Override
                    public Object invoke(Object o) {
                        onClick((Unit) o);
                        return Unit.INSTANCE;
                    }
                }

                Function1 onSubmit = new SubmitAction();
                io.reactivex.disposables.Disposable disposable = clicks.subscribe(o -> dispatchSubmit(onSubmit, o));
                io.reactivex.rxkotlin.DisposableKt.plusAssign(disposables, disposable);
            }
        }

        /**
         * Static bridges from the Rx consumer lambdas to the Function1 objects; the Unit they
         * return is dropped.
         */
        private static void dispatchInput(Function1 onInput, Object p0) {
            onInput.invoke(p0);
        }

        private static void dispatchSubmit(Function1 onSubmit, Object p0) {
            onSubmit.invoke(p0);
        }
    }

    /**
     * Same bridging for the progress and error callbacks of addReservation.
     */
    private static void dispatchNext(Function1 onProgress, Object p0) {
        onProgress.invoke(p0);
    }

    private static void dispatchError(Function1 onError, Object p0) {
        onError.invoke(p0);
    }

    /**
     * Called from doFinally on every outcome; it hides progress only when a presenter is present.
     */
    private static void onFetchFinished(AddReservationFragment fragment) {
        ProgressListener progressListener = fragment.getProgressPresenter();
        if (progressListener != null) {
            progressListener.hide();
        }
    }

    /**
     * Success path: shows the closing page with setPage(1, false) and tracks AddReservation
     * through the default-argument variant, which passes no label.
     */
    private static void navigateToAddReservation(AddReservationFragment fragment) {
        fragment.setPage(1, false);
        BaseFragment.trackEvent$default(fragment, Event.EventType.AddReservation, null, 2, null);
    }

    /**
     * Static wrapper that lets the inner error action call the fragment's trackEvent with a label.
     */
    public static final void trackEvent(AddReservationFragment fragment, Event.EventType eventType, String label) {
        fragment.trackEvent(eventType, label);
    }

    /**
     * Reports Screen.AddReservation to screen tracking.
     */
    @Override
    protected Screen getScreenTracker() {
        return pageType;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Closing page: a single button whose clicks call close(), with the subscription held in this
     * fragment's composite.
     */
    public static final class AddTravelCloseFragment extends HiltViewBindingFragmentAlt<ButtonRowBinding> {
        @Override
        protected ButtonRowBinding createBinding(LayoutInflater inflater) {
            ButtonRowBinding m = ButtonRowBinding.inflate(inflater);
            return m;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            io.reactivex.disposables.CompositeDisposable disposables = getDisposables();
            LanguageCenterButton button = ((ButtonRowBinding) getBinding()).button;

            io.reactivex.Observable clicks = ClickUtils.clicks$default(button, 0L, 1, null);
            class CloseAction extends Lambda implements Function1 {
                CloseAction() {
                    super(1);
                }

                public final void onClick(Unit u) {
                    close();
                }

                @Override
                public Object invoke(Object o) {
                    onClick((Unit) o);
                    return Unit.INSTANCE;
                }
            }
            Function1 onClose = new CloseAction();

            io.reactivex.disposables.Disposable onCloseDisposable = clicks.subscribe(o -> dispatchClose(onClose, o));
            io.reactivex.rxkotlin.DisposableKt.plusAssign(disposables, onCloseDisposable);
        }

        private static void dispatchClose(Function1 onClose, Object p0) {
            onClose.invoke(p0);
        }
    }
}
