/*
 * Reacts to connectivity changes for the travels subject; UserViewModel subscribes one when it
 * first creates that subject. A true value calls loadTravels only while the subject says it should
 * reload. A false value does nothing, and a null value throws from the not-null check.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation;

import kotlin.Unit;

import app.viewmodel.ResourceLiveData;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class TravelsAvailabilitySubscriber extends Lambda implements Function1 {
    final ResourceLiveData liveData;
    final UserViewModel model;

    TravelsAvailabilitySubscriber(ResourceLiveData resourceLiveData, UserViewModel userViewModel) {
        super(1);
        this.liveData = resourceLiveData;
        this.model = userViewModel;
    }

    public final void onAvailability(Boolean available) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(available);
        if (available.booleanValue() && liveData.shouldReload()) {
            model.loadTravels();
        }
    }

    public Object invoke(Object p1) {
        onAvailability((Boolean) p1);
        return Unit.INSTANCE;
    }
}
