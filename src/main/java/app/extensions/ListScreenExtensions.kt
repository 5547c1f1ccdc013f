@file:JvmName("ListScreenExtensionsKt")

package app.extensions

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable
import org.joda.time.DateTime

/** Vertical linear layout for a list screen. */
fun RecyclerView.applyLayoutManager() = RecyclerViews.setupLayoutManager(this)

/** Rows change in place, without the default change animations. */
fun RecyclerView.applyItemAnimator() = RecyclerViews.disableItemAnimations(this)

/** Dividers between the rows. */
fun RecyclerView.applyDecorations() = RecyclerViews.addDividers(this)

/** Clicks, with repeated taps inside the default window dropped. */
fun View.debouncedClicks(): Observable<Unit> = ClickUtils.throttledClicks(this)

/** Date and time ("dd.MM.yyyy HH:mm") in the DateTime's own zone. */
fun formatDateTime(dateTime: DateTime): String = DateFormatter.formatDateTime(dateTime.toLocalDateTime())

/** The translated text for the key string resource, or the fallback string resource. */
fun localizedString(keyRes: Int, fallbackRes: Int): String = StringResources.getString(keyRes, fallbackRes)

/** The non-empty parts joined with a space. */
fun joinText(vararg parts: CharSequence?): String =
    parts.filter { !it.isNullOrEmpty() }.joinToString(" ")

/** Shows (VISIBLE) or hides (GONE) the view with [id] in this constraint set. */
fun ConstraintSet.setVisible(id: Int, visible: Boolean) =
    setVisibility(id, if (visible) View.VISIBLE else View.GONE)

/** Edits this layout's constraints in place; see [ConstraintApplier.updateConstraints]. */
fun ConstraintLayout.updateConstraints(block: ConstraintSet.(ConstraintScope) -> Unit) =
    ConstraintApplier.updateConstraints(this, block)
