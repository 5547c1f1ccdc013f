package com.dalbedor.clubtimmisa.viewmodel.implementation;

import X4.s_2;

import k5.l_2;

import l5.m_2;

import s6.a_2;

import w4.b_2;

/**
 * Logs once when the patch is subscribed. The argument is not read.
 */
final class PatchUserLogger extends m_2 implements l_2 {
    public static final PatchUserLogger INSTANCE = new PatchUserLogger();

    PatchUserLogger() {
        super(1);
    }

    public final void logPatchingUser(b_2 disposable) {
        a_2.a.a("Patching user...");
    }

    public Object invoke(Object p1) {
        logPatchingUser((b_2) p1);
        return s_2.a;
    }
}
