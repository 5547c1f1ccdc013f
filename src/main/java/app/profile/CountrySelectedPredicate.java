/*
 * Answers true once the form item with id 1 on the shared card holds a non-null Dictionary.Entry,
 * regardless of which item the predicate is asked about.
 */
package app.profile;

import app.form.FormCardView;

import com.dalbedor.clubtimmisa.model.dictionary.Dictionary;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CountrySelectedPredicate extends Lambda implements Function1 {
    final FormCardView formCard;

    CountrySelectedPredicate(FormCardView formCard) {
        super(1);
        this.formCard = formCard;
    }

    public final Boolean isCountrySelected(FormCardView.FormItem item) {
        Intrinsics.checkNotNullParameter(item, "$this$null");
        FormCardView.ValueItem countryItem = (FormCardView.ValueItem) this.formCard.getItemById(1);
        // A missing item 1 counts the same as an empty one and gives false.
        return Boolean.valueOf((countryItem != null ? (Dictionary.Entry) countryItem.getValue() : null) != null);
    }

    @Override
    public Object invoke(Object o) {
        return isCountrySelected((FormCardView.FormItem) o);
    }
}
