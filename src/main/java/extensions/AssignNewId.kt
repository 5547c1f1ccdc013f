package extensions

import android.view.View
import app.extensions.ViewExtensions

/** Gives the view a fresh generated id (see [ViewExtensions.assignNewId]). */
fun View.assignNewId() = ViewExtensions.assignNewId(this)
