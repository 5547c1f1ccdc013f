/*
 * Lifecycle owner that also exposes an AndroidX saved-state registry.
 */
package app.restore;

import androidx.lifecycle.LifecycleOwner;

public interface RestorableOwner extends LifecycleOwner {
    androidx.savedstate.SavedStateRegistry getSavedStateRegistry();
}
