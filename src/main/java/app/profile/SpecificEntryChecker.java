/*
 * A predicate that reports whether a form card's item with id 1 currently holds one fixed
 * dictionary entry. The form item it is called on is ignored.
 */
package app.profile;

import com.dalbedor.clubtimmisa.model.dictionary.Dictionary;

import app.form.FormCardView;

final class SpecificEntryChecker extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final FormCardView formCard;

    SpecificEntryChecker(FormCardView formCardView) {
        super(1);
        this.formCard = formCardView;
    }

    public final Boolean invoke(FormCardView.FormItem specifyAt) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(specifyAt, "$this$null");
        Dictionary.Entry entry;
        // True when the value item with id 1 holds the dictionary entry with this id
        FormCardView.ValueItem valueItem = (FormCardView.ValueItem)this.formCard.getItemById(1);
        // A missing item, a missing value or a null id makes areEqual compare null with the
        // constant and return false. The cast above throws ClassCastException if item 1 is not a
        // ValueItem.
        return kotlin.jvm.internal.Intrinsics.areEqual((valueItem == null || (entry = (Dictionary.Entry)valueItem.getValue()) == null) ? null : entry.getId(), "2b5df0ae-112b-e911-a968-000d3ab6d651");
    }

    @Override
    public Object invoke(Object o) {
        return invoke((FormCardView.FormItem) o);
    }
}
