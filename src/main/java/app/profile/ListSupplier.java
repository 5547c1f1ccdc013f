/*
 * Hands back the same list captured at construction on every call, a fixed items provider for
 * selectors.
 */
package app.profile;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ListSupplier extends Lambda implements Function0 {
    final List items;

    ListSupplier(List items) {
        super(0);
        this.items = items;
    }

    @Override
    public final List invoke() {
        return this.items;
    }
}
