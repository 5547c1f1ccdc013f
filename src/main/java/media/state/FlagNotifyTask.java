/*
 * Runnable queued by StateManager.notifyFlag that delivers one flag change to one listener. No
 * media category is carried, so onFlagChanged receives only the uuid and the flag. If the weak
 * reference has been cleared before run, nothing happens.
 */
package media.state;

import app.pax.EventCallback;

import java.lang.ref.WeakReference;

final class FlagNotifyTask implements Runnable {
    final boolean flag;
    final String itemUuid;
    final WeakReference reference;

    FlagNotifyTask(WeakReference reference, StateManager stateManager, String itemUuid, boolean flag) {
        this.reference = reference;
        this.itemUuid = itemUuid;
        this.flag = flag;
    }

    @Override
    public final void run() {
        EventCallback eventCallback = (EventCallback) this.reference.get();
        if (eventCallback != null) {
            eventCallback.onFlagChanged(this.itemUuid, this.flag);
        }
    }
}
