package app.content;

import app.data.DataSource;

import com.dalbedor.clubtimmisa.model.advantages.Advantage;

import java.util.ArrayList;

import k5.l_2;

import l5.m_2;

final class AdvantagesResultMapper extends m_2 implements l_2 {
    public static final AdvantagesResultMapper INSTANCE = new AdvantagesResultMapper();

    AdvantagesResultMapper() {
        super(1);
    }

    /**
     * Unlike the remote mappers, this passes null instead of Repository.Origin.REMOTE, and 6
     * instead of 4.
     */
    public final DataSource.Result invoke(ArrayList<Advantage> it) {
        l5.l_2.f(it, "it");
        return new DataSource.Result(it, null, 0L, 6, null);
    }

    @Override
    public Object invoke(Object p1) {
        return invoke((ArrayList<Advantage>) p1);
    }
}
