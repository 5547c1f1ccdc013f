package com.dalbedor.clubtimmisa.service.push;

import app.push.MessagingServiceInjector;

import com.google.firebase.messaging.FirebaseMessagingService;

import j4.i_2;

public abstract class MessagingServiceBase extends FirebaseMessagingService implements l4.b_2 {
    /**
     * volatile makes the double-checked lazy creation in getComponentManager publish a fully built
     * instance.
     */
    private volatile i_2 componentManager;

    private boolean injected;

    private final Object componentManagerLock = new Object();

    MessagingServiceBase() {
        this.injected = false;
    }

    @Override
    public final Object n() {
        return getComponentManager().n();
    }

    @Override
    public void onCreate() {
        // Injection must run before super.onCreate, so the subclass's @Inject fields are set
        // before any base-class lifecycle work.
        this.injectIfNeeded();
        super.onCreate();
    }

    protected i_2 createComponentManager() {
        return new i_2(this);
    }

    public final i_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = this.createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected void injectIfNeeded() {
        // The flag makes repeated onCreate calls inject only once.
        if (!injected) {
            injected = true;
            MessagingServiceInjector generatedInjector = (MessagingServiceInjector) n();
            generatedInjector.injectMessagingService((MessagingService) l4.d_2.a(this));
        }
    }
}
