/*
 * Stores a chosen country id in the pending user patch and resets the dependent fields on the
 * shared form card. Item 2 is emptied, and item 3, together with its child editor, is cleared and
 * refreshed.
 */
package app.profile;

import app.form.FormCardView;

import com.dalbedor.clubtimmisa.model.dictionary.Dictionary;
import com.dalbedor.clubtimmisa.service.request.PatchUserBody;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CountryWriter extends Lambda implements Function2 {
    final ProfileFragment fragment;
    final FormCardView formCard;

    CountryWriter(ProfileFragment fragment, FormCardView formCard) {
        super(2);
        this.fragment = fragment;
        this.formCard = formCard;
    }

    public final void writeCountry(FormCardView.TextFieldItem textField, Dictionary.Entry entry) {
        Intrinsics.checkNotNullParameter(textField, "<anonymous parameter 0>");
        PatchUserBody patchBody = ProfileFragment.getPatchBody(fragment);
        if (patchBody != null) {
            // A null entry clears the country in the patch but, by the check below, leaves the
            // other form fields as they are.
            patchBody.setCountry(entry != null ? entry.getId() : null);
        }
        if (entry != null) {
            FormCardView.ValueItem addressItem = (FormCardView.ValueItem) this.formCard.getItemById(2);
            if (addressItem != null) {
                addressItem.setValue("");
                addressItem.updateState();
            }
            FormCardView.ValueItem cityItem = (FormCardView.ValueItem) this.formCard.getItemById(3);
            if (cityItem != null) {
                // Only a ValueItem child is reset to null; a child of any other type is left
                // alone.
                FormCardView.FormItem child = cityItem.getChild();
                FormCardView.ValueItem valueItem = null;
                if (child instanceof FormCardView.ValueItem) {
                    valueItem = (FormCardView.ValueItem) child;
                }
                if (valueItem != null) {
                    valueItem.setValue(null);
                }
                // Values are cleared before updateVisibility and updateState so both refreshes see
                // the emptied fields.
                cityItem.setValue("");
                cityItem.updateVisibility();
                cityItem.updateState();
            }
        }
    }

    @Override
    public Object invoke(Object o, Object o1) {
        writeCountry((FormCardView.TextFieldItem) o, (Dictionary.Entry) o1);
        return Unit.INSTANCE;
    }
}
