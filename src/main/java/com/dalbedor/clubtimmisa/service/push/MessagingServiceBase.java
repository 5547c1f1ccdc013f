/*
 * Supplies the Hilt component for the messaging service and injects its fields once, in onCreate
 * before the Firebase base class starts.
 */
package com.dalbedor.clubtimmisa.service.push;

import app.push.MessagingServiceInjector;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

public abstract class MessagingServiceBase extends FirebaseMessagingService implements dagger.hilt.internal.GeneratedComponentManager {
    private volatile ServiceComponentManager componentManager;

    private boolean injected;

    private final Object componentManagerLock = new Object();

    /**
     * Package-private, so only subclasses in this package can extend it.
     */
    MessagingServiceBase() {
        this.injected = false;
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        this.injectIfNeeded();
        super.onCreate();
    }

    protected ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    /**
     * Double-checked locking on the volatile field creates the component manager at most once even
     * when threads race.
     */
    public final ServiceComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = this.createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * The injected flag is set before injecting, so a second call does nothing; the cast means the
     * concrete service must be MessagingService.
     */
    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            MessagingServiceInjector generatedInjector = (MessagingServiceInjector) generatedComponent();
            generatedInjector.injectMessagingService((MessagingService) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }
}
