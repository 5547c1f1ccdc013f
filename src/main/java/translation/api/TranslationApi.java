package translation.api;

import com.selrarel.languagecenter.model.Language;
import com.selrarel.languagecenter.model.Translation;

import java.util.List;

import m6.b_2;
import p6.c_2;
import p6.e_2;
import p6.f_2;
import p6.o_2;
import p6.t_2;

/**
 * Every parameter is a String, so timestamps and indexing values are sent as text, and the caller
 * must format them.
 */
public interface TranslationApi {

    @e_2
    @o_2("string")
    b_2<Translation> postTranslation(@c_2("platform") String platformName, @c_2("category") String categoryName, @c_2("key") String keyName, @c_2("value") String value, @c_2("comment") String comment);

    @f_2("strings")
    b_2<List<Translation>> getTranslations(@t_2("platform") String platformName, @t_2("language") String languageName, @t_2("indexing") String indexing, @t_2("timestamp") String timestamp);

    @f_2("languages")
    b_2<List<Language>> getLanguages(@t_2("timestamp") String timestamp);
}
