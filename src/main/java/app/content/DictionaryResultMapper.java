/*
 * Wraps a loaded Dictionary, unchanged, in a DataSource.Result marked Repository.Source.REMOTE;
 * DictionarySource maps its API result through this shared instance.
 */
package app.content;

import app.data.DataSource;
import app.repository.Repository;

import com.dalbedor.clubtimmisa.model.dictionary.Dictionary;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class DictionaryResultMapper extends Lambda implements Function1 {
    public static final DictionaryResultMapper INSTANCE = new DictionaryResultMapper();

    DictionaryResultMapper() {
        super(1);
    }

    public final DataSource.Result invoke(Dictionary it) {
        // A null dictionary throws here; the generic invoke throws ClassCastException for any
        // other type.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        return new DataSource.Result(it, Repository.Source.REMOTE, 0L, 4, null);
    }

    @Override
    public Object invoke(Object p1) {
        return invoke((Dictionary)p1);
    }
}
