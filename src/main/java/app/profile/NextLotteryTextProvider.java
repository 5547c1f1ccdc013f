/*
 * Formats the date of the user's next lottery into a singular or plural string resource for
 * display in a form value item.
 */
package app.profile;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.model.user.User;

import app.extensions.DateFormatter;
import app.extensions.StringResources;
import app.form.FormCardView;

import java.util.Arrays;

import org.joda.time.DateTime;

final class NextLotteryTextProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final ProfileFragment fragment;

    NextLotteryTextProvider(ProfileFragment profileFragment) {
        super(1);
        this.fragment = profileFragment;
    }

    public final String invoke(FormCardView.ValueItem item) {
        User user;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "it");
        // The pattern is chosen from resource ids alone, before the user is read, so it does not
        // depend on the date.
        String pluralString = StringResources.getPluralString(R.string.entry_next_lottery_value, R.string.entry_next_lottery_value_plural);
        Object[] objArr = new Object[1];
        ProfileFragment fragment = this.fragment;
        user = fragment.user;
        // Throws UninitializedPropertyAccessException if the user is unassigned, before any
        // formatting is done.
        if (user == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("user");
            user = null;
        }
        DateTime nextLottery = user.getNextLottery();
        String format;
        // A null date, or a null result from DateFormatter.format, falls back to an empty string,
        // so the pattern is filled with "" rather than "null".
        if (nextLottery == null || (format = DateFormatter.format(nextLottery)) == null) {
            format = "";
        }
        objArr[0] = format;
        // The formatted date is the only format argument.
        String format2 = String.format(pluralString, Arrays.copyOf(objArr, 1));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(format2, "format(...)");
        return format2;
    }

    @Override
    public Object invoke(Object o) {
        return invoke((FormCardView.ValueItem) o);
    }
}
