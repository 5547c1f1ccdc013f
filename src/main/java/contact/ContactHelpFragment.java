/*
 * Shows the contact-help screen with a ToolbarFormBinding layout and wires three throttled click
 * streams in onViewCreated. button1 opens a help URL through HelpLinkClickHandler, and button2
 * asks the fragment container to add ContactOptionsFragment with button2 as the reveal origin.
 * label1 opens a disclaimer URL. Each subscription joins the composite returned by getDisposables,
 * and getScreenTracker reports Screen.Contact. Toolbar and menu callbacks defer to the
 * NavigationListener default implementations.
 */
package contact;

import analytics.Event;
import analytics.Screen;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import app.binding.ToolbarFormBinding;
import app.extensions.ClickUtils;

import com.dalbedor.clubtimmisa.app.activity.MainActivity;
import com.dalbedor.clubtimmisa.app.widget.toolbar.Toolbar;
import com.selrarel.languagecenter.view.LanguageCenterButton;
import com.selrarel.languagecenter.view.LanguageCenterTextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

public final class ContactHelpFragment extends BaseHiltFragment<ToolbarFormBinding> implements MainActivity.NavigationListener {
    /**
     * Reported by getScreenTracker; final, so this screen always reports Screen.Contact.
     */
    private final Screen screenType = Screen.Contact;

    /**
     * Static so that WriteButtonBinder can read button2 from this fragment's binding when the add
     * transition is configured.
     */
    public static final ToolbarFormBinding bindingOf(ContactHelpFragment fragment) {
        return (ToolbarFormBinding) fragment.getBinding();
    }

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
    public ToolbarFormBinding createBinding(LayoutInflater inflater) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        ToolbarFormBinding inflate = ToolbarFormBinding.inflate(inflater);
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
        io.reactivex.disposables.CompositeDisposable helpDisposables = getDisposables();
        LanguageCenterButton helpButton = ((ToolbarFormBinding) getBinding()).button1;
        Intrinsics.checkNotNullExpressionValue(helpButton, "contactBtnSupportHelp");
        // The mask argument 1 makes the Kotlin default stub take throttleClicks' default for its
        // first optional parameter.
        Observable helpClicks = ClickUtils.throttleClicks$default(helpButton, 0L, 1, null);
        Function1 onHelpClick = new HelpLinkClickHandler(context, this);
        // Each throttled emission goes through runHelpClick to the handler, whose bridge casts it
        // to Unit, so the stream must emit Unit.
        Disposable helpSubscription = helpClicks.subscribe(obj -> runHelpClick(onHelpClick, obj));
        Intrinsics.checkNotNullExpressionValue(helpSubscription, "subscribe(...)");
        // Adding to the composite ties the subscription's lifetime to whatever disposes
        // getDisposables' composite.
        io.reactivex.rxkotlin.DisposableKt.plusAssign(helpDisposables, helpSubscription);
        io.reactivex.disposables.CompositeDisposable writeDisposables = getDisposables();
        LanguageCenterButton writeButton = ((ToolbarFormBinding) getBinding()).button2;
        Intrinsics.checkNotNullExpressionValue(writeButton, "contactBtnSupportWrite");
        Observable writeClicks = ClickUtils.throttleClicks$default(writeButton, 0L, 1, null);
        // On each click it calls onContainer with a WriteTransition, which adds
        // ContactOptionsFragment and hands it a WriteButtonBinder for the reveal origin.
        final class WriteClickHandler extends Lambda implements Function1 {
            WriteClickHandler() {
                super(1);
            }

            public final void invoke(Unit unit) {
                ContactHelpFragment fragment = ContactHelpFragment.this;
                fragment.onContainer(new WriteTransition(fragment));
            }

            @Override
            public Object invoke(Object obj) {
                // Bridge used through Function1: it casts the emission to Unit and returns
                // Unit.INSTANCE.
                invoke((Unit) obj);
                return Unit.INSTANCE;
            }
        }
        Function1 onWriteClick = new WriteClickHandler();
        Disposable writeSubscription = writeClicks.subscribe(obj -> runWriteClick(onWriteClick, obj));
        Intrinsics.checkNotNullExpressionValue(writeSubscription, "subscribe(...)");
        io.reactivex.rxkotlin.DisposableKt.plusAssign(writeDisposables, writeSubscription);
        io.reactivex.disposables.CompositeDisposable disclaimerDisposables = getDisposables();
        LanguageCenterTextView disclaimerView = ((ToolbarFormBinding) getBinding()).label1;
        Intrinsics.checkNotNullExpressionValue(disclaimerView, "contactDisclaimer");
        // Same throttling pattern as the buttons; the label's handler opens the disclaimer URL and
        // records no event.
        Observable disclaimerClicks = ClickUtils.throttleClicks$default(disclaimerView, 0L, 1, null);
        Function1 onDisclaimerClick = new DisclaimerClickHandler(context);
        Disposable disclaimerSubscription = disclaimerClicks.subscribe(obj -> runDisclaimerClick(onDisclaimerClick, obj));
        Intrinsics.checkNotNullExpressionValue(disclaimerSubscription, "subscribe(...)");
        io.reactivex.rxkotlin.DisposableKt.plusAssign(disclaimerDisposables, disclaimerSubscription);
    }

    /**
     * Public static entry point that HelpLinkClickHandler uses to record a failed open, together
     * with a message, through trackEvent.
     */
    public static final void reportFailure(ContactHelpFragment fragment, Event.EventType eventType, String message) {
        fragment.trackEvent(eventType, message);
    }

    /**
     * This helper and the two below each check the handler for null and pass the emission on
     * unchanged; one exists for each subscription.
     */
    private static final void runHelpClick(Function1 function, Object obj) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(obj);
    }

    private static final void runWriteClick(Function1 function, Object obj) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(obj);
    }

    private static final void runDisclaimerClick(Function1 function, Object obj) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(obj);
    }
}
