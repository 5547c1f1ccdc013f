/*
 * Runnable queued by StateManager.notifyState that hands one download state, with its uuid and
 * media category, to one listener's onEvent. A cleared weak reference makes the run a no-op.
 */
package media.state;

import app.model.Item;
import app.pax.EventCallback;

import java.lang.ref.WeakReference;

final class StateNotifyTask implements Runnable {
    final String itemUuid;
    final String mediaCategory;
    final Item.DownloadState state;
    final WeakReference reference;

    StateNotifyTask(WeakReference reference, StateManager stateManager, String itemUuid, String mediaCategory, Item.DownloadState state) {
        this.reference = reference;
        this.itemUuid = itemUuid;
        this.mediaCategory = mediaCategory;
        this.state = state;
    }

    @Override
    public final void run() {
        // The reference is read once into a local variable, so the listener cannot be cleared
        // between the null check and the call.
        EventCallback eventCallback = (EventCallback) this.reference.get();
        if (eventCallback != null) {
            eventCallback.onEvent(this.itemUuid, this.mediaCategory, this.state);
        }
    }
}
