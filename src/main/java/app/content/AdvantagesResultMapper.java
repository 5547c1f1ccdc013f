/*
 * Wraps the advantages list in a DataSource.Result as one shared one-argument function;
 * AdvantagesSource.load maps its loaded list through it.
 */
package app.content;

import app.data.DataSource;

import com.dalbedor.clubtimmisa.model.advantages.Advantage;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class AdvantagesResultMapper extends Lambda implements Function1 {
    public static final AdvantagesResultMapper INSTANCE = new AdvantagesResultMapper();

    AdvantagesResultMapper() {
        super(1);
    }

    public final DataSource.Result invoke(ArrayList<Advantage> it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        // The source argument is null here, unlike the remote mappers, which pass
        // Repository.Source.REMOTE.
        return new DataSource.Result(it, null, 0L, 6, null);
    }

    @Override
    public Object invoke(Object p1) {
        return invoke((ArrayList<Advantage>) p1);
    }
}
