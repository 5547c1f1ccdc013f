package app.headers;

import Y4.o_2;

import app.language.LanguageCenter;

import config.AppConfig;

import l5.l_2;

import java.util.List;

public final class LanguageHeader extends HeaderInterceptor {
    public LanguageHeader(AppConfig config) {
        super(createHeaders(config));
    }

    private static List<Header> createHeaders(AppConfig appConfig) {
        l_2.f(appConfig, "config");
        // The language is read once, when the interceptor is built, so a later language change
        // never reaches requests sent through this instance.
        LanguageCenter instance = LanguageCenter.getInstance();
        String language = instance.getLanguage();
        l_2.e(language, "getLanguage(...)");

        // Mask 4 forces unique to true for both headers, even though false is passed.
        return o_2.k(new Header[]{
                new Header("Accept-Language", language,false, 4,null),
                new Header("Api-Key",appConfig.getEncodedKey(),false, 4, null)});
    }


}
