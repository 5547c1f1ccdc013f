/*
 * Declares the HTTP endpoints that Retrofit turns into requests against the client's base URL;
 * each method returns a Call that sends nothing until it is executed or enqueued.
 */
package translation.api;

import com.selrarel.languagecenter.model.Language;
import com.selrarel.languagecenter.model.Translation;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface TranslationApi {

    /**
     * All five arguments go in a form-encoded body, and Retrofit omits any field passed as null.
     */
    @FormUrlEncoded
    @POST("string")
    Call<Translation> postTranslation(@Field("platform") String platformName, @Field("category") String categoryName, @Field("key") String keyName, @Field("value") String value, @Field("comment") String comment);

    /**
     * Each argument becomes a query parameter, and a null argument is left out of the URL.
     */
    @GET("strings")
    Call<List<Translation>> getTranslations(@Query("platform") String platformName, @Query("language") String languageName, @Query("indexing") String indexing, @Query("timestamp") String timestamp);

    @GET("languages")
    Call<List<Language>> getLanguages(@Query("timestamp") String timestamp);
}
