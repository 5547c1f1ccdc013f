/*
 * Handles a new primary mobile number by storing it in the pending user patch, then making sure
 * the linked country-code selector has a value. The selector is reached through the text field's
 * item link, so preselection only happens when that link points at a SelectorItem.
 */
package app.profile;

import app.form.FormCardView;

import com.dalbedor.clubtimmisa.service.request.PatchUserBody;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CountryCodesInitializer extends Lambda implements Function2 {
    final ProfileFragment fragment;

    CountryCodesInitializer(ProfileFragment fragment) {
        super(2);
        this.fragment = fragment;
    }

    public final void initCountryCodes(FormCardView.TextFieldItem item, String primaryMobile) {
        Intrinsics.checkNotNullParameter(item, "item");
        PatchUserBody patchBody = ProfileFragment.getPatchBody(fragment);
        if (patchBody != null) {
            patchBody.setPrimaryMobileNumber(primaryMobile);
        }
        ProfileFragment profileFragment = fragment;
        FormCardView.ItemLink itemLink = item.getItemLink();
        FormCardView.SelectorItem selectorField = null;
        // A missing link or a linked item of another type leaves selectorField null, and the
        // preselection step is skipped.
        FormCardView.FormItem child = itemLink != null ? itemLink.getItem() : null;
        if (child instanceof FormCardView.SelectorItem) {
            selectorField = (FormCardView.SelectorItem) child;
        }
        FormCardView.SelectorItem selectorItem = selectorField;
        // Preselect the first country code when none is chosen yet
        if (selectorItem != null && selectorItem.getValue() == null) {
            // firstOrNull yields null when the dictionary has no country codes, so the selector
            // then stays empty; an existing choice is never overwritten.
            selectorItem.setValue(CollectionsKt.firstOrNull(ProfileFragment.getDictionary(profileFragment).getCountryCodes().getItems()));
        }
    }

    @Override
    public Object invoke(Object o, Object o1) {
        initCountryCodes((FormCardView.TextFieldItem) o, (String) o1);
        return Unit.INSTANCE;
    }
}
