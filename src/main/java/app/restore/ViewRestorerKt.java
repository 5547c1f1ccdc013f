/*
 * Stores the owner as a tag on the view under ViewIds.restorerTagKey, so code holding the view can
 * retrieve it.
 */
package app.restore;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public abstract class ViewRestorerKt {
    public static final void bindRestorer(View view, RestorableOwner owner) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setTag(ViewIds.restorerTagKey, owner);
    }
}
