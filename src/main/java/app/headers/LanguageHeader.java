/*
 * Interceptor that tags each request with the device language taken from LanguageCenter and with
 * an API key from AppConfig. Both values are read once, when the interceptor is built, so a later
 * change of language is not reflected in requests.
 */
package app.headers;

import kotlin.collections.CollectionsKt;

import com.selrarel.languagecenter.LanguageCenter;

import config.AppConfig;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class LanguageHeader extends HeaderInterceptor {
    public LanguageHeader(AppConfig config) {
        super(createHeaders(config));
    }

    private static List<Header> createHeaders(AppConfig appConfig) {
        Intrinsics.checkNotNullParameter(appConfig, "config");
        LanguageCenter instance = LanguageCenter.getInstance();
        String language = instance.getLanguage();
        Intrinsics.checkNotNullExpressionValue(language, "getLanguage(...)");

        // Mask 4 turns the false argument into unique = true, so both headers replace any existing
        // value with the same name.
        return CollectionsKt.listOf(new Header[]{
                new Header("Accept-Language", language,false, 4,null),
                new Header("Api-Key",appConfig.getEncodedKey(),false, 4, null)});
    }


}
