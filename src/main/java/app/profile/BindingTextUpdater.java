/*
 * Sets the labels of three action buttons on a toolbar screen binding. Each label comes from a
 * pair of string resource ids passed to StringResources.getText. INSTANCE is one shared, stateless
 * function object that callers apply to the binding through invoke.
 */
package app.profile;

import app.binding.ToolbarScreenBinding;
import app.extensions.StringResources;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class BindingTextUpdater extends Lambda implements Function1 {
    public static final BindingTextUpdater INSTANCE = new BindingTextUpdater();

    BindingTextUpdater() {
        super(1);
    }

    /**
     * The buttons are set in the order 1, 3, 2, but each call is independent, so the order does
     * not change the result.
     */
    public final void bindHelpTexts(ToolbarScreenBinding toolbarScreenBinding) {
        Intrinsics.checkNotNullParameter(toolbarScreenBinding, "$this$withBinding");
        toolbarScreenBinding.actionButton1.setText(StringResources.getText(2131755489, 2131755488));
        toolbarScreenBinding.actionButton3.setText(StringResources.getText(2131755491, 2131755490));
        toolbarScreenBinding.actionButton2.setText(StringResources.getText(2131755487, 2131755486));
    }

    @Override
    public Object invoke(Object obj) {
        bindHelpTexts((ToolbarScreenBinding) obj);
        return Unit.INSTANCE;
    }
}
