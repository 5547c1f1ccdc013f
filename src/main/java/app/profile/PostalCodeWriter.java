/*
 * Saves an edited postal code and derives dependent profile data from it. The postal-code lookup
 * for the selected country gives a city entry, whose nearest airport id goes into the patch and
 * whose data feeds the city field. For one fixed country the city text is filled in directly; for
 * another the city field's child selector is switched to list the cities filed under that entry.
 * The lookups come from the fragment, and the form items are found on the shared card by ids 1 and
 * 3.
 */
package app.profile;

import app.form.FormCardView;

import com.dalbedor.clubtimmisa.model.dictionary.Dictionary;
import com.dalbedor.clubtimmisa.model.dictionary.DictionaryHelper;
import com.dalbedor.clubtimmisa.service.request.PatchUserBody;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PostalCodeWriter extends Lambda implements Function2 {
    final ProfileFragment fragment;
    final FormCardView formCard;

    PostalCodeWriter(ProfileFragment fragment, FormCardView formCard) {
        super(2);
        this.fragment = fragment;
        this.formCard = formCard;
    }

    public final void writePostalCode(FormCardView.TextFieldItem textField, String postalCode) {
        Intrinsics.checkNotNullParameter(textField, "<anonymous parameter 0>");
        PatchUserBody patchBody = ProfileFragment.getPatchBody(fragment);
        if (patchBody != null) {
            patchBody.setPostalCode(postalCode);
        }
        // A null postal code is stored in the patch but triggers none of the derived updates
        // below.
        if (postalCode != null) {
            FormCardView formCardView = this.formCard;
            ProfileFragment profileFragment = this.fragment;
            FormCardView.ValueItem countryItem = (FormCardView.ValueItem) formCardView.getItemById(1);
            if (countryItem != null) {
                Dictionary.Entry countryEntry = (Dictionary.Entry) countryItem.getValue();
                if (countryEntry != null) {
                    // Two-level lookup keyed first by country id, then by postal code text; a
                    // country without a map, or a code not in it, leaves cityEntry null.
                    Map cityLookup = (Map) ProfileFragment.getDictionaryHelper(profileFragment).getPostalCodeLookup().get(countryEntry.getId());
                    Dictionary.Entry cityEntry = cityLookup != null ? (Dictionary.Entry) cityLookup.get(postalCode) : null;
                    PatchUserBody patchBody2 = ProfileFragment.getPatchBody(profileFragment);
                    if (patchBody2 != null) {
                        // The airport id falls back to "0" when no city entry or no airport id is
                        // found, so an existing patch always gets a value.
                        String nearestairportId = "0";
                        if (cityEntry != null) {
                            String nearestairportId2 = cityEntry.getNearestairportId();
                            if (nearestairportId2 != null) {
                                nearestairportId = nearestairportId2;
                            }
                        }
                        patchBody2.setClosestAirport(nearestairportId);
                    }
                    FormCardView formCardView2 = this.formCard;
                    FormCardView.ValueItem cityItem = (FormCardView.ValueItem) formCardView2.getItemById(3);
                    if (cityItem != null) {
                        String id = countryEntry.getId();
                        // Each of the two fixed country ids picks its own city handling; any other
                        // country leaves item 3 unchanged.
                        if (Intrinsics.areEqual((Object) id, (Object) "fd5cf0ae-112b-e911-a968-000d3ab6d651")) {
                            String city = cityEntry != null ? cityEntry.getCity() : null;
                            // An unknown postal code blanks the city text instead of keeping the
                            // old one.
                            if (city == null) {
                                city = "";
                            }
                            cityItem.setValue(city);
                        } else if (Intrinsics.areEqual((Object) id, (Object) "2b5df0ae-112b-e911-a968-000d3ab6d651")) {
                            FormCardView.FormItem cityEditField = cityItem.getChild();
                            // A child that isn't a SelectorItem is treated as absent, so nothing
                            // is changed.
                            if (!(cityEditField instanceof FormCardView.SelectorItem)) {
                                cityEditField = null;
                            }
                            FormCardView.SelectorItem cityFieldSelector = (FormCardView.SelectorItem) cityEditField;
                            if (cityFieldSelector != null) {
                                // Replacing the items provider, then clearing the value and
                                // refreshing, drops any city chosen under the previous postal
                                // code.
                                cityFieldSelector.setItemsProvider(new PostalCitiesProvider(profileFragment, cityEntry));
                                cityFieldSelector.setValue(null);
                                cityFieldSelector.updateState();
                                cityFieldSelector.updateVisibility();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public Object invoke(Object o, Object o1) {
        writePostalCode((FormCardView.TextFieldItem) o, (String) o1);
        return Unit.INSTANCE;
    }

    /** Supplies the cities listed under the given postal code entry, or none. */
    static final class PostalCitiesProvider extends Lambda implements Function0 {
        final ProfileFragment profile;
        /**
         * May be null, in which case the cities lookup below is asked with a null key.
         */
        final Dictionary.Entry cityEntry;

        PostalCitiesProvider(ProfileFragment profile, Dictionary.Entry cityEntry) {
            super(0);
            this.profile = profile;
            this.cityEntry = cityEntry;
        }

        @Override
        public final List<Dictionary.Entry> invoke() {
            DictionaryHelper dictionaryHelper = ProfileFragment.getDictionaryHelper(this.profile);
            String str = null;
            Dictionary.Entry entry = this.cityEntry;
            if (entry != null) {
                str = entry.getId();
            }
            // The cities map is asked with the entry id, or with null when there was no entry; no
            // list for the key gives an empty list, never null.
            List<Dictionary.Entry> list = dictionaryHelper.getGlPostalCities().get(str);
            if (list == null) {
                return CollectionsKt.emptyList();
            }
            return list;
        }
    }
}
