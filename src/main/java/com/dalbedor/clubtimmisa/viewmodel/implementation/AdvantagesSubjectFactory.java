package com.dalbedor.clubtimmisa.viewmodel.implementation;

import app.viewmodel.ResourceLiveData;

import k5.a_2;

import l5.m_2;

/**
 * Builds the subject under the "advantages" key with refresh disabled. refreshAdvantages is the
 * only method here that loads it.
 */
final class AdvantagesSubjectFactory extends m_2 implements a_2 {
    public static final AdvantagesSubjectFactory INSTANCE = new AdvantagesSubjectFactory();

    AdvantagesSubjectFactory() {
        super(0);
    }

    public final ResourceLiveData invoke() {
        ResourceLiveData d = new ResourceLiveData("advantages");
        d.setRefreshEnabled(false);
        return d;
    }
}
