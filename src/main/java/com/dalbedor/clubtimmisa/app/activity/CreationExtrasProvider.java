/*
 * Supplies view-model creation extras lazily to ViewModelLazy. A given producer wins when it
 * returns non-null extras; otherwise the activity's defaults are used. LoginActivity passes a null
 * producer, so there the defaults are always used.
 */
package com.dalbedor.clubtimmisa.app.activity;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreationExtrasProvider extends Lambda implements Function0 {
    final Function0 $extrasProducer;
    final ComponentActivity $this_viewModels;

    public CreationExtrasProvider(Function0 function0, ComponentActivity componentActivity) {
        super(0);
        this.$extrasProducer = function0;
        this.$this_viewModels = componentActivity;
    }

    // Uses the producer's extras when it gives any, else the activity's defaults.
    @Override
    public final CreationExtras invoke() {
        CreationExtras creationExtras;
        Function0 function0 = this.$extrasProducer;
        // The producer is called on every invoke. A null result is treated the same as having no
        // producer.
        return (function0 == null || (creationExtras = (CreationExtras) function0.invoke()) == null) ? this.$this_viewModels.getDefaultViewModelCreationExtras() : creationExtras;
    }
}
