/*
 * Handles edits to the secondary mobile number. It writes the typed text into the fragment's
 * PatchUserBody when one exists, then makes sure the linked country code selector holds a value.
 */
package app.profile;

import com.dalbedor.clubtimmisa.service.request.PatchUserBody;

import app.form.FormCardView;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class SecondaryMobileCodeUpdater extends Lambda implements Function2 {
    final ProfileFragment profileFragment;

    SecondaryMobileCodeUpdater(ProfileFragment profileFragment) {
        super(2);
        this.profileFragment = profileFragment;
    }

    public final void applySecondaryMobileNumber(FormCardView.TextFieldItem textFieldItem, String str) {
        Intrinsics.checkNotNullParameter(textFieldItem, "item");
        PatchUserBody patchBody = ProfileFragment.getPatchBody(this.profileFragment);
        if (patchBody != null) {
            patchBody.setSecondaryMobileNumber(str);
        }
        // The linked item is used only when it is a SelectorItem. No link, or a link to another
        // item type, skips the preselect step.
        FormCardView.ItemLink itemLink = textFieldItem.getItemLink();
        FormCardView.FormItem item = itemLink != null ? itemLink.getItem() : null;
        FormCardView.SelectorItem selectorItem = item instanceof FormCardView.SelectorItem ? (FormCardView.SelectorItem) item : null;
        // Preselect the first country code when none is chosen yet
        if (selectorItem != null && selectorItem.getValue() == null) {
            // An existing choice is never overwritten. With an empty country code list firstOrNull
            // gives null, so the selector stays empty.
            selectorItem.setValue(CollectionsKt.firstOrNull(ProfileFragment.getDictionary(this.profileFragment).getCountryCodes().getItems()));
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        applySecondaryMobileNumber((FormCardView.TextFieldItem) obj, (String) obj2);
        return Unit.INSTANCE;
    }
}
