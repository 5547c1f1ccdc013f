/*
 * Maps a dictionary entry to a display label by taking the entry's English text, whatever the app
 * language is. The shared INSTANCE holds no state, so it can be reused freely.
 */
package app.profile;

import com.dalbedor.clubtimmisa.model.dictionary.Dictionary;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CountryCodeLabelMapper extends Lambda implements Function1 {
    public static final CountryCodeLabelMapper INSTANCE = new CountryCodeLabelMapper();

    CountryCodeLabelMapper() {
        super(1);
    }

    public final String entryToEnglishLabel(Dictionary.Entry entry) {
        // Fails fast on a null entry before reading its text.
        Intrinsics.checkNotNullParameter(entry, "it");
        return String.valueOf(entry.getEn());
    }

    @Override
    public Object invoke(Object obj) {
        return entryToEnglishLabel((Dictionary.Entry) obj);
    }
}
