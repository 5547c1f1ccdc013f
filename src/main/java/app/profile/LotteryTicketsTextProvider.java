/*
 * Builds the lottery ticket count text for a form value item. It chooses between the singular and
 * plural string resources and formats the count into the chosen one.
 */
package app.profile;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.model.user.User;

import app.extensions.StringResources;
import app.form.FormCardView;

import java.util.Arrays;

final class LotteryTicketsTextProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final ProfileFragment fragment;

    LotteryTicketsTextProvider(ProfileFragment profileFragment) {
        super(1);
        this.fragment = profileFragment;
    }

    public final String invoke(FormCardView.ValueItem item) {
        User user;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "it");
        ProfileFragment fragment = this.fragment;
        user = fragment.user;
        if (user == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("user");
            user = null;
        }
        Integer lotteryTicketsCount = user.getLotteryTicketsCount();
        // A missing count is shown as zero, so the text never contains "null".
        int intValue = lotteryTicketsCount != null ? lotteryTicketsCount.intValue() : 0;
        // StringResources.getPluralString picks one of the two resources, and the count is the
        // only format argument; for example, 3 tickets fills the chosen pattern with 3.
        // Arrays.copyOf builds the one-element varargs array.
        String format = String.format(StringResources.getPluralString(R.string.entry_lottery_tickets_value, R.string.entry_lottery_tickets_value_plural), Arrays.copyOf(new Object[]{Integer.valueOf(intValue)}, 1));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }

    @Override
    public Object invoke(Object o) {
        return invoke((FormCardView.ValueItem) o);
    }
}
