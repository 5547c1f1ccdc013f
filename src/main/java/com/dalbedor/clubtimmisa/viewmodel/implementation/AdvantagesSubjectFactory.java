/*
 * Builds the advantages subject for UserViewModel: a ResourceLiveData keyed "advantages" with
 * refresh disabled. UserViewModel passes INSTANCE to kotlin.LazyKt.lazy, so invoke runs at most
 * once per view model.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation;

import app.viewmodel.ResourceLiveData;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class AdvantagesSubjectFactory extends Lambda implements Function0 {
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
