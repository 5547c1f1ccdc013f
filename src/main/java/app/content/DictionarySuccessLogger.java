package app.content;

import X4.s_2;

import com.dalbedor.clubtimmisa.model.dictionary.Dictionary;

import k5.l_2;

import l5.m_2;

import s6.a_2;

final class DictionarySuccessLogger extends m_2 implements l_2 {
    public static final DictionarySuccessLogger INSTANCE = new DictionarySuccessLogger();

    DictionarySuccessLogger() {
        super(1);
    }

    /**
     * Logs a fixed message; the loaded dictionary itself is not inspected.
     */
    public final void invoke(Dictionary it) {
        a_2.a.a("Successfully loaded dictionary");
    }

    @Override
    public Object invoke(Object p1) {
        invoke((Dictionary)p1);
        return s_2.a;
    }
}
