/*
 * Ties a StateRegistry to a RestorableOwner's lifecycle and drives the restore and save of its
 * state. The observer must be registered while the owner is still INITIALIZED. performRestore
 * registers it on first use and must then run before the owner reaches STARTED. performSave writes
 * the registry into the given bundle. Instances come only from the shared Factory, because the
 * constructor is private.
 */
package app.restore;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import kotlin.jvm.internal.Intrinsics;

public final class StateRestorer {
    private final RestorableOwner owner;
    private final StateRegistry registry;
    private boolean restored;
    public static final StateRestorer.Factory factory = new StateRestorer.Factory();

    public static final StateRestorer create(RestorableOwner owner) {
        return factory.create(owner);
    }

    public final StateRegistry getRegistry() {
        return this.registry;
    }

    public final void registerObserver() {
        Lifecycle lifecycle = this.owner.getLifecycle();
        // Registering after creation, for example once the state is CREATED, throws.
        if (lifecycle.getCurrentState() != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage".toString());
        } else {
            lifecycle.addObserver(new RestoreObserver(this.owner));
            this.registry.attach(lifecycle);
            // Marks registration as done, so performRestore does not register a second observer.
            this.restored = true;
        }
    }

    public final void performRestore(Bundle savedState) {
        if (!this.restored) {
            this.registerObserver();
        }

        Lifecycle lifecycle = this.owner.getLifecycle();
        // INITIALIZED and CREATED pass, while STARTED and RESUMED throw.
        if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            String state = lifecycle.getCurrentState().toString();
            throw new IllegalStateException(("performRestore cannot be called when owner is " + state).toString());
        } else {
            this.registry.restore(savedState);
        }
    }

    public final void performSave(Bundle outBundle) {
        Intrinsics.checkNotNullParameter(outBundle, "outBundle");
        this.registry.save(outBundle);
    }

    private StateRestorer(RestorableOwner owner) {
        this.owner = owner;
        this.registry = new StateRegistry();
    }

    public static final class Factory {
        public final StateRestorer create(RestorableOwner owner) {
            Intrinsics.checkNotNullParameter(owner, "owner");
            return new StateRestorer(owner);
        }

        private Factory() {
        }
    }
}
