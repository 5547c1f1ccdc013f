/*
 * Supplies the factory that LazyKt.lazy uses in BoardingPassHistoryViewModel, so the history live
 * data is built only on first access.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation;

import app.viewmodel.ResourceLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Creates the lazily initialised live data holding the boarding pass history.
final class HistoryStateFactory extends Lambda implements Function0 {
    public static final HistoryStateFactory INSTANCE = new HistoryStateFactory();

    HistoryStateFactory() {
        super(0);
    }

    @Override
    public final ResourceLiveData invoke() {
        ResourceLiveData resourceLiveData = new ResourceLiveData("boarding pass history");
        // Refresh is switched off right after construction, before the instance is handed to the
        // viewmodel.
        resourceLiveData.setRefreshEnabled(false);
        return resourceLiveData;
    }
}
