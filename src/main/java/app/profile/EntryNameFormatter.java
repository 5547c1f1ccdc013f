/*
 * Renders a dictionary entry as its English name text; the class exposes a single shared INSTANCE,
 * as it holds no state.
 */
package app.profile;

import com.dalbedor.clubtimmisa.model.dictionary.Dictionary;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class EntryNameFormatter extends Lambda implements Function1 {
    public static final EntryNameFormatter INSTANCE = new EntryNameFormatter();

    EntryNameFormatter() {
        super(1);
    }

    public final String formatEnName(Dictionary.Entry it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // String.valueOf turns a null name into the text "null", so the result is never null.
        return String.valueOf(it.getEn());
    }

    @Override
    public Object invoke(Object o) {
        return formatEnName((Dictionary.Entry) o);
    }
}
