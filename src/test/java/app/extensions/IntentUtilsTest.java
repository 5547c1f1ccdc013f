/*
 * Starts a mail intent from a Robolectric activity through openMail and reads back the recorded
 * intent. Then it makes Robolectric refuse intents no app resolves and checks that openMail
 * reports false instead of throwing.
 */
package app.extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntentUtilsTest {

    @Test
    public void mailOpensAMailtoIntentAndReportsFalseWhenNoAppTakesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Mask 2 leaves the boolean argument at its default; the call reports true when the intent
        // was started.
        assertTrue(IntentUtils.openMail$default(activity, "help@example.com", false, 2, null));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, started.getAction());
        assertEquals("mailto:help@example.com", started.getDataString());

        // With no app installed for the intent, startActivity throws ActivityNotFoundException.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With activity checks on, starting the mailto intent fails, and the call reports false.
        assertFalse(IntentUtils.openMail$default(activity, "help@example.com", false, 2, null));
    }
}
