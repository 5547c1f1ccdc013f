/*
 * Entry points that open a dialog from a Context, a View or a RecyclerView ViewHolder. The View
 * and ViewHolder forms resolve a Context, taking the itemView's context for a holder, and pass it
 * down the chain to the companion show methods. Every path therefore runs setup before showing and
 * returns the builder it used.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class DialogExtensionsKt {
    /**
     * Unlike the alert path, this throws before anything is shown if setup leaves onSelect unset.
     */
    public static final DatePickerBuilder showDatePicker(Context context, Function1 setup) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(setup, "setup");
        return DatePickerBuilder.companion.show(context, setup);
    }

    public static final AlertDialogBuilder showAlertDialog(Context context, Function1 setup) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(setup, "setup");
        return AlertDialogBuilder.companion.show(context, setup);
    }

    public static final AlertDialogBuilder showAlertDialogForView(View view, Function1 setup) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(setup, "setup");
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        return showAlertDialog(context, setup);
    }

    public static final AlertDialogBuilder showAlertDialogForViewHolder(RecyclerView.ViewHolder viewHolder, Function1 setup) {
        Intrinsics.checkNotNullParameter(viewHolder, "<this>");
        Intrinsics.checkNotNullParameter(setup, "setup");
        View view = viewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        return showAlertDialogForView(view, setup);
    }
}
