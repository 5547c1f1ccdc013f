package com.dalbedor.clubtimmisa.viewmodel.implementation;

import X4.s_2;

import k5.l_2;

import l5.m_2;

import s6.a_2;

/**
 * Logs the failure with its throwable and the id captured at construction.
 */
final class GetMessageErrorLogger extends m_2 implements l_2 {
    final int id;

    GetMessageErrorLogger(int id) {
        super(1);
        this.id = id;
    }

    public final void logGetMessageError(Throwable error) {
        a_2.a.d(error, "Failed to get message with id: " + this.id);
    }

    public Object invoke(Object p1) {
        logGetMessageError((Throwable) p1);
        return s_2.a;
    }
}
