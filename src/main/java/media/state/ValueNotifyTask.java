/*
 * Runnable queued by StateManager.notifyProgress that passes one progress value unchanged to one
 * listener's onProgress. When the weak reference has been cleared, the run does nothing.
 */
package media.state;

import app.pax.EventCallback;

import java.lang.ref.WeakReference;

final class ValueNotifyTask implements Runnable {
    final String itemUuid;
    final String mediaCategory;
    final float progress;
    final WeakReference reference;

    ValueNotifyTask(WeakReference reference, StateManager stateManager, String itemUuid, String mediaCategory, float progress) {
        this.reference = reference;
        this.itemUuid = itemUuid;
        this.mediaCategory = mediaCategory;
        this.progress = progress;
    }

    @Override
    public final void run() {
        // Reading the reference once keeps the listener strongly reachable until onProgress
        // returns.
        EventCallback eventCallback = (EventCallback) this.reference.get();
        if (eventCallback != null) {
            eventCallback.onProgress(this.itemUuid, this.mediaCategory, this.progress);
        }
    }
}
