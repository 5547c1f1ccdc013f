@file:JvmName("ExtensionsKt")

package app.extensions

import android.view.View
import android.widget.EditText
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.Observable

// Kotlin forms of the app.extensions helpers; each delegates to the Java class that holds the rule.

/** [Validators.isValidEmail], as a property. */
val String.isValidEmail: Boolean
    @JvmName("isValidEmailProperty") get() = Validators.isValidEmail(this)

fun String.isValidEmail(): Boolean = Validators.isValidEmail(this)

fun String.isValidPassword(): Boolean = Validators.isValidPassword(this)

/** Throttled clicks, see [ClickUtils]. */
fun View.clicks(): Observable<Unit> = ClickUtils.throttledClicks(this)

fun View.throttledClicks(): Observable<Unit> = ClickUtils.throttledClicks(this)

/** The field's text as a String: the current text on subscribe, then every change. */
fun EditText.textStringChanges(): Observable<String> = textChanges().map { it.toString() }

/** See [ConstraintApplier.updateConstraints]. */
fun Fragment.updateConstraints(layout: ConstraintLayout, block: ConstraintSet.(ConstraintScope) -> Unit) =
    ConstraintApplier.updateConstraints(layout, block)

fun Fragment.pixelSize(@DimenRes res: Int): Int = Dimens.getDimensionPixelSize(requireContext(), res)

fun View.getViewColor(@ColorRes res: Int): Int = Dimens.getColor(this, res)

fun View.getViewDimension(@DimenRes res: Int): Float = Dimens.getDimension(context, res)

fun View.getViewDimensionPixelSize(@DimenRes res: Int): Int = Dimens.getDimensionPixelSize(this, res)
