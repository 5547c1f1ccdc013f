package com.dalbedor.clubtimmisa.app.fragment.base;

import android.view.View;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import java.util.function.Supplier;

/**
 * A test host's activity component: every fragment and view it builds a component for gets a
 * screen component from the supplier, the way AppComponent's activity component hands them out.
 */
public final class ScreenActivityComponent<C extends FragmentComponent & ViewComponent> implements GeneratedComponent,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint {
    private final Supplier<C> screenComponent;

    public ScreenActivityComponent(Supplier<C> screenComponent) {
        this.screenComponent = screenComponent;
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        return new FragmentComponentBuilder() {
            @Override
            public FragmentComponentBuilder fragment(Fragment fragment) {
                return this;
            }

            @Override
            public FragmentComponent build() {
                return screenComponent.get();
            }
        };
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
        return new ViewComponentBuilder() {
            @Override
            public ViewComponentBuilder view(View view) {
                return this;
            }

            @Override
            public ViewComponent build() {
                return screenComponent.get();
            }
        };
    }
}
