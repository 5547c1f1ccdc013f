/*
 * Configures the add transition for ContactOptionsFragment so that the help screen's button2
 * becomes its reveal origin view. The button is read through ContactHelpFragment.bindingOf when
 * this is invoked, not when it is built, so the help fragment's binding must still exist at that
 * moment.
 */
package contact;

import com.dalbedor.clubtimmisa.app.fragment.base.FragmentContainer;
import com.selrarel.languagecenter.view.LanguageCenterButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class WriteButtonBinder extends Lambda implements Function1 {
    final ContactHelpFragment fragment;

    WriteButtonBinder(ContactHelpFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    public final void invoke(FragmentContainer.AddTransition addTransition) {
        Intrinsics.checkNotNullParameter(addTransition, "$this$add");
        LanguageCenterButton writeButton = ContactHelpFragment.bindingOf(this.fragment).button2;
        Intrinsics.checkNotNullExpressionValue(writeButton, "contactBtnSupportWrite");
        addTransition.setRevealOriginView(writeButton);
    }

    @Override
    public Object invoke(Object obj) {
        invoke((FragmentContainer.AddTransition) obj);
        return Unit.INSTANCE;
    }
}
