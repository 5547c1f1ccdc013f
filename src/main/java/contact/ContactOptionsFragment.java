/*
 * Shows the contact-options screen with a ToolbarButtonsBinding layout, reports
 * Screen.WriteCustomerService, and wires throttled click streams in onViewCreated. button2 and
 * button1 pass separate string resources to IntentUtils.openMail through MailClickHandler and
 * MailAppClickHandler. button3 opens a messenger link only when its configured string starts with
 * http. label1 opens the disclaimer URL. Each handler reports its outcome through trackEvent, and
 * the mail handlers also use the static reportFailure. Navigation and menu callbacks defer to the
 * NavigationListener default implementations.
 */
package contact;

import analytics.Event;
import analytics.Screen;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import app.binding.ToolbarButtonsBinding;
import app.extensions.ClickUtils;
import app.extensions.StringResources;

import com.dalbedor.clubtimmisa.app.activity.MainActivity;
import com.dalbedor.clubtimmisa.app.widget.toolbar.Toolbar;
import com.selrarel.languagecenter.view.LanguageCenterButton;
import com.selrarel.languagecenter.view.LanguageCenterTextView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

public final class ContactOptionsFragment extends ContactBaseFragment<ToolbarButtonsBinding> implements MainActivity.NavigationListener {
    /**
     * Reported by getScreenTracker for this screen.
     */
    private final Screen screenType = Screen.WriteCustomerService;

    @Override
    public void setupToolbar(Toolbar toolbar) {
        MainActivity.NavigationListener.DefaultImpls.setupToolbar(this, toolbar);
    }

    @Override
    public boolean onMenuItemLongPress(int position, View view) {
        return MainActivity.NavigationListener.DefaultImpls.onMenuItemLongPress(this, position, view);
    }

    @Override
    public void onMenuItemClick(int position, View view) {
        MainActivity.NavigationListener.DefaultImpls.onMenuItemClick(this, position, view);
    }

    @Override
    public ToolbarButtonsBinding createBinding(LayoutInflater inflater) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        ToolbarButtonsBinding inflate = ToolbarButtonsBinding.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return inflate;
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
    public Screen getScreenTracker() {
        return this.screenType;
    }

    @Override
    public void bindToolbar(Toolbar toolbar) {
        MainActivity.NavigationListener.DefaultImpls.bindToolbar(this, toolbar);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Context context = view.getContext();
        io.reactivex.disposables.CompositeDisposable mailDisposables = getDisposables();
        LanguageCenterButton mailButton = ((ToolbarButtonsBinding) getBinding()).button2;
        Intrinsics.checkNotNullExpressionValue(mailButton, "contactButtonEmailBooking");
        // With mask 1, the Kotlin default stub supplies throttleClicks' default for its first
        // optional parameter, the same as on the other views.
        Observable mailClicks = ClickUtils.throttleClicks$default(mailButton, 0L, 1, null);
        // The handler captures the view's context and this fragment, and keeps both for every
        // later click.
        Function1 onMailClick = new MailClickHandler(context, this);
        Disposable mailSubscription = mailClicks.subscribe(obj -> runMailClick(onMailClick, obj));
        Intrinsics.checkNotNullExpressionValue(mailSubscription, "subscribe(...)");
        io.reactivex.rxkotlin.DisposableKt.plusAssign(mailDisposables, mailSubscription);
        io.reactivex.disposables.CompositeDisposable mailAppDisposables = getDisposables();
        LanguageCenterButton mailAppButton = ((ToolbarButtonsBinding) getBinding()).button1;
        Intrinsics.checkNotNullExpressionValue(mailAppButton, "contactButtonEmailApp");
        Observable mailAppClicks = ClickUtils.throttleClicks$default(mailAppButton, 0L, 1, null);
        Function1 onMailAppClick = new MailAppClickHandler(context, this);
        Disposable mailAppSubscription = mailAppClicks.subscribe(obj -> runMailAppClick(onMailAppClick, obj));
        Intrinsics.checkNotNullExpressionValue(mailAppSubscription, "subscribe(...)");
        io.reactivex.rxkotlin.DisposableKt.plusAssign(mailAppDisposables, mailAppSubscription);
        // Read once per onViewCreated; the same string is both tested below and captured by
        // MessengerClickHandler.
        String messengerUrl = StringResources.getString(2131755200, 2131755199);
        // TextUtils.isEmpty also covers null. The prefix test is case-sensitive because ignoreCase
        // is false, so a value starting with "HTTP" hides the button just like an empty one. A
        // hidden button gets no subscription.
        if (TextUtils.isEmpty(messengerUrl) || !kotlin.text.StringsKt.startsWith(messengerUrl, "http", false)) {
            ((ToolbarButtonsBinding) getBinding()).button3.setVisibility(8);
        } else {
            io.reactivex.disposables.CompositeDisposable messengerDisposables = getDisposables();
            LanguageCenterButton messengerButton = ((ToolbarButtonsBinding) getBinding()).button3;
            Intrinsics.checkNotNullExpressionValue(messengerButton, "contactButtonMessenger");
            Observable messengerClicks = ClickUtils.throttleClicks$default(messengerButton, 0L, 1, null);
            // The tested URL is passed as is; the handler logs it and hands it to openMessenger.
            Function1 onMessengerClick = new MessengerClickHandler(messengerUrl, context, this);
            Disposable messengerSubscription = messengerClicks.subscribe(obj -> runMessengerClick(onMessengerClick, obj));
            Intrinsics.checkNotNullExpressionValue(messengerSubscription, "subscribe(...)");
            io.reactivex.rxkotlin.DisposableKt.plusAssign(messengerDisposables, messengerSubscription);
        }
        io.reactivex.disposables.CompositeDisposable disclaimerDisposables = getDisposables();
        LanguageCenterTextView disclaimerView = ((ToolbarButtonsBinding) getBinding()).label1;
        Intrinsics.checkNotNullExpressionValue(disclaimerView, "contactDisclaimer");
        Observable disclaimerClicks = ClickUtils.throttleClicks$default(disclaimerView, 0L, 1, null);
        Function1 onDisclaimerClick = new OptionsDisclaimerClickHandler(context);
        // Same wiring as the other views; the handler ignores whether the URL opened.
        Disposable disclaimerSubscription = disclaimerClicks.subscribe(obj -> runOptionsDisclaimerClick(onDisclaimerClick, obj));
        Intrinsics.checkNotNullExpressionValue(disclaimerSubscription, "subscribe(...)");
        io.reactivex.rxkotlin.DisposableKt.plusAssign(disclaimerDisposables, disclaimerSubscription);
    }

    /**
     * Public static entry point that MailClickHandler and MailAppClickHandler use to record a
     * failed open with a message.
     */
    public static final void reportFailure(ContactOptionsFragment fragment, Event.EventType eventType, String message) {
        fragment.trackEvent(eventType, message);
    }

    /**
     * This helper and the three below each check the handler for null and invoke it with the
     * emission unchanged.
     */
    private static final void runMailClick(Function1 function, Object obj) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(obj);
    }

    private static final void runMailAppClick(Function1 function, Object obj) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(obj);
    }

    private static final void runMessengerClick(Function1 function, Object obj) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(obj);
    }

    private static final void runOptionsDisclaimerClick(Function1 function, Object obj) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(obj);
    }
}
