/*
 * Builds the user subject for UserViewModel: a ResourceLiveData keyed "user" with a stale timeout
 * of 1200000, where the messages and advantages subjects instead turn refresh off. It runs once
 * per view model through kotlin.LazyKt.lazy.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation;

import app.viewmodel.ResourceLiveData;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class UserSubjectFactory extends Lambda implements Function0 {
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
