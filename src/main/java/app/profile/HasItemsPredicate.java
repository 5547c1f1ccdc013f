/*
 * Reports whether a selector currently has anything to choose from, by calling its items provider
 * on every check so that a replaced provider is seen.
 */
package app.profile;

import app.form.FormCardView;

import java.util.Collection;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class HasItemsPredicate extends Lambda implements Function1 {
    final FormCardView.SelectorItem selector;

    HasItemsPredicate(FormCardView.SelectorItem selector) {
        super(1);
        this.selector = selector;
    }

    public final Boolean hasItems(FormCardView.FormItem item) {
        Intrinsics.checkNotNullParameter(item, "$this$null");
        // The tested item itself is ignored; only the captured selector's current items decide the
        // answer.
        return Boolean.valueOf(!((Collection) this.selector.getItemsProvider().invoke()).isEmpty());
    }

    @Override
    public Object invoke(Object o) {
        return hasItems((FormCardView.FormItem) o);
    }
}
