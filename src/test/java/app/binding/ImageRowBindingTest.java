/*
 * Inflates one app layout through its generated binding in a plain Robolectric activity. It then
 * checks that the bound views sit under the root, which shows that the resources and the manifest
 * theme resolve.
 */
package app.binding;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The resource step and the manifest's theme: an app layout inflates through its binding. */
@RunWith(RobolectricTestRunner.class)
public class ImageRowBindingTest {
    @Test
    public void inflatesImageRowUnderTheAppTheme() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageRowBinding binding = ImageRowBinding.inflate(LayoutInflater.from(activity));
        // The parent checks prove that divider and icon are direct children of the root, not
        // merely found somewhere in it.
        assertSame(binding.getRoot(), binding.divider.getParent());
        assertSame(binding.getRoot(), binding.icon.getParent());
        assertTrue(binding.getRoot().getContext().getTheme() != null);
    }
}
