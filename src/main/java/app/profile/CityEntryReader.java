/*
 * Reads the user's stored city from the fragment and wraps it as a Dictionary.Entry, for a form
 * item whose value is an entry rather than plain text.
 */
package app.profile;

import app.form.FormCardView;

import com.dalbedor.clubtimmisa.model.dictionary.Dictionary;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CityEntryReader extends Lambda implements Function1 {
    final ProfileFragment fragment;

    CityEntryReader(ProfileFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    /**
     * The item argument is only checked for null; a missing city yields null rather than an entry,
     * and otherwise the entry is built from an empty string and the city text.
     */
    public final Dictionary.Entry readCityEntry(FormCardView.ValueItem it) {
        Dictionary.Entry entry;
        Intrinsics.checkNotNullParameter(it, "it");
        String city = ProfileFragment.getUser(fragment).getCity();
        if (city != null) {
            entry = new Dictionary.Entry("", city);
        } else {
            entry = null;
        }
        return entry;
    }

    @Override
    public Object invoke(Object o) {
        return readCityEntry((FormCardView.ValueItem) o);
    }
}
