/*
 * Lazily supplies the activity's default view-model factory to ViewModelLazy. Because it calls
 * getDefaultViewModelProviderFactory at first access, any override of that method in the activity
 * is used.
 */
package com.dalbedor.clubtimmisa.app.activity;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryProvider extends Lambda implements Function0 {
    final ComponentActivity $this_viewModels;

    @Override
    public final ViewModelProvider.Factory invoke() {
        return this.$this_viewModels.getDefaultViewModelProviderFactory();
    }

    public ViewModelFactoryProvider(ComponentActivity componentActivity) {
        super(0);
        this.$this_viewModels = componentActivity;
    }
}
