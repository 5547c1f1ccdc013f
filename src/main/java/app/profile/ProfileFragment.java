/*
 * Builds a profile screen as a column of form cards and runs an edit, validate and save cycle over
 * a PatchUserBody. When the view is created, the fragment observes user and dictionary LiveData,
 * which fill user, dictionary and dictionaryHelper, and registers with the language singleton.
 * Cards are built on the first onHidden call and reloaded on later ones. The toolbar status stream
 * drives the session: action 4 creates a fresh patchBody, 5 validates it and sends it through the
 * user view model, and 6 discards it. Every card also listens to that stream to enable or reset
 * its items. Card providers and writers reach the fragment's state through the package static
 * accessors, and a language change relabels every card.
 */
package app.profile;

import app.binding.ToolbarScreenBinding;

import com.selrarel.languagecenter.LanguageCenter;

import app.viewmodel.ErrorHandler;
import app.viewmodel.ProgressListener;
import app.viewmodel.ResultDispatcher;

import kotlin.Lazy;
import kotlin.Unit;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import kotlin.collections.CollectionsKt;

import app.extensions.Dimens;
import app.extensions.StringResources;
import app.extensions.Validators;

import app.dialog.AlertDialogBuilder;
import app.dialog.DialogExtensionsKt;

import app.form.FormCardView;

import analytics.Event;
import analytics.Screen;

import logging.AppLog;

import com.selrarel.languagecenter.listener.ToolbarListener;

import app.repository.Repository;

import com.dalbedor.clubtimmisa.app.activity.MainActivity;
import com.dalbedor.clubtimmisa.app.fragment.base.FragmentContainer;
import com.dalbedor.clubtimmisa.app.widget.toolbar.Toolbar;
import com.dalbedor.clubtimmisa.model.dictionary.Dictionary;
import com.dalbedor.clubtimmisa.model.dictionary.DictionaryHelper;
import com.dalbedor.clubtimmisa.model.user.User;
import com.dalbedor.clubtimmisa.service.request.PatchUserBody;
import com.dalbedor.clubtimmisa.viewmodel.implementation.DictionaryViewModel;
import com.dalbedor.clubtimmisa.viewmodel.implementation.UserViewModel;

import config.AppConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Acts as the navigation, progress and toolbar listener for its own screen. The interface methods
 * that need no screen-specific behavior forward to the interfaces' default implementations.
 */
public final class ProfileFragment extends HiltBaseFragment<ToolbarScreenBinding> implements MainActivity.NavigationListener, ProgressListener, ToolbarListener {

    public static final Companion companion = new Companion(null);
    private final Screen screen = Screen.Profile;
    /**
     * isContentReady returns this flag unchanged, so the screen always reports its content as
     * ready.
     */
    private final boolean retainState = true;
    /**
     * Filled by createViewModelLazy in the constructor, so the UserViewModel is first resolved on
     * the first getUserViewModel call, not at construction time.
     */
    private final Lazy userViewModel;
    private final Lazy dictionaryViewModel;
    /**
     * Holds every card made by createCard, in creation order. Whether the list is empty decides
     * whether onHidden builds the cards or only reloads them. refreshCards, saveChanges and
     * onStatusChanged each walk this list.
     */
    private final ArrayList<FormCardView> cards;
    /**
     * Set by the user observer in onViewCreated and read through getUser. validate and
     * PaymentCardBuilder dereference it directly, so it must be set before either runs.
     */
    User user;
    /**
     * Cached two-entry section built on demand by getBooleanSection. onStatusChanged sets it back
     * to null so that the next read rebuilds the labels in the active language.
     */
    private Dictionary.Section booleanSection;
    public AppConfig navigator;
    /**
     * Non-null only during an edit session. startEditing creates it, while cancelEditing and a
     * successful save clear it. Card writers reach it through getPatchBody and may see null
     * outside a session.
     */
    PatchUserBody patchBody;
    Dictionary dictionary;
    /**
     * Language chosen while editing, stored through setPendingLanguage. It takes effect only when
     * saveChanges applies it, and it also counts as a change in hasChanges.
     */
    private String pendingLanguage;
    /**
     * Rebuilt from the dictionary on every dictionary emission. validate uses its postal-code
     * lookup for the checked countries.
     */
    private DictionaryHelper dictionaryHelper;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}
    }

    public ProfileFragment() {
        super();
        // The three providers supply the view model store, the creation extras and the factory
        // that createViewModelLazy uses when the value is first requested.
        ProfileFragment$topProfileViewModel$2 viewModelStoreProvider = new ProfileFragment$topProfileViewModel$2(this);
        ProfileFragment$topProfileViewModel$3 creationExtrasProvider = new ProfileFragment$topProfileViewModel$3(null, this);
        ProfileFragment$topProfileViewModel$4 viewModelFactoryProvider = new ProfileFragment$topProfileViewModel$4(this);
        this.userViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(UserViewModel.class), viewModelStoreProvider, creationExtrasProvider, viewModelFactoryProvider);
        // Same lazy wiring for DictionaryViewModel, with the three providers passed inline.
        this.dictionaryViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(DictionaryViewModel.class), new ProfileFragment$viewModels$default$1(this), new ProfileFragment$viewModels$default$2(null, this), new ProfileFragment$viewModels$default$3(this));
        this.cards = new ArrayList<>();
    }

    private final UserViewModel getUserViewModel() {
        return (UserViewModel) userViewModel.getValue();
    }

    private final DictionaryViewModel getDictionaryViewModel() {
        return (DictionaryViewModel) dictionaryViewModel.getValue();
    }

    /**
     * True when the edit body reports edits, or when a pendingLanguage is set and the active
     * language differs from it.
     */
    private final boolean hasChanges() {
        PatchUserBody body = patchBody;
        // For example, if pendingLanguage is "de" and the active language is "en", the result is
        // true even when the body has no edits. If pendingLanguage equals the active language,
        // only body.isEdited() decides the result.
        return (body != null && body.isEdited()) || (pendingLanguage != null && !Intrinsics.areEqual(LanguageCenter.getInstance().getLanguage(), pendingLanguage));
    }

    /**
     * Lazily builds a section holding a "true" entry and then a "false" entry, with labels read
     * from the language singleton at build time. The section is cached until a language change
     * clears it.
     */
    private final Dictionary.Section getBooleanSection() {
        Dictionary.Section section = booleanSection;
        if (section == null) {
            LanguageCenter lc = LanguageCenter.getInstance();
            Dictionary.Entry trueEntry = new Dictionary.Entry("true", lc.getString(2131755095, 2131755094), null, null);
            Dictionary.Entry falseEntry = new Dictionary.Entry("false", lc.getString(2131755071, 2131755070), null, null);
            List<Dictionary.Entry> entries = CollectionsKt.listOf(trueEntry, falseEntry);
            Dictionary.Section newSection = new Dictionary.Section(entries);
            booleanSection = newSection;
            return newSection;
        } else {
            return section;
        }
    }

    /**
     * Asks each card, in creation order, to reload the current values of its items. onHidden uses
     * it once the cards already exist.
     */
    private final void refreshCards() {
        Iterator iterator = cards.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            FormCardView card = (FormCardView)element;
            card.loadAllValues();
        }
    }

    /**
     * Creates a card, styles it, appends it full width to the content layout below a top margin,
     * and ties it to the toolbar's status stream. It records the card in fragment.cards, registers
     * the card with the fragment's disposables, and only then runs builder through setup. Because
     * views are appended, the call order in populateCards is the order on screen.
     */
    private static final FormCardView createCard(Context context, ProfileFragment fragment, Function1 builder) {
        FormCardView card = new FormCardView(context);
        card.setCardBackgroundColor(ContextCompat.getColor(context, 2131099791));
        card.setCardElevation(Dimens.getDimension(context, 2131165364));
        // -1 and -2 are the LayoutParams constants for matching the parent's width and wrapping
        // the content's height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.topMargin = Dimens.getDimensionPixelSize(context, 2131165408);
        LinearLayout linearLayout = ((ToolbarScreenBinding) fragment.getBinding()).contentLayout;
        linearLayout.addView(card, params);
        io.reactivex.disposables.CompositeDisposable disposables = fragment.getDisposables();
        io.reactivex.Observable statusSubject = ((ToolbarScreenBinding) fragment.getBinding()).toolbar.getStatusSubject();

        // Edit enables the card's items, cancel resets them
        final class ToolbarBinder extends Lambda implements Function1 {
            ToolbarBinder() {
                super(1);
            }

            /**
             * Action 4 switches the card's items to enabled and action 6 resets the card. Every
             * other action code leaves the card unchanged. These are the same codes that start and
             * cancel editing in ToolbarEventHandler.
             */
            public final void handleEvent(Toolbar.ActionView event) {
                int action = event.getAction();
                if (action != 4) {
                    if (action == 6) {
                        card.reset();
                    }
                } else {
                    card.setItemsEnabled(true);
                }
            }

            @Override
            public Object invoke(Object obj) {
                handleEvent((Toolbar.ActionView) obj);
                return Unit.INSTANCE;
            }
        }
        Function1 binder = new ToolbarBinder();
        // The subscription goes into the fragment's composite disposable, so it ends when that
        // composite is disposed.
        io.reactivex.disposables.Disposable subscription = statusSubject.subscribe(event -> invokeConsumer(binder, event));
        io.reactivex.rxkotlin.DisposableKt.plusAssign(disposables, subscription);
        fragment.cards.add(card);
        // The card itself is also added as a disposable, so it is disposed together with the
        // fragment's other subscriptions.
        io.reactivex.rxkotlin.DisposableKt.plusAssign(fragment.getDisposables(), card);
        // The builder runs last, after the card is attached, styled and subscribed. Items it adds
        // therefore land on a card that already reacts to edit and cancel.
        card.setup(builder);
        return card;
    }

    private final void refreshToolbar() {
        // Runs BindingTextUpdater against the current binding. It is called on view creation and
        // again after every language change.
        withBinding(BindingTextUpdater.INSTANCE);
    }

    private final void populateCards(Context context) {
        // One label selector instance is shared by the five builders that take one. The personal,
        // contact and about cards take none.
        Function1 userLabelSelector = LanguageLabelMapper.INSTANCE;
        // The eight cards are created in this fixed order, which is also the order in which they
        // appear on screen.
        createCard(context, this, new PersonalCardBuilder());
        createCard(context, this, new ContactCardBuilder());
        createCard(context, this, new PaymentCardBuilder(userLabelSelector));
        createCard(context, this, new AddressCardBuilder(context));
        createCard(context, this, new SecurityCardBuilder(userLabelSelector));
        createCard(context, this, new NotificationCardBuilder(userLabelSelector));
        createCard(context, this, new PrivacyCardBuilder(userLabelSelector));
        createCard(context, this, new AboutCardBuilder());
    }

    private final void navigateBack() {
        // Hands TransitionRegistrar to the fragment container. Other helpers of this screen reach
        // it through handleBack.
        onContainer(TransitionRegistrar.INSTANCE);
    }

    /**
     * Every edit session starts from a new empty body, so nothing from an earlier session carries
     * over: every field of the new body starts as null.
     */
    private final void startEditing() {
        // Any body left from an earlier session is replaced here. Toolbar group 1 is shown while
        // editing, and cancelEditing and saveChanges switch back to group 0.
        patchBody = new PatchUserBody();
        ToolbarScreenBinding binding = getBinding();
        binding.toolbar.setVisibleGroup(1);
    }

    private final void cancelEditing() {
        // The edits are dropped before the host refresh is requested, so the refresh runs with no
        // session open.
        patchBody = null;
        requestHostRefresh();
        ToolbarScreenBinding binding = getBinding();
        binding.toolbar.setVisibleGroup(0);
    }

    private final void saveChanges() {
        // The host refresh is requested before the null check, so pressing save with no session
        // open still triggers it.
        requestHostRefresh();
        PatchUserBody body = patchBody;
        // Without an open session there is nothing to validate or send.
        if (body == null) return;

        if (hasChanges()) {
            // When validation fails, the method returns with patchBody kept and the toolbar still
            // on group 1. An error dialog is already shown, and the user can correct the fields
            // and save again.
            if (!validate(body)) return;

            // The body is handed to the view model first, and the field is cleared only
            // afterwards, which ends the session.
            getUserViewModel().patchUserAndRefresh(body);
            patchBody = null;
            String lang = pendingLanguage;
            // The pending language is applied only after the patch is sent. show() turns the
            // progress indicator on, and onStatusChanged hides it once the language singleton
            // reports back.
            if (lang != null) {
                show();
                StringResources.setLanguage(lang);
                pendingLanguage = null;
            }
            ToolbarScreenBinding binding = getBinding();
            binding.toolbar.setVisibleGroup(0);
            // After a save, every item on every card is disabled again, mirroring the enabling
            // that action 4 triggered in each card's ToolbarBinder.
            Iterator iterator = cards.iterator();
            while (iterator.hasNext()) {
                Object element = iterator.next();
                FormCardView card = (FormCardView)element;
                card.setItemsEnabled(false);
            }
        } else {
            // With nothing changed, saving behaves like cancelling. cancelEditing sets group 0 a
            // second time and requests the host refresh again.
            ToolbarScreenBinding binding = getBinding();
            binding.toolbar.setVisibleGroup(0);
            cancelEditing();
        }
    }

    /**
     * Returns false at the first failed check and shows one error dialog for it; it returns true
     * when every check passes. The checks run in this order: name, last name, the postal code and
     * city for the two checked countries, and finally the phone number clean-up. A null field
     * means it was not edited, so it is skipped or replaced by the stored user value. The phone
     * step writes into the body.
     */
    private final boolean validate(PatchUserBody body) {
        String name = body.getName();
        String lastName;
        String countryCode;
        String postalCode;
        Map<String, Dictionary.Entry> postalCodeLookup;
        String city;
        if (name != null) {
            // A name is tested for length first and characters second, so a name that is both too
            // long and has invalid characters reports only the length error.
            if (!Validators.isValidLength(name)) {
                showError(this, 2131755085, 2131755084);
                return false;
            } else if (!Validators.isValidCharacters(name)) {
                showError(this, 2131755077, 2131755076);
                return false;
            }
        }

        lastName = body.getLastName();
        if (lastName != null) {
            // Same two checks for the last name, using their own error strings. They run only
            // after the name has passed.
            if (!Validators.isValidLength(lastName)) {
                showError(this, 2131755087, 2131755086);
                return false;
            } else if (!Validators.isValidCharacters(lastName)) {
                showError(this, 2131755079, 2131755078);
                return false;
            }
        }

        // The edited country wins; otherwise the user's stored country is used. If the country is
        // not edited, the stored one is checked.
        countryCode = body.getCountry();
        if (countryCode == null) {
            countryCode = user.getCountryId();
        }
        // The postal code and city rules apply only when the effective country is one of these two
        // ids. Any other country, or none at all, skips straight to the phone number step.
        if ((countryCode != null) && (Intrinsics.areEqual(countryCode, "fd5cf0ae-112b-e911-a968-000d3ab6d651") || (Intrinsics.areEqual(countryCode, "2b5df0ae-112b-e911-a968-000d3ab6d651")))) {
            postalCode = body.getPostalCode();
            // An unedited postal code falls back to the stored one. For example, if only the
            // country is changed to a checked country, the user's old postal code is tested
            // against the new country's lookup.
            if (postalCode == null) {
                postalCode = user.getPostalCode();
            }
            if (TextUtils.isEmpty(postalCode)) {
                showError(this, 2131755619, 2131755618);
                return false;
            }

            // The lookup is keyed first by country id, then by postal code. A missing country map
            // and an unknown code both end in the same error as an empty code.
            postalCodeLookup = (Map) dictionaryHelper.getPostalCodeLookup().get(countryCode);
            Dictionary.Entry postcodeEntry = postalCodeLookup != null ? postalCodeLookup.get(postalCode) : null;
            if (postcodeEntry == null) {
                showError(this, 2131755619, 2131755618);
                return false;
            }

            city = body.getCity();
            // An unedited city falls back to the stored city, and an empty result shows the city
            // error.
            if (city == null) city = user.getCity();
            if (TextUtils.isEmpty(city)) {
                showError(this, 2131755621, 2131755620);
                return false;
            }
        }

        CharSequence primaryNum = body.getPrimaryMobileNumber();
        // An empty primary number means the field was cleared in this session, so its country code
        // on the body is set to 0 before the body is sent. A null number means the field was not
        // edited and is left alone.
        if (primaryNum != null && primaryNum.length() == 0) {
            body.setPrimaryMobileCountryCode(0);
        }

        CharSequence secondaryNum = body.getSecondaryMobileNumber();
        // The same rule applies to the secondary number and its country code.
        if (secondaryNum != null && secondaryNum.length() == 0) {
            body.setSecondaryMobileCountryCode(0);
        }

        return true;
    }

    /**
     * Shows a one-button alert whose message comes from the two ids passed in. The positive button
     * uses DialogDismissListener. When the fragment has no context, nothing is shown, but validate
     * still returns false.
     */
    private static final void showError(ProfileFragment fragment, int errorMessageId, int errorTitleId) {
        Context context = fragment.getContext();
        if (context != null) {
            DialogExtensionsKt.showAlertDialog(context, new Function1() {
                @Override
                public Object invoke(Object p1) {
                    AlertDialogBuilder builder = (AlertDialogBuilder)p1;
                    builder.setMessage(StringResources.getString(errorMessageId, errorTitleId));
                    builder.setPositiveButton(StringResources.getString(2131755073, 2131755072), DialogDismissListener.INSTANCE);
                    return Unit.INSTANCE;
                }
            });
        }
    }

    /**
     * Runs OpenDetailTransition against the fragment container. Other helpers of this screen reach
     * it through handleOpenTransition.
     */
    private final void openTransition() {
        onContainer(new OpenDetailTransition());
    }

    // Package accessors for the helper lambdas of this screen (app/profile).
    static User getUser(ProfileFragment fragment) {
        // Throws the Kotlin uninitialized-property exception when the user observer has not yet
        // delivered a user.
        if (fragment.user == null) Intrinsics.throwUninitializedPropertyAccessException("user");
        return fragment.user;
    }

    static Dictionary getDictionary(ProfileFragment fragment) {
        // Throws in the same way until the first dictionary emission has arrived.
        if (fragment.dictionary == null) Intrinsics.throwUninitializedPropertyAccessException("dictionary");
        return fragment.dictionary;
    }

    static DictionaryHelper getDictionaryHelper(ProfileFragment fragment) {
        // Set alongside dictionary by the dictionary observer, so it throws in the same window as
        // getDictionary.
        if (fragment.dictionaryHelper == null) Intrinsics.throwUninitializedPropertyAccessException("dictionaryHelper");
        return fragment.dictionaryHelper;
    }

    static Dictionary.Section getSection(ProfileFragment fragment) {
        // Returns the cached section, building it first if a language change or first use left the
        // cache empty.
        return fragment.getBooleanSection();
    }

    static PatchUserBody getPatchBody(ProfileFragment fragment) {
        // Null outside an edit session, so callers must handle null.
        return fragment.patchBody;
    }

    static void setPendingLanguage(ProfileFragment fragment, String language) {
        // Only records the language. Nothing changes until saveChanges applies it, although
        // hasChanges already treats it as a change.
        fragment.pendingLanguage = language;
    }

    static void handleBack(ProfileFragment fragment) {
        fragment.navigateBack();
    }

    static void handleOpenTransition(ProfileFragment fragment) {
        fragment.openTransition();
    }

    @Override
    public void bindToolbar(Toolbar toolbar) {
        // This method and the other navigation and progress overrides that only delegate use the
        // interfaces' default implementations unchanged.
        MainActivity.NavigationListener.DefaultImpls.bindToolbar(this, toolbar);
    }

    @Override
    public boolean onMenuItemLongPress(int itemId, View view) {
        return MainActivity.NavigationListener.DefaultImpls.onMenuItemLongPress(this, itemId, view);
    }

    @Override
    public void onStatusChanged(LanguageCenter languageCenter, String language, LanguageCenter.Status status) {
        Intrinsics.checkNotNullParameter(languageCenter, "languageCenter");
        Intrinsics.checkNotNullParameter(language, "language");
        Intrinsics.checkNotNullParameter(status, "status");
        AppLog.INSTANCE.log("LC ready");
        trackEvent(Event.EventType.ProfileChangeLanguage, language);
        refreshToolbar();
        booleanSection = null;

        Iterator iterator = cards.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            FormCardView card = (FormCardView)element;
            card.updateAllLabels();
        }
        hide();
    }

    @Override
    public void onMenuItemClick(int itemId, View view) {
        MainActivity.NavigationListener.DefaultImpls.onMenuItemClick(this, itemId, view);
    }

    @Override
    public void onNavigationClick(View view) {
        MainActivity.NavigationListener.DefaultImpls.onNavigationClick(this, view);
    }

    @Override
    public void hide() {
        ProgressListener.Defaults.hide(this);
    }

    @Override
    public boolean isCancelable() {
        // True only when the view model has a user, the dictionary has arrived, and the language
        // singleton reports READY. A missing piece makes the result false.
        return getUserViewModel().hasUser() && dictionary != null && LanguageCenter.getInstance().getStatus() == LanguageCenter.Status.READY;
    }

    @Override
    public boolean isContentReady() {
        return retainState;
    }

    @Override
    protected ToolbarScreenBinding createBinding(LayoutInflater inflater) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        ToolbarScreenBinding binding = ToolbarScreenBinding.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return binding;
    }

    @Override
    public void setShowing(boolean showing) {
        // Forwards to the progress presenter when there is one; otherwise the call does nothing.
        ProgressListener it = getProgressPresenter();
        if (it != null) {
            it.setShowing(showing);
        }
    }

    @Override
    public void onToolbarAction(View view) {
        MainActivity.NavigationListener.DefaultImpls.onToolbarAction(this, view);
    }

    @Override
    public void onDestroyView() {
        // The listener is removed before the view is torn down, pairing with the addListener call
        // at the end of onViewCreated.
        LanguageCenter.getInstance().removeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        LiveData userLiveData = getUserViewModel().getUser();
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        // Each emission replaces user with the resource's data. The dispatcher routes progress to
        // this fragment, and errors to the error and recovery handlers.
        ResultDispatcher userObserver = new ResultDispatcher(new Function1() {
            @Override
            public Object invoke(Object p1) {
                Repository.Resource resource = (Repository.Resource)p1;
                Intrinsics.checkNotNullParameter(resource, "it");
                user = (User)resource.getData();
                return Unit.INSTANCE;
            }
        });
        ResultDispatcher resultDispatcher = userObserver;
        // Registering this fragment as the progress listener makes loading go through its show,
        // hide and setShowing methods.
        resultDispatcher.addProgressListener(this);
        ErrorHandler errorHandler = getErrorHandler();
        // An error handler is attached only when getErrorHandler returns one. The recovery handler
        // is always set.
        if (errorHandler != null) {
            resultDispatcher.addErrorHandler(errorHandler);
        }
        resultDispatcher.setRecoveryHandler(getRecoveryHandler());
        Unit unit = Unit.INSTANCE;
        // The observation is bound to the view's lifecycle, so updates stop when the view is
        // destroyed.
        userLiveData.observe(viewLifecycleOwner, userObserver);

        LiveData dictionaryLiveData = getDictionaryViewModel().loadDictionary();
        LifecycleOwner dictionaryLifecycleOwner = getViewLifecycleOwner();
        ResultDispatcher dictionaryObserver = new ResultDispatcher(new Function1() {
            @Override
            public Object invoke(Object p1) {
                Repository.Resource resource = (Repository.Resource)p1;
                Intrinsics.checkNotNullParameter(resource, "it");
                // Each dictionary emission sets dictionary and builds a new DictionaryHelper from
                // it, so the two fields always come from the same emission.
                dictionary = (Dictionary)resource.getData();
                dictionaryHelper = new DictionaryHelper(dictionary);
                return Unit.INSTANCE;
            }
        });
        ResultDispatcher resultDispatcher1 = dictionaryObserver;
        resultDispatcher1.addProgressListener(this);
        ErrorHandler errorHandler1 = getErrorHandler();
        if (errorHandler1 != null) {
            resultDispatcher1.addErrorHandler(errorHandler1);
        }
        resultDispatcher1.setRecoveryHandler(getRecoveryHandler());
        dictionaryLiveData.observe(dictionaryLifecycleOwner, dictionaryObserver);

        refreshToolbar();
        // The language listener is registered last, after both observers and the first toolbar
        // refresh.
        LanguageCenter.getInstance().addListener(this);
    }

    @Override
    protected Screen getScreenTracker() {
        return screen;
    }

    /**
     * Feeds every toolbar status event to ToolbarEventHandler. The subscription lives in the
     * fragment's disposables, like the per-card subscriptions made in createCard.
     */
    @Override
    public void setupToolbar(Toolbar toolbar) {
        Intrinsics.checkNotNullParameter(toolbar, "toolbar");
        io.reactivex.disposables.CompositeDisposable disposables = getDisposables();
        io.reactivex.Observable statusSubject = toolbar.getStatusSubject();
        Function1 handler = new ToolbarEventHandler();
        io.reactivex.disposables.Disposable subscription = statusSubject.subscribe(event -> invokeSubscriber(handler, event));
        io.reactivex.rxkotlin.DisposableKt.plusAssign(disposables, subscription);
    }

    @Override
    public void show() {
        ProgressListener.Defaults.show(this);
    }

    @Override
    public void onHidden() {
        // The first call builds all cards, but only when a context is attached; with no context, a
        // later call tries again. Later calls only reload the values. Building needs user and
        // dictionaryHelper, because the payment card reads both directly.
        if (cards.isEmpty()) {
            Context context = getContext();
            if (context != null) {
                populateCards(context);
            }
        } else {
            refreshCards();
        }
    }

    /**
     * Adapts a Kotlin Function1 to the Rx consumer used in setupToolbar. The value returned by the
     * function is ignored.
     */
    private static final void invokeSubscriber(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(value);
    }

    /**
     * Same adapter, used for each card's subscription in createCard.
     */
    private static final void invokeConsumer(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(value);
    }

    // Rethrows reflection failures from item creation unwrapped
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception pass through unwrapped. The RuntimeException
        // return type is never produced and only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    /**
     * Given the fragment container, adds ResetPasswordFragment with its arguments built by
     * ChangeEmailArgsBuilder from this fragment.
     */
    private final class OpenDetailTransition extends Lambda implements Function1 {
        public OpenDetailTransition() {
            super(1);
        }

        public final void openDetail(FragmentContainer $this$transition) {
            Intrinsics.checkNotNullParameter($this$transition, "$this$transition");
            $this$transition.add(ResetPasswordFragment.class, new ChangeEmailArgsBuilder(ProfileFragment.this));
        }

        @Override
        public Object invoke(Object obj) {
            openDetail((FragmentContainer) obj);
            return Unit.INSTANCE;
        }
    }

    private final class ToolbarEventHandler extends Lambda implements Function1 {
        public ToolbarEventHandler() {
            super(1);
        }

        /**
         * The main button (back) goes back; codes other than 2, 4, 5 and 6 are ignored.
         */
        public final void handleEvent(Toolbar.ActionView event) {
            switch (event.getAction()) {
                case 2:
                    onNavigationClick(event.getView());
                    break;
                // Actions 4, 5 and 6 map to startEditing, saveChanges and cancelEditing on the
                // fragment. Each card's own binder also reacts to 4 and 6, so a card and the
                // session change together.
                case 4:
                    startEditing();
                    break;
                case 5:
                    saveChanges();
                    break;
                case 6:
                    cancelEditing();
                    break;
            }
        }

        @Override
        public Object invoke(Object obj) {
            handleEvent((Toolbar.ActionView) obj);
            return Unit.INSTANCE;
        }
    }

    /**
     * Fills the first card with a header, two vertical labels and a vertical action item. Each
     * item is created by reflection and added to the card before its texts and providers are set.
     */
    private final class PersonalCardBuilder extends Lambda implements Function1 {
        public PersonalCardBuilder() {
            super(1);
        }

        public final void populate(FormCardView card) {
            try {
                Intrinsics.checkNotNullParameter(card, "$this$newCard");
                ProfileFragment fragment = ProfileFragment.this;
                // newInstance needs an accessible no-argument constructor. Any failure is rethrown
                // unwrapped through rethrow by the catch at the end.
                FormCardView.HeaderItem header = FormCardView.HeaderItem.class.newInstance();
                card.getItems().add(header);
                header.setPrefix(fragment.getString(2131755479));
                header.setSuffix(fragment.getString(2131755478));

                FormCardView.LabelItem membershipLabel = FormCardView.LabelItem.class.newInstance();
                card.getItems().add(membershipLabel);
                membershipLabel.setPrefix(fragment.getString(2131755481));
                membershipLabel.setSuffix(fragment.getString(2131755480));
                // The value shown under this label comes from MembershipTextProvider and is read
                // again whenever the card reloads its values.
                membershipLabel.setCurrentValueProvider(new MembershipTextProvider(fragment));
                membershipLabel.asVertical();

                FormCardView.LabelItem expiryLabel = FormCardView.LabelItem.class.newInstance();
                card.getItems().add(expiryLabel);
                expiryLabel.setPrefix(fragment.getString(2131755477));
                expiryLabel.setSuffix(fragment.getString(2131755474));
                expiryLabel.setCurrentValueProvider(new EmailTextProvider(fragment));
                expiryLabel.asVertical();
                String string = fragment.getString(2131755476);
                String string2 = fragment.getString(2131755475);
                // Adds a second text pair to this label, controlled by FootnoteEnabler, and
                // TranslationsUpdateHandler runs when the label is refreshed.
                expiryLabel.withText(string, string2, FootnoteEnabler.INSTANCE);
                expiryLabel.withRefreshCallback(new TranslationsUpdateHandler(fragment));

                FormCardView.ActionItem toggle = FormCardView.ActionItem.class.newInstance();
                card.getItems().add(toggle);
                toggle.setPrefix(fragment.getString(2131755483));
                toggle.setSuffix(fragment.getString(2131755482));
                toggle.setTitle(fragment.getString(2131755485));
                toggle.setSubtitle(fragment.getString(2131755484));
                toggle.setCurrentValueProvider(MaskedPasswordProvider.INSTANCE);
                toggle.setOnClick(new ReloadHandler(fragment));
                // The toggle's current value comes from a shared provider, and a tap goes through
                // ReloadHandler.
                toggle.asVertical();
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        @Override
        public Object invoke(Object obj) {
            populate((FormCardView) obj);
            return Unit.INSTANCE;
        }
    }

    /**
     * Builds a header, a label whose value comes from LotteryTicketsTextProvider, and a text item
     * with no texts of its own. The text item shows only what NextLotteryTextProvider returns.
     */
    private final class ContactCardBuilder extends Lambda implements Function1 {
        public ContactCardBuilder() {
            super(1);
        }

        public final void populate(FormCardView card) {
            try {
                Intrinsics.checkNotNullParameter(card, "$this$newCard");
                ProfileFragment fragment = ProfileFragment.this;
                FormCardView.HeaderItem header = FormCardView.HeaderItem.class.newInstance();
                card.getItems().add(header);
                header.setPrefix(fragment.getString(2131755579));
                header.setSuffix(fragment.getString(2131755578));

                FormCardView.LabelItem label = FormCardView.LabelItem.class.newInstance();
                card.getItems().add(label);
                label.setPrefix(fragment.getString(2131755585));
                label.setSuffix(fragment.getString(2131755584));
                label.setCurrentValueProvider(new LotteryTicketsTextProvider(fragment));

                FormCardView.TextItem text = FormCardView.TextItem.class.newInstance();
                card.getItems().add(text);
                text.setCurrentValueProvider(new NextLotteryTextProvider(fragment));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        @Override
        public Object invoke(Object obj) {
            populate((FormCardView) obj);
            return Unit.INSTANCE;
        }
    }

    /**
     * Builds the largest card. It holds text inputs, a country selector, dependent inputs for the
     * fields with ids 2 and 3, a hidden city picker linked to the id 3 field, a date picker and
     * three selectors. Each item reads its value through a provider and writes edits through its
     * own writer.
     */
    private final class PaymentCardBuilder extends Lambda implements Function1 {
        private final Function1 labelSelector;

        public PaymentCardBuilder(Function1 labelSelector) {
            super(1);
            this.labelSelector = labelSelector;
        }

        public final void populate(FormCardView card) {
            try {
                Intrinsics.checkNotNullParameter(card, "$this$newCard");
                ProfileFragment fragment = ProfileFragment.this;
                FormCardView.HeaderItem header = FormCardView.HeaderItem.class.newInstance();
                card.getItems().add(header);
                header.setPrefix(fragment.getString(2131755551));
                header.setSuffix(fragment.getString(2131755550));

                FormCardView.InputFieldItem countryCodeInput = FormCardView.InputFieldItem.class.newInstance();
                card.getItems().add(countryCodeInput);
                countryCodeInput.setPrefix(fragment.getString(2131755541));
                countryCodeInput.setSuffix(fragment.getString(2131755538));
                countryCodeInput.setTitle(fragment.getString(2131755540));
                countryCodeInput.setSubtitle(fragment.getString(2131755539));
                countryCodeInput.setInputType(96);
                // The current value comes from FirstNameReader and edits go to FirstNameWriter.
                // Both are given the fragment, so they can reach the session body through the
                // package accessors.
                countryCodeInput.setCurrentValueProvider(new FirstNameReader(fragment));
                countryCodeInput.setOnChange(new FirstNameWriter(fragment));

                FormCardView.InputFieldItem expiryYearInput = FormCardView.InputFieldItem.class.newInstance();
                card.getItems().add(expiryYearInput);
                expiryYearInput.setPrefix(fragment.getString(2131755563));
                expiryYearInput.setSuffix(fragment.getString(2131755560));
                expiryYearInput.setTitle(fragment.getString(2131755562));
                expiryYearInput.setSubtitle(fragment.getString(2131755561));
                expiryYearInput.setInputType(96);
                expiryYearInput.setCurrentValueProvider(new LastNameReader(fragment));
                expiryYearInput.setOnChange(new LastNameWriter(fragment));

                FormCardView.SelectorItem countrySelector = FormCardView.SelectorItem.class.newInstance();
                card.getItems().add(countrySelector);
                // The ids 1, 2 and 3 mark the country selector and the two inputs that depend on
                // it. CountryWriter and the later predicates receive the card, which lets them
                // reach the other items.
                countrySelector.setItemId(1);
                countrySelector.setPrefix(fragment.getString(2131755537));
                countrySelector.setSuffix(fragment.getString(2131755534));
                countrySelector.setTitle(fragment.getString(2131755536));
                countrySelector.setSubtitle(fragment.getString(2131755535));
                // The country list is sorted with the dictionary's country comparator and labelled
                // with the shared selector.
                countrySelector.setComparator((java.util.Comparator) Dictionary.Companion.getCountryComparator());
                countrySelector.setItemsProvider(new CountryListReader(fragment));
                countrySelector.setCurrentValueProvider(new CountryEntryReader(fragment));
                countrySelector.setLabelSelector(labelSelector);
                countrySelector.setOnChange(new CountryWriter(fragment, card));

                FormCardView.InputFieldItem streetInput = FormCardView.InputFieldItem.class.newInstance();
                card.getItems().add(streetInput);
                streetInput.setItemId(2);
                streetInput.setPrefix(fragment.getString(2131755571));
                streetInput.setSuffix(fragment.getString(2131755568));
                streetInput.setTitle(fragment.getString(2131755570));
                streetInput.setSubtitle(fragment.getString(2131755569));
                streetInput.setCurrentValueProvider(new PostalCodeReader(fragment));
                streetInput.setOnChange(new PostalCodeWriter(fragment, card));
                // This input is enabled only when CountrySelectedPredicate, evaluated against the
                // card, allows it.
                streetInput.setEnabledWhen(new CountrySelectedPredicate(card));

                FormCardView.InputFieldItem cityInput = FormCardView.InputFieldItem.class.newInstance();
                card.getItems().add(cityInput);
                cityInput.setItemId(3);
                cityInput.setPrefix(fragment.getString(2131755529));
                cityInput.setSuffix(fragment.getString(2131755524));
                cityInput.setTitle(fragment.getString(2131755528));
                cityInput.setSubtitle(fragment.getString(2131755527));
                cityInput.setInputType(112);
                cityInput.setCurrentValueProvider(new CityReader(fragment));
                cityInput.setOnChange(new CityWriter(fragment));
                // The id 3 input is enabled by NonDefaultCountryPredicate against the card, and a
                // separate rule set further down decides whether it is visible.
                cityInput.setEnabledWhen(new NonDefaultCountryPredicate(card));

                // City picker attached to the city field, not added to the card's items
                FormCardView.FormItem citySelectorItem = FormCardView.SelectorItem.class.newInstance();
                FormCardView.SelectorItem citySelector = (FormCardView.SelectorItem) citySelectorItem;
                citySelector.setPrefix(fragment.getString(2131755529));
                citySelector.setSuffix(fragment.getString(2131755524));
                citySelector.setTitle(fragment.getString(2131755526));
                citySelector.setSubtitle(fragment.getString(2131755525));
                // The picker gets items only when the user's stored country is this id and the
                // stored postal code is in its lookup. The chain then maps country to postal map,
                // postal map to entry, and entry id to a city list. It uses stored values as they
                // were at build time, not edited ones. In any other case no items provider is set.
                String countryCode = user.getCountryId();
                if (countryCode != null && Intrinsics.areEqual(countryCode, "2b5df0ae-112b-e911-a968-000d3ab6d651")) {
                    Map<String, Dictionary.Entry> postalMap = (Map) dictionaryHelper.getPostalCodeLookup().get(countryCode);
                    if (postalMap != null) {
                        Dictionary.Entry entry = postalMap.get(user.getPostalCode());
                        if (entry != null) {
                            List<Dictionary.Entry> postalEntries = (List) dictionaryHelper.getGlPostalCities().get(entry.getId());
                            if (postalEntries != null) {
                                citySelector.setItemsProvider(new ListSupplier(postalEntries));
                            }
                        }
                    }
                }
                citySelector.setLabelSelector(labelSelector);
                citySelector.setCurrentValueProvider(new CityEntryReader(fragment));
                citySelector.setOnChange(new CityFieldWriter(fragment, labelSelector, card));
                // The picker is enabled only while it has items, so it stays disabled whenever the
                // chain above set no provider.
                citySelector.setEnabledWhen(new HasItemsPredicate(citySelector));
                // The picker is linked both ways to the id 3 input, starts hidden, and has no
                // title. It is never added to the card's item list, so it is reached only through
                // its parent.
                cityInput.setChild(citySelectorItem);
                citySelectorItem.setShowTitle(false);
                citySelectorItem.setHidden(true);
                citySelectorItem.setParent(cityInput);
                // Whether the id 3 input is visible depends on SpecificEntryChecker evaluated
                // against the card.
                cityInput.setVisibleWhen(new SpecificEntryChecker(card));

                FormCardView.InputFieldItem expiryMonthInput = FormCardView.InputFieldItem.class.newInstance();
                card.getItems().add(expiryMonthInput);
                expiryMonthInput.setPrefix(fragment.getString(2131755575));
                expiryMonthInput.setSuffix(fragment.getString(2131755572));
                expiryMonthInput.setTitle(fragment.getString(2131755574));
                expiryMonthInput.setSubtitle(fragment.getString(2131755573));
                expiryMonthInput.setInputType(112);
                expiryMonthInput.setCurrentValueProvider(new StreetProvider(fragment));
                expiryMonthInput.setOnChange(new StreetSetter(fragment));

                FormCardView.InputFieldItem firstNameInput = FormCardView.InputFieldItem.class.newInstance();
                card.getItems().add(firstNameInput);
                firstNameInput.setPrefix(fragment.getString(2131755559));
                firstNameInput.setSuffix(fragment.getString(2131755556));
                firstNameInput.setTitle(fragment.getString(2131755558));
                firstNameInput.setSubtitle(fragment.getString(2131755557));
                firstNameInput.setInputType(1);
                // Despite the variable name, this input shows JobTitleProvider's value and writes
                // through JobTitleSetter.
                firstNameInput.setCurrentValueProvider(new JobTitleProvider(fragment));
                firstNameInput.setOnChange(new JobTitleSetter(fragment));

                FormCardView.DatePickerItem birthdatePicker = FormCardView.DatePickerItem.class.newInstance();
                card.getItems().add(birthdatePicker);
                birthdatePicker.setPrefix(fragment.getString(2131755523));
                birthdatePicker.setSuffix(fragment.getString(2131755520));
                birthdatePicker.setTitle(fragment.getString(2131755522));
                birthdatePicker.setSubtitle(fragment.getString(2131755521));
                birthdatePicker.setCurrentValueProvider(new BirthDayProvider(fragment));
                birthdatePicker.setOnChange(new BirthDaySetter(fragment));

                FormCardView.SelectorItem genderSelector = FormCardView.SelectorItem.class.newInstance();
                card.getItems().add(genderSelector);
                genderSelector.setPrefix(fragment.getString(2131755545));
                genderSelector.setSuffix(fragment.getString(2131755542));
                genderSelector.setTitle(fragment.getString(2131755544));
                genderSelector.setSubtitle(fragment.getString(2131755543));
                genderSelector.setItemsProvider(new GendersItemsProvider(fragment));
                genderSelector.setCurrentValueProvider(new GenderEntryProvider(fragment));
                genderSelector.setOnChange(new GenderSetter(fragment));
                // The gender, student and children selectors repeat the same pattern: an items
                // provider, a current-entry provider, a setter, and the shared label selector.
                genderSelector.setLabelSelector(labelSelector);

                FormCardView.SelectorItem studentSelector = FormCardView.SelectorItem.class.newInstance();
                card.getItems().add(studentSelector);
                studentSelector.setPrefix(fragment.getString(2131755555));
                studentSelector.setSuffix(fragment.getString(2131755552));
                studentSelector.setTitle(fragment.getString(2131755554));
                studentSelector.setSubtitle(fragment.getString(2131755553));
                studentSelector.setItemsProvider(new StudentOptionsProvider(fragment));
                studentSelector.setCurrentValueProvider(new StudentEntryProvider(fragment));
                studentSelector.setOnChange(new StudentSetter(fragment));
                studentSelector.setLabelSelector(labelSelector);

                FormCardView.SelectorItem childrenSelector = FormCardView.SelectorItem.class.newInstance();
                card.getItems().add(childrenSelector);
                childrenSelector.setPrefix(fragment.getString(2131755549));
                childrenSelector.setSuffix(fragment.getString(2131755546));
                childrenSelector.setTitle(fragment.getString(2131755548));
                childrenSelector.setSubtitle(fragment.getString(2131755547));
                childrenSelector.setItemsProvider(new HasChildrenOptionsProvider(fragment));
                childrenSelector.setCurrentValueProvider(new HasChildrenEntryProvider(fragment));
                childrenSelector.setOnChange(new HasChildrenSetter(fragment));
                childrenSelector.setLabelSelector(labelSelector);
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        @Override
        public Object invoke(Object obj) {
            populate((FormCardView) obj);
            return Unit.INSTANCE;
        }
    }

    /**
     * Builds two phone inputs, each with a country-code selector attached through an ItemLink
     * instead of being added to the card's items. The link is placed at a dimension resource
     * offset and switched on. Both selectors share the same texts, but each uses its own providers
     * and label mapper.
     */
    private final class AddressCardBuilder extends Lambda implements Function1 {
        private final Context context;

        public AddressCardBuilder(Context context) {
            super(1);
            this.context = context;
        }

        public final void populate(FormCardView card) {
            try {
                Intrinsics.checkNotNullParameter(card, "$this$newCard");
                ProfileFragment fragment = ProfileFragment.this;
                FormCardView.HeaderItem header = FormCardView.HeaderItem.class.newInstance();
                card.getItems().add(header);
                header.setPrefix(fragment.getString(2131755589));
                header.setSuffix(fragment.getString(2131755588));

                FormCardView.InputFieldItem primaryNumber = FormCardView.InputFieldItem.class.newInstance();
                card.getItems().add(primaryNumber);
                primaryNumber.setPrefix(fragment.getString(2131755597));
                primaryNumber.setSuffix(fragment.getString(2131755594));
                primaryNumber.setTitle(fragment.getString(2131755596));
                primaryNumber.setSubtitle(fragment.getString(2131755595));
                primaryNumber.setInputType(3);
                primaryNumber.setCurrentValueProvider(new PrimaryMobileReader(fragment));
                // Changes to the primary number go through CountryCodesInitializer. If the field
                // is cleared, validate later resets this number's country code to 0.
                primaryNumber.setOnChange(new CountryCodesInitializer(fragment));
                FormCardView.FormItem formItem = FormCardView.SelectorItem.class.newInstance();
                // The selector points back to the input as its parent, and the input reaches the
                // selector only through the link.
                formItem.setParent(primaryNumber);
                FormCardView.ItemLink link = new FormCardView.ItemLink(formItem);
                primaryNumber.setLink(link);
                FormCardView.SelectorItem primaryCountryCode = (FormCardView.SelectorItem) formItem;
                link.setPosition(Dimens.getDimensionPixelSize(context, 2131165448));
                link.setActive(true);
                primaryCountryCode.setPrefix(fragment.getString(2131755593));
                primaryCountryCode.setSuffix(fragment.getString(2131755592));
                primaryCountryCode.setTitle(fragment.getString(2131755591));
                primaryCountryCode.setSubtitle(fragment.getString(2131755590));
                primaryCountryCode.setItemsProvider(new CountryCodeListReader(fragment));
                primaryCountryCode.setCurrentValueProvider(new CountryCodeEntryReader(fragment));
                // The primary code selector labels entries with EntryNameFormatter, while the
                // secondary one uses CountryCodeLabelMapper.
                primaryCountryCode.setLabelSelector(EntryNameFormatter.INSTANCE);
                primaryCountryCode.setOnChange(new CountryCodeWriter(fragment));

                FormCardView.InputFieldItem secondaryNumber = FormCardView.InputFieldItem.class.newInstance();
                card.getItems().add(secondaryNumber);
                secondaryNumber.setPrefix(fragment.getString(2131755601));
                secondaryNumber.setSuffix(fragment.getString(2131755598));
                secondaryNumber.setTitle(fragment.getString(2131755600));
                secondaryNumber.setSubtitle(fragment.getString(2131755599));
                secondaryNumber.setInputType(3);
                secondaryNumber.setCurrentValueProvider(new SecondaryMobileReader(fragment));
                // Changes to the secondary number go through SecondaryMobileCodeUpdater, and its
                // selector below is wired in the same way as the primary one.
                secondaryNumber.setOnChange(new SecondaryMobileCodeUpdater(fragment));
                FormCardView.FormItem secondaryFormItem = FormCardView.SelectorItem.class.newInstance();
                secondaryFormItem.setParent(secondaryNumber);
                FormCardView.ItemLink secondaryLink = new FormCardView.ItemLink(secondaryFormItem);
                secondaryNumber.setLink(secondaryLink);
                FormCardView.SelectorItem secondaryCountryCode = (FormCardView.SelectorItem) secondaryFormItem;
                secondaryLink.setPosition(Dimens.getDimensionPixelSize(context, 2131165448));
                secondaryLink.setActive(true);
                secondaryCountryCode.setPrefix(fragment.getString(2131755593));
                secondaryCountryCode.setSuffix(fragment.getString(2131755592));
                secondaryCountryCode.setTitle(fragment.getString(2131755591));
                secondaryCountryCode.setSubtitle(fragment.getString(2131755590));
                secondaryCountryCode.setItemsProvider(new CountryCodeItemsProvider(fragment));
                secondaryCountryCode.setCurrentValueProvider(new SecondaryMobileCodeLookup(fragment));
                secondaryCountryCode.setLabelSelector(CountryCodeLabelMapper.INSTANCE);
                secondaryCountryCode.setOnChange(new SecondaryMobileCodeSetter(fragment));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        @Override
        public Object invoke(Object obj) {
            populate((FormCardView) obj);
            return Unit.INSTANCE;
        }
    }

    /**
     * Builds a header, a selector backed by the preferred-languages providers that is hidden right
     * after setup, an empty spacer item with its own texts, and a selector backed by the
     * preferred-meal providers.
     */
    private final class SecurityCardBuilder extends Lambda implements Function1 {
        private final Function1 labelSelector;

        public SecurityCardBuilder(Function1 labelSelector) {
            super(1);
            this.labelSelector = labelSelector;
        }

        public final void populate(FormCardView card) {
            try {
                Intrinsics.checkNotNullParameter(card, "$this$newCard");
                ProfileFragment fragment = ProfileFragment.this;
                FormCardView.HeaderItem header = FormCardView.HeaderItem.class.newInstance();
                card.getItems().add(header);
                header.setPrefix(fragment.getString(2131755609));
                header.setSuffix(fragment.getString(2131755608));

                FormCardView.SelectorItem passwordSelector = FormCardView.SelectorItem.class.newInstance();
                card.getItems().add(passwordSelector);
                passwordSelector.setPrefix(fragment.getString(2131755613));
                passwordSelector.setSuffix(fragment.getString(2131755610));
                passwordSelector.setTitle(fragment.getString(2131755612));
                passwordSelector.setSubtitle(fragment.getString(2131755611));
                passwordSelector.setItemsProvider(new PreferredLanguagesItemsProvider(fragment));
                passwordSelector.setCurrentValueProvider(new PreferredLanguageLookup(fragment));
                passwordSelector.setOnChange(new PreferredLanguageSetter(fragment));
                passwordSelector.setLabelSelector(labelSelector);
                // Hidden at build time. Nothing in this builder shows it again, so it stays hidden
                // unless other code calls show on it.
                passwordSelector.hide();

                FormCardView.EmptyItem empty = FormCardView.EmptyItem.class.newInstance();
                card.getItems().add(empty);
                empty.setPrefix(fragment.getString(2131755607));
                empty.setSuffix(fragment.getString(2131755606));

                FormCardView.SelectorItem twoFactorSelector = FormCardView.SelectorItem.class.newInstance();
                card.getItems().add(twoFactorSelector);
                twoFactorSelector.setPrefix(fragment.getString(2131755605));
                twoFactorSelector.setSuffix(fragment.getString(2131755602));
                twoFactorSelector.setTitle(fragment.getString(2131755604));
                twoFactorSelector.setSubtitle(fragment.getString(2131755603));
                twoFactorSelector.setItemsProvider(new PreferredMealsItemsProvider(fragment));
                twoFactorSelector.setCurrentValueProvider(new PreferredMealLookup(fragment));
                twoFactorSelector.setOnChange(new PreferredMealSetter(fragment));
                twoFactorSelector.setLabelSelector(labelSelector);
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        @Override
        public Object invoke(Object obj) {
            populate((FormCardView) obj);
            return Unit.INSTANCE;
        }
    }

    /**
     * Builds a header and one selector whose items, current value and changes go through the
     * FearOfFlying providers, with the shared label selector.
     */
    private final class NotificationCardBuilder extends Lambda implements Function1 {
        private final Function1 labelSelector;

        public NotificationCardBuilder(Function1 labelSelector) {
            super(1);
            this.labelSelector = labelSelector;
        }

        public final void populate(FormCardView card) {
            try {
                Intrinsics.checkNotNullParameter(card, "$this$newCard");
                ProfileFragment fragment = ProfileFragment.this;
                FormCardView.HeaderItem header = FormCardView.HeaderItem.class.newInstance();
                card.getItems().add(header);
                header.setPrefix(fragment.getString(2131755577));
                header.setSuffix(fragment.getString(2131755576));

                FormCardView.SelectorItem notifySelector = FormCardView.SelectorItem.class.newInstance();
                card.getItems().add(notifySelector);
                notifySelector.setPrefix(fragment.getString(2131755617));
                notifySelector.setSuffix(fragment.getString(2131755614));
                notifySelector.setTitle(fragment.getString(2131755616));
                notifySelector.setSubtitle(fragment.getString(2131755615));
                notifySelector.setItemsProvider(new FearOfFlyingItemsProvider(fragment));
                notifySelector.setLabelSelector(labelSelector);
                notifySelector.setCurrentValueProvider(new FearOfFlyingLookup(fragment));
                notifySelector.setOnChange(new FearOfFlyingSetter(fragment));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        @Override
        public Object invoke(Object obj) {
            populate((FormCardView) obj);
            return Unit.INSTANCE;
        }
    }

    /**
     * Builds a header and one compact selector whose items, current value and changes go through
     * the PermissionMarketing providers.
     */
    private final class PrivacyCardBuilder extends Lambda implements Function1 {
        private final Function1 labelSelector;

        public PrivacyCardBuilder(Function1 labelSelector) {
            super(1);
            this.labelSelector = labelSelector;
        }

        public final void populate(FormCardView card) {
            try {
                Intrinsics.checkNotNullParameter(card, "$this$newCard");
                ProfileFragment fragment = ProfileFragment.this;
                FormCardView.HeaderItem header = FormCardView.HeaderItem.class.newInstance();
                card.getItems().add(header);
                header.setPrefix(fragment.getString(2131755493));
                header.setSuffix(fragment.getString(2131755492));

                FormCardView.SelectorItem privacySelector = FormCardView.SelectorItem.class.newInstance();
                card.getItems().add(privacySelector);
                privacySelector.setPrefix(fragment.getString(2131755495));
                privacySelector.setSuffix(fragment.getString(2131755494));
                privacySelector.setItemsProvider(new PermissionMarketingItemsProvider(fragment));
                privacySelector.setCurrentValueProvider(new PermissionMarketingLookup(fragment));
                privacySelector.setOnChange(new PermissionMarketingSetter(fragment));
                privacySelector.setLabelSelector(labelSelector);
                privacySelector.asCompact();
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        @Override
        public Object invoke(Object obj) {
            populate((FormCardView) obj);
            return Unit.INSTANCE;
        }
    }

    /**
     * Builds a header, a list item, a spacer and a button, each with only their texts set. The
     * button alone has behavior: a tap runs ProfileRefreshListener with this fragment.
     */
    private final class AboutCardBuilder extends Lambda implements Function1 {
        public AboutCardBuilder() {
            super(1);
        }

        public final void populate(FormCardView card) {
            try {
                Intrinsics.checkNotNullParameter(card, "$this$newCard");
                ProfileFragment fragment = ProfileFragment.this;
                FormCardView.HeaderItem header = FormCardView.HeaderItem.class.newInstance();
                card.getItems().add(header);
                header.setPrefix(fragment.getString(2131755513));
                header.setSuffix(fragment.getString(2131755512));

                FormCardView.ListItem listItem = FormCardView.ListItem.class.newInstance();
                card.getItems().add(listItem);
                listItem.setPrefix(fragment.getString(2131755515));
                listItem.setSuffix(fragment.getString(2131755514));

                FormCardView.EmptyItem empty = FormCardView.EmptyItem.class.newInstance();
                card.getItems().add(empty);
                empty.setPrefix(fragment.getString(2131755517));
                empty.setSuffix(fragment.getString(2131755516));

                FormCardView.ButtonItem button = FormCardView.ButtonItem.class.newInstance();
                card.getItems().add(button);
                button.setPrefix(fragment.getString(2131755497));
                button.setSuffix(fragment.getString(2131755496));
                button.setOnClick(new ProfileRefreshListener(fragment));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        @Override
        public Object invoke(Object obj) {
            populate((FormCardView) obj);
            return Unit.INSTANCE;
        }
    }
}
