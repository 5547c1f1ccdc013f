/*
 * Two checks on what view bindings and numeric ids in code rely on. The first inflates or binds
 * every listed binding and collects each failure into one report. The second confirms that numbers
 * used as literals in code still name the expected resources. Both use a real Activity, built in
 * setUp, so layouts resolve with an activity context and its theme.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalbedor.clubtimmisa.R;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Each binding's layout holds every view its bind() looks up, with the class it casts to, so
 * inflate() or bind() returns instead of throwing. Bindings whose custom views do not compile yet
 * are left out.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {
    private Activity activity;
    private LayoutInflater inflater;

    @Before
    public void setUp() {
        // A Robolectric activity that has been fully set up supplies the themed context. The
        // inflater comes from it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        inflater = LayoutInflater.from(activity);
    }

    @Test
    public void everyBindingInflatesItsLayout() {
        // One shared parent. Because attachToRoot is false, the parent only supplies layout
        // params, and nothing is added to it.
        FrameLayout parent = new FrameLayout(activity);
        // LinkedHashMap keeps insertion order, so the failure report lists bindings in the order
        // they were added.
        Map<String, Function<LayoutInflater, ViewBinding>> bindings = new LinkedHashMap<>();
        bindings.put("ActionButton", i -> ActionButtonBinding.inflate(i, parent, false));
        bindings.put("ButtonBar", i -> ButtonBarBinding.inflate(i, parent, false));
        bindings.put("ButtonRow", i -> ButtonRowBinding.inflate(i, parent, false));
        bindings.put("ButtonText", i -> ButtonTextBinding.inflate(i, parent, false));
        bindings.put("CardItem", i -> CardItemBinding.inflate(i, parent, false));
        bindings.put("CardItem2", i -> CardItemBinding2.inflate(i, parent, false));
        bindings.put("ConstraintText", i -> ConstraintTextBinding.inflate(i, parent, false));
        bindings.put("DetailCard", i -> DetailCardBinding.inflate(i, parent, false));
        bindings.put("EditForm", i -> EditFormBinding.inflate(i, parent, false));
        bindings.put("FlightDetails", i -> FlightDetailsBinding.inflate(i, parent, false));
        bindings.put("Form", i -> FormBinding.inflate(i, parent, false));
        bindings.put("FormScreen", i -> FormScreenBinding.inflate(i, parent, false));
        bindings.put("FormScroll", i -> FormScrollBinding.inflate(i, parent, false));
        // FragmentForm's container holds the FR24 map fragment, so it inflates only in a fragment's
        // view (FlightsScreenTest opens it there).
        bindings.put("ImageRow", i -> ImageRowBinding.inflate(i, parent, false));
        bindings.put("ImageTextCard", i -> ImageTextCardBinding.inflate(i, parent, false));
        bindings.put("LanguageRow", i -> LanguageRowBinding.inflate(i, parent, false));
        bindings.put("LanguageTextPair", i -> LanguageTextPairBinding.inflate(i, parent, false));
        bindings.put("LinearRoot", i -> LinearRootBinding.inflate(i, parent, false));
        bindings.put("Recycler", i -> RecyclerBinding.inflate(i, parent, false));
        bindings.put("RecyclerView", i -> RecyclerViewBinding.inflate(i, parent, false));
        bindings.put("SearchBar", i -> SearchBarBinding.inflate(i, parent, false));
        bindings.put("SecondActionButton", i -> SecondActionButtonBinding.inflate(i, parent, false));
        bindings.put("SingleText", i -> SingleTextBinding.inflate(i, parent, false));
        bindings.put("SwitchRow", i -> SwitchRowBinding.inflate(i, parent, false));
        bindings.put("TextAndIcon", i -> TextAndIconBinding.inflate(i, parent, false));
        bindings.put("TextAndIconRow", i -> TextAndIconRowBinding.inflate(i, parent, false));
        bindings.put("TextRow", i -> TextRowBinding.inflate(i, parent, false));
        bindings.put("TextRows", i -> TextRowsBinding.inflate(i, parent, false));
        bindings.put("TextView", i -> TextViewBinding.inflate(i, parent, false));
        // The <merge> layouts inflated by number, as TravelInfoView and NoContentView do.
        bindings.put("DetailRow", i -> {
            ConstraintLayout host = new ConstraintLayout(activity);
            View.inflate(activity, 2131558514, host);
            return DetailRowBinding.bind(host);
        });
        bindings.put("TextPair", i -> {
            LinearLayout host = new LinearLayout(activity);
            View.inflate(activity, 2131558553, host);
            return TextPairBinding.bind(host);
        });

        StringBuilder failures = new StringBuilder();
        for (Map.Entry<String, Function<LayoutInflater, ViewBinding>> e : bindings.entrySet()) {
            // Each binding runs in its own try, so one broken layout does not hide the others.
            // RuntimeException covers errors thrown by inflate or bind, such as a missing view or
            // a wrong cast. AssertionError covers a null root.
            try {
                assertNotNull(e.getValue().apply(inflater).getRoot());
            } catch (RuntimeException | AssertionError ex) {
                failures.append(e.getKey()).append(": ").append(ex).append('\n');
            }
        }
        // A single fail reports every failing binding with its exception, one per line.
        if (failures.length() > 0) {
            fail(failures.toString());
        }
    }

    /**
     * Code that uses a literal number depends on the resources keeping that id. This test flags
     * any drift by comparing each number with its entry name or with R.id.
     */
    @Test
    public void numericIdsInTheCodeNameTheirResources() {
        Resources res = activity.getResources();
        // Layouts inflated or held by number.
        assertEquals("detail_row", res.getResourceEntryName(2131558514));
        assertEquals("text_pair", res.getResourceEntryName(2131558553));
        // The layout id held in a field is checked by name, like the inflated numbers above.
        assertEquals("main_screen_content", res.getResourceEntryName(resource.ids.LayoutIds.layoutId));
        // BaseFragment's toolbar and progress overlay lookups, and FlightSearchFragment's map container.
        assertEquals(2131362515, R.id.toolbar);
        assertEquals(2131362384, R.id.progress_overlay);
        assertEquals("form_fragment_container", res.getResourceEntryName(2131362170));
        // View tag keys and switch constants must be app ids.
        assertEquals("flagKey", res.getResourceEntryName(app.ui.tags.ResourceIds.flagKey));
        assertEquals("cleanupKey", res.getResourceEntryName(app.ui.tags.ResourceIds.cleanupKey));
        assertEquals("restorerTagKey", res.getResourceEntryName(app.restore.ViewIds.restorerTagKey));
        // The three switch constants must also be app ids, checked by their entry names.
        assertEquals("idFirst", res.getResourceEntryName(app.resources.ResourceIds.idFirst));
        assertEquals("idSecond", res.getResourceEntryName(app.resources.ResourceIds.idSecond));
        assertEquals("idThird", res.getResourceEntryName(app.resources.ResourceIds.idThird));
    }
}
