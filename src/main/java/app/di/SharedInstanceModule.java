/*
 * Exposes the process-wide object returned by LanguageCenter.getInstance so it can be injected;
 * each call returns whatever getInstance gives, checked for null.
 */
package app.di;

import kotlin.jvm.internal.Intrinsics;
import com.selrarel.languagecenter.LanguageCenter;

public final class SharedInstanceModule {
    public static final SharedInstanceModule INSTANCE = new SharedInstanceModule();

    private SharedInstanceModule() {
    }

    public final LanguageCenter provideSharedInstance() {
        LanguageCenter languageCenter = LanguageCenter.getInstance();
        Intrinsics.checkNotNullExpressionValue(languageCenter, "getInstance(...)");
        return languageCenter;
    }
}
