@file:JvmName("DialogsKt")

package app.dialog

import android.content.Context
import android.content.DialogInterface
import androidx.recyclerview.widget.RecyclerView

/**
 * Kotlin forms of the dialog helpers (the Java statics in DialogExtensionsKt and DialogButtonsKt
 * cannot be called as extensions). Each show function shows the dialog at once.
 */
fun Context.showAlertDialog(setup: AlertDialogBuilder.() -> Unit): AlertDialogBuilder =
    DialogExtensionsKt.showAlertDialog(this) { builder: Any? ->
        (builder as AlertDialogBuilder).setup()
        Unit
    }

/** The same dialog, with the context passed as an argument. */
@JvmName("showAlertDialogIn")
fun showAlertDialog(context: Context, setup: AlertDialogBuilder.() -> Unit): AlertDialogBuilder =
    context.showAlertDialog(setup)

/** A dialog hosted by the context of the row's view. */
fun RecyclerView.ViewHolder.alert(setup: AlertDialogBuilder.() -> Unit): AlertDialogBuilder =
    itemView.context.showAlertDialog(setup)

fun Context.showDatePicker(setup: DatePickerBuilder.() -> Unit): DatePickerBuilder =
    DialogExtensionsKt.showDatePicker(this) { builder: Any? ->
        (builder as DatePickerBuilder).setup()
        Unit
    }

/** Positive button that only dismisses the dialog. */
fun AlertDialogBuilder.addOkButton() {
    DialogButtonsKt.addOkButton(this)
}

fun AlertDialogBuilder.title(text: CharSequence) {
    setTitle(text)
}

/**
 * Turns the dialog into a list of items; a tap calls onSelect with the dialog and the item.
 * Items and onSelect are required.
 */
fun <T> AlertDialogBuilder.selector(setup: SelectorBuilder<T>.() -> Unit) {
    val selector = SelectorBuilder<T>().apply(setup)
    setListItems { list: Any? ->
        val listBuilder = list as AlertDialogBuilder.ListBuilder
        selector.itemList?.let { listBuilder.setItems(it) }
        selector.labelFn?.let { label ->
            @Suppress("UNCHECKED_CAST")
            listBuilder.setLabel { item: Any? -> label(item as T) }
        }
        selector.selectFn?.let { onSelect ->
            listBuilder.setOnSelect { dialog: Any?, item: Any? ->
                @Suppress("UNCHECKED_CAST")
                onSelect(dialog as DialogInterface, item as T)
                Unit
            }
        }
        Unit
    }
}

/** Typed setup of a list dialog (see selector). */
class SelectorBuilder<T> {
    internal var itemList: List<T>? = null
    internal var labelFn: ((T) -> String)? = null
    internal var selectFn: ((DialogInterface, T) -> Unit)? = null

    fun setItems(items: List<T>) {
        itemList = items
    }

    fun items(items: List<T>) = setItems(items)

    /** Text shown for an item; toString() without it. */
    fun label(label: (T) -> String) {
        labelFn = label
    }

    fun setOnSelect(onSelect: (DialogInterface, T) -> Unit) {
        selectFn = onSelect
    }

    fun onSelect(onSelect: (DialogInterface, T) -> Unit) = setOnSelect(onSelect)
}
