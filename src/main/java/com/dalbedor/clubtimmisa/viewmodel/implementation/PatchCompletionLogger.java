package com.dalbedor.clubtimmisa.viewmodel.implementation;

import X4.s_2;

import repository.Repository;

import k5.l_2;

import l5.m_2;

import s6.a_2;

/**
 * Logs after the refreshed user resource arrives, before it is posted. The resource itself is not
 * read.
 */
final class PatchCompletionLogger extends m_2 implements l_2 {
    public static final PatchCompletionLogger INSTANCE = new PatchCompletionLogger();

    PatchCompletionLogger() {
        super(1);
    }

    public final void logPatchComplete(Repository.Resource resource) {
        a_2.a.a("User patch and update complete");
    }

    public Object invoke(Object p1) {
        logPatchComplete((Repository.Resource) p1);
        return s_2.a;
    }
}
