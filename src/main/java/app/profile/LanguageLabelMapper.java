/*
 * Labels a dictionary entry in the app's current language. At each call it asks the LanguageCenter
 * singleton for the language code and reads the entry's text under that code, so labels follow a
 * language switch without rebuilding the mapper.
 */
package app.profile;

import com.selrarel.languagecenter.LanguageCenter;

import com.dalbedor.clubtimmisa.model.dictionary.Dictionary;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class LanguageLabelMapper extends Lambda implements Function1 {
    public static final LanguageLabelMapper INSTANCE = new LanguageLabelMapper();

    LanguageLabelMapper() {
        super(1);
    }

    public final String entryToLanguageName(Dictionary.Entry entry) {
        Intrinsics.checkNotNullParameter(entry, "entry");
        String language = LanguageCenter.getInstance().getLanguage();
        Intrinsics.checkNotNullExpressionValue(language, "getLanguage(...)");
        return entry.get(language);
    }

    @Override
    public Object invoke(Object obj) {
        return entryToLanguageName((Dictionary.Entry) obj);
    }
}
