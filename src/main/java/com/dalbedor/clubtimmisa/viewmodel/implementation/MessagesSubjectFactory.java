/*
 * Builds the messages subject for MessagesViewModel: a ResourceLiveData keyed "messages" with
 * refresh disabled. It is passed to kotlin.LazyKt.lazy, so invoke runs at most once per view
 * model.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation;

import app.viewmodel.ResourceLiveData;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class MessagesSubjectFactory extends Lambda implements Function0 {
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
