package com.dalbedor.clubtimmisa.viewmodel.implementation;

import X4.s_2;

import app.viewmodel.ResourceLiveData;

import k5.l_2;

import l5.m_2;

/**
 * Loads travels only when availability is true and the subject reports it should reload. A false
 * value, or a subject that is still fresh, does nothing.
 */
final class TravelsAvailabilitySubscriber extends m_2 implements l_2 {
    final ResourceLiveData liveData;
    final UserViewModel model;

    TravelsAvailabilitySubscriber(ResourceLiveData resourceLiveData, UserViewModel userViewModel) {
        super(1);
        this.liveData = resourceLiveData;
        this.model = userViewModel;
    }

    public final void onAvailability(Boolean available) {
        l5.l_2.c(available);
        if (available.booleanValue() && liveData.shouldReload()) {
            model.loadTravels();
        }
    }

    public Object invoke(Object p1) {
        onAvailability((Boolean) p1);
        return s_2.a;
    }
}
