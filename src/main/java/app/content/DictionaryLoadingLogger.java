package app.content;

import X4.s_2;

import k5.l_2;

import l5.m_2;

import s6.a_2;

import w4.b_2;

final class DictionaryLoadingLogger extends m_2 implements l_2 {
    public static final DictionaryLoadingLogger INSTANCE = new DictionaryLoadingLogger();

    DictionaryLoadingLogger() {
        super(1);
    }

    /**
     * Only logs a fixed message; the received argument is ignored.
     */
    public final void invoke(b_2 disposable) {
        a_2.a.a("Loading dictionary...");
    }

    @Override
    public Object invoke(Object p1) {
        invoke((b_2)p1);
        return s_2.a;
    }
}
