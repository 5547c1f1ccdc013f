/*
 * Builds the advantage list from string resources and offers it as a DataSource named
 * "advantages". load puts off reading until subscription, then maps the list to a Result through
 * AdvantagesResultMapper.
 */
package app.content;

import app.data.DataSource;
import app.extensions.StringResources;

import com.dalbedor.clubtimmisa.model.advantages.Advantage;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Maybe;

import kotlin.text.StringsKt;

public final class AdvantagesSource extends DataSource {
    public AdvantagesSource() {
        super("advantages");
    }

    /**
     * Checks slots 1 to 10 and keeps a slot only when its title is not blank and not the
     * "DISABLED" default, so a missing title drops the slot; e.g. titles only for slots 1 and 3
     * give two entries in that order.
     */
    private static final ArrayList<Advantage> loadAdvantages() {
        ArrayList<Advantage> result = new ArrayList<>(10);
        final int MAX_ADVANTAGES = 10;

        for (int i = 1; i <= MAX_ADVANTAGES; i++) {
            String url = StringResources.getString("advantages.imageurl" + i, "URL " + i);
            String title = StringResources.getString("advantages.title" + i, "DISABLED");
            String text = StringResources.getString("advantages.text" + i, "Text " + i);
            if (!StringsKt.isBlank(title) && !Intrinsics.areEqual(title, "DISABLED")) {
                result.add(new Advantage(url, title, text));
            }
        }
        return result;
    }

    private static final DataSource.Result mapToResult$lambda(final kotlin.jvm.functions.Function1 function1, final Object p0) {
        return (DataSource.Result) function1.invoke(p0);
    }

    @Override
    protected Maybe load() {
        Maybe fromCallable = Maybe.fromCallable(AdvantagesSource::loadAdvantages);
        kotlin.jvm.functions.Function1 mapper = AdvantagesResultMapper.INSTANCE;
        return fromCallable.map(o -> mapToResult$lambda(mapper, o));
    }

}
