package app.content;

import app.data.DataSource;
import app.extensions.StringResources;

import com.dalbedor.clubtimmisa.model.advantages.Advantage;

import java.util.ArrayList;

import l5.l_2;

import s4.m_2;

import t5.f_2;

public final class AdvantagesSource extends DataSource {
    public AdvantagesSource() {
        super("advantages");
    }

    private static final ArrayList<Advantage> loadAdvantages() {
        ArrayList<Advantage> result = new ArrayList<>(10);
        final int MAX_ADVANTAGES = 10;

        // Indices are 1-based, so keys run from "advantages.title1" to "advantages.title10".
        for (int i = 1; i <= MAX_ADVANTAGES; i++) {
            String url = StringResources.getString("advantages.imageurl" + i, "URL " + i);
            String title = StringResources.getString("advantages.title" + i, "DISABLED");
            String text = StringResources.getString("advantages.text" + i, "Text " + i);
            // Only titles passing both checks become entries. A missing title defaults to
            // "DISABLED".
            if (!f_2.m(title) && !l_2.a(title, "DISABLED")) {
                result.add(new Advantage(url, title, text));
            }
        }
        return result;
    }

    private static final DataSource.Result mapToResult$lambda(final k5.l_2 function1, final Object p0) {
        return (DataSource.Result) function1.invoke(p0);
    }

    @Override
    protected m_2 load() {
        // Runs loadAdvantages and passes its list through AdvantagesResultMapper.
        m_2 fromCallable = m_2.i(AdvantagesSource::loadAdvantages);
        k5.l_2 mapper = AdvantagesResultMapper.INSTANCE;
        return fromCallable.k(o -> mapToResult$lambda(mapper, o));
    }

}
