/*
 * Lets a ConstraintLayout inject its own dependencies through Hilt as soon as it is built. Both
 * constructors call inject right after super. inject gets the generated component and passes this
 * view, cast to BoardingPassView, to BoardingPassViewInjector. That component comes from a
 * ViewComponentManager that getComponentManager creates lazily on first use and then reuses.
 */
package com.dalbedor.clubtimmisa.app.widget.travels;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.injection.BoardingPassViewInjector;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BoardingPassViewBase extends ConstraintLayout implements GeneratedComponentManager {
    private ViewComponentManager componentManager;
    private boolean injected;

    BoardingPassViewBase(Context context) {
        super(context);
        inject();
    }

    protected ViewComponentManager createComponentManager() {
        return new ViewComponentManager(this, false);
    }

    public final ViewComponentManager getComponentManager() {
        if (this.componentManager == null) {
            this.componentManager = createComponentManager();
        }
        return this.componentManager;
    }

    protected void inject() {
        if (!this.injected) {
            // The flag is set before injecting, so a second inject call, such as an override
            // calling super, returns without injecting again.
            this.injected = true;
            ((BoardingPassViewInjector) generatedComponent()).injectBoardingPassView((BoardingPassView) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    BoardingPassViewBase(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        inject();
    }
}
