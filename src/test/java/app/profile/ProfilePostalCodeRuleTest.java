/*
 * Tests PostalCodeWriter on a ProfileFragment that is built by hand and never attached to an
 * activity. The dictionary is fetched from the test server through the public UserApi. The
 * fragment is then given that dictionary, an empty PatchUserBody and, through reflection, a
 * DictionaryHelper. The writer reads the country from a FormCardView and writes the postal code,
 * city and airport into the patch body and the card.
 */
package app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.dalbedor.clubtimmisa.app.StandInServers;
import com.dalbedor.clubtimmisa.model.dictionary.Dictionary;
import com.dalbedor.clubtimmisa.model.dictionary.DictionaryHelper;
import com.dalbedor.clubtimmisa.service.request.PatchUserBody;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import app.api.UserApi;
import app.di.DateTimeAdapterProvider;
import app.di.GsonProvider;
import app.di.LocalDateAdapterProvider;
import app.di.PublicApiProvider;
import app.di.PublicHttpClientProvider;
import app.di.UtcDateTimeAdapterProvider;
import app.form.FormCardView;
import config.AppConfig;

/**
 * The profile's postal code rule, on the stand-in server's dictionary: in Denmark a known postal
 * code fills in the city and the nearest airport; an unknown one clears the city and sets no
 * airport ("0").
 */
@RunWith(RobolectricTestRunner.class)
public class ProfilePostalCodeRuleTest {
    @Rule
    public final StandInServers servers = new StandInServers();
    private ProfileFragment fragment;
    private FormCardView card;
    private FormCardView.InputFieldItem cityItem;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppConfig config = new AppConfig(context);
        // UserApi is assembled from the same providers used elsewhere: the public HTTP client and
        // a Gson carrying three date adapters. blockingGet waits for the dictionary.
        UserApi api = PublicApiProvider.providePublicApi(config, PublicHttpClientProvider.provideHttpClient(config),
                GsonProvider.provideGson(DateTimeAdapterProvider.provideAdapter(),
                        UtcDateTimeAdapterProvider.provideAdapter(), LocalDateAdapterProvider.provideAdapter()));
        Dictionary dictionary = api.getDictionary().blockingGet();

        fragment = new ProfileFragment();
        fragment.dictionary = dictionary;
        fragment.patchBody = new PatchUserBody();
        // The helper is written through reflection with setAccessible, since the test cannot
        // assign this field directly.
        Field helper = ProfileFragment.class.getDeclaredField("dictionaryHelper");
        helper.setAccessible(true);
        helper.set(fragment, new DictionaryHelper(dictionary));

        // The country selector's value provider always returns the Denmark entry, so every postal
        // code below is handled under the Danish rule.
        Dictionary.Entry denmark = dictionary.getCountries().get(Dictionary.COUNTRY_ID_DENMARK);
        card = new FormCardView(context);
        // The card holds just two items, a country selector with id 1 and a city field with id 3
        // that starts empty.
        card.setup(c -> {
            FormCardView.SelectorItem country = new FormCardView.SelectorItem();
            country.setItemId(1);
            country.setCurrentValueProvider(item -> denmark);
            cityItem = new FormCardView.InputFieldItem();
            cityItem.setItemId(3);
            cityItem.setCurrentValueProvider(item -> "");
            card.getItems().add(country);
            card.getItems().add(cityItem);
            return kotlin.Unit.INSTANCE;
        });
    }

    @Test
    public void danishPostalCodeFillsCityAndAirportUnknownOneClearsThem() throws Exception {
        PostalCodeWriter writer = new PostalCodeWriter(fragment, card);
        FormCardView.InputFieldItem postalItem = new FormCardView.InputFieldItem();

        // 2300 is known, so the postal code, the CPH airport and the city are all written; 9999 is
        // unknown, so the airport becomes "0" and the city is cleared; null sets the postal code
        // back to null.
        writer.invoke(postalItem, "2300");
        assertEquals("2300", fragment.patchBody.getPostalCode());
        assertEquals("CPH", fragment.patchBody.getClosestAirport());
        assertEquals("København S", cityItem.getValue());

        writer.invoke(postalItem, "9999");
        assertEquals("9999", fragment.patchBody.getPostalCode());
        assertEquals("0", fragment.patchBody.getClosestAirport());
        assertEquals("", cityItem.getValue());

        writer.invoke(postalItem, null);
        assertNull(fragment.patchBody.getPostalCode());
    }
}
