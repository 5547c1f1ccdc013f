/*
 * Stores an edited city in the pending user patch and, for one fixed country, fills the
 * postal-code field from the chosen city. The city text sent is whatever the injected formatter
 * makes of the entry, and the same formatter renders the postal-number entry. The country and
 * postal fields are found by item ids 1 and 2 on the shared form card.
 */
package app.profile;

import app.form.FormCardView;

import com.dalbedor.clubtimmisa.model.dictionary.Dictionary;
import com.dalbedor.clubtimmisa.service.request.PatchUserBody;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CityFieldWriter extends Lambda implements Function2 {
    final ProfileFragment fragment;
    /**
     * Maps a Dictionary.Entry to display text; used here for both the city entry and its
     * postal-number entry.
     */
    final Function1 nameFormatter;
    final FormCardView formCard;

    CityFieldWriter(ProfileFragment fragment, Function1 nameFormatter, FormCardView formCard) {
        super(2);
        this.fragment = fragment;
        this.nameFormatter = nameFormatter;
        this.formCard = formCard;
    }

    public final void writeCityField(FormCardView.TextFieldItem textField, Dictionary.Entry entry) {
        Intrinsics.checkNotNullParameter(textField, "<anonymous parameter 0>");
        PatchUserBody patchBody = ProfileFragment.getPatchBody(fragment);
        if (patchBody != null) {
            // A cleared selection (null entry) clears the city in the patch instead of skipping
            // it; with no patch body the city is not stored.
            patchBody.setCity(entry != null ? (String) this.nameFormatter.invoke(entry) : null);
        }
        FormCardView.ValueItem countryItem = (FormCardView.ValueItem) this.formCard.getItemById(1);
        if (countryItem != null) {
            Dictionary.Entry countryEntry = (Dictionary.Entry) countryItem.getValue();
            if (countryEntry != null) {
                FormCardView formCardView = this.formCard;
                ProfileFragment profileFragment = this.fragment;
                Function1 nameFormatter = this.nameFormatter;
                // Only this one country id triggers postal-code filling; for any other country, or
                // when item 1 is absent or empty, the postal field is left untouched.
                if (Intrinsics.areEqual((Object) countryEntry.getId(), (Object) "2b5df0ae-112b-e911-a968-000d3ab6d651")) {
                    String postalCode = null;
                    if (entry != null) {
                        Dictionary.Entry postNumberEntry = ProfileFragment.getDictionary(profileFragment).getPostNumbers().get(entry.getPostNrId());
                        if (postNumberEntry != null) {
                            postalCode = (String) nameFormatter.invoke(postNumberEntry);
                        }
                    }
                    // postalCode stays null when the city is cleared or its postal-number id has
                    // no dictionary entry, so in those cases the field is set to null.
                    FormCardView.TextFieldItem postalCodeItem = (FormCardView.InputFieldItem) formCardView.getItemById(2);
                    if (postalCodeItem != null) {
                        postalCodeItem.setValue(postalCode);
                    }
                }
            }
        }
    }

    @Override
    public Object invoke(Object o, Object o1) {
        writeCityField((FormCardView.TextFieldItem) o, (Dictionary.Entry) o1);
        return Unit.INSTANCE;
    }
}
