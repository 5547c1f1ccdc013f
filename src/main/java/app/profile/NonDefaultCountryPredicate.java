/*
 * True only when item 1 on the shared form card holds a country entry whose id differs from one
 * fixed country id, the same id the postal-code writer uses to fill the city from its lookup.
 */
package app.profile;

import app.form.FormCardView;

import com.dalbedor.clubtimmisa.model.dictionary.Dictionary;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class NonDefaultCountryPredicate extends Lambda implements Function1 {
    final FormCardView formCard;

    NonDefaultCountryPredicate(FormCardView formCard) {
        super(1);
        this.formCard = formCard;
    }

    public final Boolean isNonDefaultCountry(FormCardView.FormItem item) {
        Intrinsics.checkNotNullParameter(item, "$this$null");
        FormCardView.ValueItem countryItem = (FormCardView.ValueItem) this.formCard.getItemById(1);
        Dictionary.Entry countryEntry;
        boolean z = false;
        // No item 1 or no chosen country gives false, so an empty selection is treated like the
        // fixed country.
        if (countryItem != null && (countryEntry = (Dictionary.Entry) countryItem.getValue()) != null && !Intrinsics.areEqual((Object) countryEntry.getId(), (Object) "fd5cf0ae-112b-e911-a968-000d3ab6d651")) {
            z = true;
        }
        return Boolean.valueOf(z);
    }

    @Override
    public Object invoke(Object o) {
        return isNonDefaultCountry((FormCardView.FormItem) o);
    }
}
