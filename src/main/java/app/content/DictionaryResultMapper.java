package app.content;

import app.data.DataSource;
import app.data.Repository;

import com.dalbedor.clubtimmisa.model.dictionary.Dictionary;

import k5.l_2;

import l5.m_2;

final class DictionaryResultMapper extends m_2 implements l_2 {
    public static final DictionaryResultMapper INSTANCE = new DictionaryResultMapper();

    DictionaryResultMapper() {
        super(1);
    }

    public final DataSource.Result invoke(Dictionary it) {
        l5.l_2.f(it, "it");
        // The whole Dictionary becomes the Result value, marked as remote origin.
        return new DataSource.Result(it, Repository.Origin.REMOTE, 0L, 4, null);
    }

    @Override
    public Object invoke(Object p1) {
        return invoke((Dictionary)p1);
    }
}
