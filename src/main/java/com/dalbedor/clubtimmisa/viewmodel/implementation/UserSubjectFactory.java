package com.dalbedor.clubtimmisa.viewmodel.implementation;

import app.viewmodel.ResourceLiveData;

import k5.a_2;

import l5.m_2;

/**
 * Only the user subject sets a stale timeout. The messages and advantages subjects disable refresh
 * instead, and travels sets neither.
 */
final class UserSubjectFactory extends m_2 implements a_2 {
    public static final UserSubjectFactory INSTANCE = new UserSubjectFactory();

    UserSubjectFactory() {
        super(0);
    }

    public final ResourceLiveData invoke() {
        ResourceLiveData d = new ResourceLiveData("user");
        d.setStaleTimeout(1200000L);
        return d;
    }
}
