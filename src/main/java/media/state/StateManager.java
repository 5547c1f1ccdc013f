/*
 * Keeps a registry of EventCallback listeners per item uuid and media category, and sends
 * progress, download-state and flag updates to them on ContentLoader's background executor. Under
 * each key, a LinkedHashMap maps a listener's hashCode to a weak reference, so the registry itself
 * does not keep listeners alive. Each notify method queues one task per registered entry and
 * returns at once. The tasks skip listeners that have already been collected. addListener and
 * removeListener log any exception instead of throwing it.
 */
package media.state;

import app.loader.ContentLoader;
import app.model.Item;
import app.pax.EventCallback;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import log.Logger;

public final class StateManager {
    /**
     * Used here only for its background executor, which runs every notification task.
     */
    private final ContentLoader apxContext;

    // "itemUuid-mediaCategory" -> (listener hash code -> weak reference to the listener)
    private final HashMap listeners;

    public StateManager(ContentLoader apxContext) {
        Intrinsics.checkNotNullParameter(apxContext, "apxContext");
        this.apxContext = apxContext;
        this.listeners = new HashMap();
    }

    /**
     * For example, uuid "a1" with category "video" gives "a1-video". Uuid "a-b" with category "c"
     * and uuid "a" with category "b-c" both give "a-b-c" and share one listener map.
     */
    private final String keyFor(String itemUuid, String mediaCategory) {
        return itemUuid + "-" + mediaCategory;
    }

    public final void notifyProgress(String itemUuid, String mediaCategory, float progress) {
        Intrinsics.checkNotNullParameter(itemUuid, "itemUuid");
        Intrinsics.checkNotNullParameter(mediaCategory, "mediaCategory");
        String keyFor = keyFor(itemUuid, mediaCategory);
        // The null check after get also covers a key that is present but mapped to null.
        if (this.listeners.containsKey(keyFor)) {
            LinkedHashMap linkedHashMap = (LinkedHashMap) this.listeners.get(keyFor);
            if (linkedHashMap != null) {
                // Entries come in registration order, and each gets its own task. Entries whose
                // listener was collected are not pruned here; their tasks simply do nothing.
                for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
                    WeakReference weakReference = (WeakReference) entry.getValue();
                    this.apxContext.getExecutors().getBackground().execute(new ValueNotifyTask(weakReference, this, itemUuid, mediaCategory, progress));
                }
            }
        }
    }

    public final void addListener(String itemUuid, String mediaCategory, EventCallback listener) {
        Intrinsics.checkNotNullParameter(itemUuid, "itemUuid");
        Intrinsics.checkNotNullParameter(mediaCategory, "mediaCategory");
        Intrinsics.checkNotNullParameter(listener, "listener");
        try {
            String keyFor = keyFor(itemUuid, mediaCategory);
            if (this.listeners.containsKey(keyFor)) {
                LinkedHashMap linkedHashMap = (LinkedHashMap) this.listeners.get(keyFor);
                if (linkedHashMap != null) {
                    // Keyed by hashCode: adding the same listener again replaces its entry, so it
                    // is still notified once, and a different listener with an equal hash code
                    // replaces the earlier one.
                    linkedHashMap.put(Integer.valueOf(listener.hashCode()), new WeakReference(listener));
                }
            } else {
                // The first listener for a key creates that key's map.
                LinkedHashMap newListeners = new LinkedHashMap();
                newListeners.put(Integer.valueOf(listener.hashCode()), new WeakReference(listener));
                this.listeners.put(keyFor, newListeners);
            }
            Logger.Companion.onDebug("StateManager", "The listener: " + listener + " was added");
        } catch (Exception e) {
            Logger.Companion.onError("StateManager", "error: " + e.getMessage() + " adding the listener: " + listener);
        }
    }

    public final void notifyState(String itemUuid, String mediaCategory, Item.DownloadState state) {
        Intrinsics.checkNotNullParameter(itemUuid, "itemUuid");
        Intrinsics.checkNotNullParameter(mediaCategory, "mediaCategory");
        Intrinsics.checkNotNullParameter(state, "state");
        // Same fan-out as notifyProgress, with the state object passed unchanged to every task.
        String keyFor = keyFor(itemUuid, mediaCategory);
        if (this.listeners.containsKey(keyFor)) {
            LinkedHashMap linkedHashMap = (LinkedHashMap) this.listeners.get(keyFor);
            if (linkedHashMap != null) {
                for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
                    WeakReference weakReference = (WeakReference) entry.getValue();
                    this.apxContext.getExecutors().getBackground().execute(new StateNotifyTask(weakReference, this, itemUuid, mediaCategory, state));
                }
            }
        }
    }

    public final void notifyFlag(String itemUuid, String mediaCategory, boolean flag) {
        Intrinsics.checkNotNullParameter(itemUuid, "itemUuid");
        Intrinsics.checkNotNullParameter(mediaCategory, "mediaCategory");
        String keyFor = keyFor(itemUuid, mediaCategory);
        if (this.listeners.containsKey(keyFor)) {
            LinkedHashMap linkedHashMap = (LinkedHashMap) this.listeners.get(keyFor);
            if (linkedHashMap != null) {
                for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
                    WeakReference weakReference = (WeakReference) entry.getValue();
                    // The category selects which listeners are notified, but it is not passed on
                    // to them.
                    this.apxContext.getExecutors().getBackground().execute(new FlagNotifyTask(weakReference, this, itemUuid, flag));
                }
            }
        }
    }

    public final void removeListener(String itemUuid, String mediaCategory, EventCallback listener) {
        Intrinsics.checkNotNullParameter(itemUuid, "itemUuid");
        Intrinsics.checkNotNullParameter(mediaCategory, "mediaCategory");
        Intrinsics.checkNotNullParameter(listener, "listener");
        try {
            String keyFor = keyFor(itemUuid, mediaCategory);
            if (this.listeners.containsKey(keyFor)) {
                LinkedHashMap linkedHashMap = (LinkedHashMap) this.listeners.get(keyFor);
                if (linkedHashMap != null) {
                    // Removal is by hashCode, so any listener with an equal hash code removes the
                    // stored entry.
                    linkedHashMap.remove(Integer.valueOf(listener.hashCode()));
                    Logger.Companion.onDebug("StateManager", "The listener: " + listener + " was removed");
                }
            }
            // Runs even when the key was absent, because get then returns null. Dropping emptied
            // maps keeps containsKey in the notify methods limited to keys that still have
            // entries.
            LinkedHashMap remaining = (LinkedHashMap) this.listeners.get(keyFor);
            if (remaining != null && remaining.isEmpty()) {
                this.listeners.remove(keyFor);
            }
        } catch (Exception e) {
            Logger.Companion.onError("StateManager", "error: " + e.getMessage() + " removing the listener: " + listener);
        }
    }
}
