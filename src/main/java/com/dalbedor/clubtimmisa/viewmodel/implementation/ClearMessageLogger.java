package com.dalbedor.clubtimmisa.viewmodel.implementation;

import X4.s_2;

import k5.l_2;

import l5.m_2;

import s6.a_2;

import w4.b_2;

/**
 * Logs the id captured at construction. The subscription argument is not read.
 */
final class ClearMessageLogger extends m_2 implements l_2 {
    final int id;

    ClearMessageLogger(int i) {
        super(1);
        this.id = i;
    }

    public final void logClear(b_2 disposable) {
        a_2.a.a("Clearing message with id: " + this.id);
    }

    public Object invoke(Object p1) {
        logClear((b_2) p1);
        return s_2.a;
    }
}
