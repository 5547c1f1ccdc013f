/*
 * Wraps an AlertDialog.Builder so a caller can configure a dialog inside a setup function and have
 * it shown in one call. Companion.show creates the wrapper, runs setup against it, then creates
 * and shows the dialog. Each setter writes straight through to the one shared builder, so a later
 * call of the same setter replaces the earlier value. Static helpers turn Kotlin functions into
 * DialogInterface listeners. ListBuilder turns arbitrary items into an adapter whose rows show a
 * label chosen by the caller.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AlertDialogBuilder {
    /**
     * Stateless entry point used by the extension functions in DialogExtensionsKt.
     */
    public static final Companion companion = new Companion(null);
    private final AlertDialog.Builder builder;
    private final Context context;
    /**
     * Copies of the last values handed to the builder; the dialog itself takes them from the
     * builder.
     */
    private CharSequence message;
    private CharSequence title;
    private boolean cancelable;

    public static final class Companion {
        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        /**
         * Setup runs before create(), so everything it sets reaches the dialog. Setter calls made
         * on the returned wrapper afterwards change only the builder, not the dialog already
         * shown.
         */
        public final AlertDialogBuilder show(Context context, Function1 setup) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(setup, "setup");
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context, null);
            setup.invoke(alertDialogBuilder);
            alertDialogBuilder.getBuilder().create().show();
            return alertDialogBuilder;
        }
    }

    /**
     * Gathers the parts of a single-choice list. setListItems requires items and onSelect; label,
     * row layout and text view id are optional.
     */
    public static final class ListBuilder {
        public List<?> items;
        private Function1 label;
        public Function2 onSelect;
        /**
         * Layout resource for each row, passed to ArrayAdapter as its resource argument.
         */
        private int itemLayout = 17367043;
        /**
         * The default of 0 makes ArrayAdapter treat the whole row view as the TextView.
         */
        private int textViewId;

        /**
         * An inner class so that toString reads the enclosing builder's current label.
         */
        public final class ListItem {
            private final Object value;

            public ListItem(Object value) {
                this.value = value;
            }

            /**
             * ArrayAdapter displays each row through toString. The label must return a String.
             * With no label, or a null result, it falls back to String.valueOf, so a null item
             * shows "null". Example: with label { "#" + it }, item 5 shows "#5".
             */
            public String toString() {
                String str;
                Function1 label = ListBuilder.this.getLabel();
                if (label == null || (str = (String) label.invoke(this.value)) == null) {
                    str = String.valueOf(this.value);
                }
                return str;
            }
        }

        public final void setLabel(Function1 label) {
            this.label = label;
        }

        public final void setItems(List<?> list) {
            Intrinsics.checkNotNullParameter(list, "<set-?>");
            this.items = list;
        }

        public final void setOnSelect(Function2 onSelect) {
            Intrinsics.checkNotNullParameter(onSelect, "<set-?>");
            this.onSelect = onSelect;
        }

        public final Function1 getLabel() {
            return this.label;
        }

        /**
         * Wraps the items in list order, so adapter position i matches getItems().get(i). The
         * capacity follows the list size; 10 applies only to an Iterable that is not a Collection.
         * It throws through getItems if items was never set.
         */
        public final ArrayAdapter createAdapter(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            int resource = this.itemLayout;
            int textViewResourceId = this.textViewId;
            Iterable items = getItems();
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));
            Iterator it = items.iterator();
            while (it.hasNext()) {
                arrayList.add(new ListItem(it.next()));
            }
            return new ArrayAdapter(context, resource, textViewResourceId, arrayList);
        }

        /**
         * Throws UninitializedPropertyAccessException while the list is unset instead of returning
         * null.
         */
        public final List<?> getItems() {
            List list = this.items;
            if (list != null) {
                return list;
            }
            Intrinsics.throwUninitializedPropertyAccessException("items");
            return null;
        }

        public final Function2 getOnSelect() {
            Function2 onSelect = this.onSelect;
            if (onSelect != null) {
                return onSelect;
            }
            Intrinsics.throwUninitializedPropertyAccessException("onSelect");
            return null;
        }

        /**
         * Fails with a plain message before any adapter is built, rather than later with the
         * property-access exception.
         */
        public final void validate() {
            if (this.items == null) {
                throw new RuntimeException("items must be supplied");
            }
            if (this.onSelect == null) {
                throw new RuntimeException("onSelect must be supplied");
            }
        }
    }

    public /* synthetic */ AlertDialogBuilder(Context context, DefaultConstructorMarker defaultConstructorMarker) {
        this(context);
    }

    private static final void onNeutralButtonClick(Function1 onClick, DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(onClick, "$onClick");
        Intrinsics.checkNotNull(dialog);
        onClick.invoke(dialog);
    }

    /**
     * The dialog argument is ignored. This fires when the dialog is cancelled, for example by back
     * or by an outside touch while it is cancelable, not when a button closes it.
     */
    private static final void onCancel(Function0 onCancelled, DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(onCancelled, "$onCancelled");
        onCancelled.invoke();
    }

    private static final void onPositiveButtonClick(Function1 onClick, DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(onClick, "$onClick");
        Intrinsics.checkNotNull(dialog);
        onClick.invoke(dialog);
    }

    /**
     * which is the tapped adapter position and is looked up in the live items list. The list must
     * keep its order and size after setListItems. Example: tapping the third row passes
     * items.get(2).
     */
    private static final void onListItemClick(ListBuilder listBuilder, DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(listBuilder, "$it");
        Function2 onSelect = listBuilder.getOnSelect();
        Intrinsics.checkNotNull(dialog);
        onSelect.invoke(dialog, listBuilder.getItems().get(which));
    }

    public final void setTitle(CharSequence value) {
        this.title = value;
        this.builder.setTitle(value);
    }

    public final void setMessage(CharSequence value) {
        this.message = value;
        this.builder.setMessage(this.message);
    }

    public final void setCancelable(boolean value) {
        this.cancelable = value;
        this.builder.setCancelable(value);
    }

    /**
     * Calling this again replaces the earlier positive button; onClick receives the dialog.
     */
    public final void setPositiveButton(CharSequence text, Function1 onClick) {
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.builder.setPositiveButton(text, (dialog, which) -> onPositiveButtonClick(onClick, dialog, which));
    }

    public final void setCancelListener(Function0 onCancelled) {
        Intrinsics.checkNotNullParameter(onCancelled, "onCancelled");
        this.builder.setOnCancelListener(dialog -> onCancel(onCancelled, dialog));
    }

    public final void setNeutralButton(CharSequence text, Function1 onClick) {
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.builder.setNeutralButton(text, (dialog, which) -> onNeutralButtonClick(onClick, dialog, which));
    }

    public final AlertDialog.Builder getBuilder() {
        return this.builder;
    }

    /**
     * The order is setup, then validate, then the adapter, so a missing part fails before the
     * builder is touched. The adapter uses the builder's own context.
     */
    public final void setListItems(Function1 setup) {
        Intrinsics.checkNotNullParameter(setup, "setup");
        ListBuilder listBuilder = new ListBuilder();
        setup.invoke(listBuilder);
        listBuilder.validate();
        AlertDialog.Builder builder = this.builder;
        Context context = builder.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        builder.setAdapter(listBuilder.createAdapter(context), (dialog, which) -> onListItemClick(listBuilder, dialog, which));
    }

    private AlertDialogBuilder(Context context) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context);
    }

    /**
     * Call this during setup. It replaces any earlier custom view and positive button with the
     * EditText and an "OK" button. The text is read only when OK is pressed.
     */
    public final void showPrompt(String initialValue, Function1<? super String, kotlin.Unit> onConfirm) {
        Intrinsics.checkNotNullParameter(initialValue, "initialValue");
        Intrinsics.checkNotNullParameter(onConfirm, "onConfirm");
        EditText editText = new EditText(this.context);
        editText.setText((CharSequence) initialValue);
        this.builder.setView(editText);
        setPositiveButton("OK", (Function1) new TextConfirmAction(onConfirm, editText));
    }
}
