/*
 * Builds a real dialog through the showAlertDialog extension on a Robolectric activity, with Java
 * lambdas in place of the Kotlin builder blocks, and inspects the AlertDialog it shows. One test
 * taps a list row and checks that the select callback receives the enum value behind the row and
 * can dismiss the dialog. The other checks that a list given items but no select callback makes
 * the call throw.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AlertDialogBuilderTest {

    /**
     * Three values give a list of three rows, and each row's label is derived from the value's
     * name.
     */
    enum Environment { TEST, STAGING, PRODUCTION }

    @Test
    public void listDialogShowsItemLabelsAndReportsTheTappedItem() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<Object> selected = new ArrayList<>();

        // From Java every Kotlin function block must return Unit.INSTANCE; the parameters are cast
        // to the builder types before use.
        DialogExtensionsKt.showAlertDialog(activity, builder -> {
            AlertDialogBuilder alert = (AlertDialogBuilder) builder;
            alert.setTitle("Environment");
            alert.setListItems(list -> {
                AlertDialogBuilder.ListBuilder selector = (AlertDialogBuilder.ListBuilder) list;
                selector.setItems(Arrays.asList(Environment.values()));
                selector.setLabel(item -> ((Environment) item).name().toLowerCase());
                selector.setOnSelect((dialog, item) -> {
                    selected.add(item);
                    ((DialogInterface) dialog).dismiss();
                    return Unit.INSTANCE;
                });
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
        // The show is only checked after the main looper has run its pending work.
        ShadowLooper.idleMainLooper();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView listView = ((AlertDialog) dialog).getListView();
        ListAdapter adapter = listView.getAdapter();
        assertEquals(3, adapter.getCount());
        // The adapter's items print as the labels: TEST becomes "test" through the label function.
        assertEquals("test", adapter.getItem(0).toString());
        assertEquals("production", adapter.getItem(2).toString());

        // Position 1 is STAGING, the middle value of the enum.
        listView.performItemClick(listView.getChildAt(1), 1, adapter.getItemId(1));
        ShadowLooper.idleMainLooper();

        // The callback gets the item itself, not its label.
        assertEquals(Arrays.asList(Environment.STAGING), selected);
        // The dialog is closed only because the select callback dismissed it.
        assertFalse(dialog.isShowing());
    }

    /**
     * The list has items but no select callback; the test expects showAlertDialog to throw a
     * RuntimeException for that.
     */
    @Test(expected = RuntimeException.class)
    public void listWithoutSelectionCallbackIsRejectedBeforeShowing() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DialogExtensionsKt.showAlertDialog(activity, builder -> {
            ((AlertDialogBuilder) builder).setListItems(list -> {
                ((AlertDialogBuilder.ListBuilder) list).setItems(Arrays.asList("a", "b"));
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
    }
}
