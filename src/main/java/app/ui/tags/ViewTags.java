/*
 * Attaches one ViewTag to each view under a fixed tag key, creating it on first access, and
 * disposes those tags across a whole view tree or across a group's direct children. A second key
 * stores a boolean flag on a view.
 */
package app.ui.tags;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewGroupKt;
import androidx.core.view.ViewKt;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public abstract class ViewTags {
    private static final int cleanupKey = ResourceIds.cleanupKey;
    private static final int flagKey = ResourceIds.flagKey;

    public static final void disposeDescendants(View descendants) {
        Intrinsics.checkNotNullParameter(descendants, "<this>");
        // getAllViews yields the view itself and all of its descendants, so the root's tag is
        // disposed too.
        Iterator iterator = ViewKt.getAllViews(descendants).iterator();
        while (iterator.hasNext()) {
            getOrCreateTag((View) iterator.next()).dispose();
        }
    }

    public static final void disposeChildren(ViewGroup childViews) {
        Intrinsics.checkNotNullParameter(childViews, "<this>");
        // Covers only direct children; deeper descendants are left untouched.
        Iterator iterator = ViewGroupKt.getChildren(childViews).iterator();
        while (iterator.hasNext()) {
            getOrCreateTag((View) iterator.next()).dispose();
        }
    }

    private static final ViewTag getOrCreateTag(View viewTag) {
        int key = cleanupKey;
        // Reusing the stored tag keeps one ViewTag per view, though a view visited by a dispose
        // pass gains a tag if it had none; the cast requires that nothing else is stored under
        // this key.
        Object existing = viewTag.getTag(key);
        if (existing == null) {
            existing = new ViewTag();
            viewTag.setTag(key, (Object) existing);
        }
        return (ViewTag) existing;
    }

    public static final void setFlag(View flag, boolean value) {
        Intrinsics.checkNotNullParameter(flag, "<this>");
        // Stores a boxed Boolean, so readers of flagKey get a Boolean or null.
        flag.setTag(flagKey, Boolean.valueOf(value));
    }
}
