package com.dalbedor.clubtimmisa.viewmodel.implementation;

import app.viewmodel.ResourceLiveData;

import k5.a_2;

import l5.m_2;

/**
 * Builds the subject under the "messages" key with refresh disabled. AdvantagesSubjectFactory does
 * the same for "advantages".
 */
final class MessagesSubjectFactory extends m_2 implements a_2 {
    public static final MessagesSubjectFactory INSTANCE = new MessagesSubjectFactory();

    MessagesSubjectFactory() {
        super(0);
    }

    public final ResourceLiveData invoke() {
        ResourceLiveData d = new ResourceLiveData("messages");
        d.setRefreshEnabled(false);
        return d;
    }
}
