/*
 * Keeps a per-view list of pending items, and dispose looks at the last one; with an empty list,
 * which is the state after construction, dispose returns at once.
 */
package app.ui.tags;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

final class ViewTag {
    private final ArrayList pending = new ArrayList();

    public ViewTag() {}

    public final void dispose() {
        int lastIndex = CollectionsKt.getLastIndex(pending);
        if (-1 >= lastIndex) {
            return;
        }
        pending.get(lastIndex);
        throw null;
    }
}
