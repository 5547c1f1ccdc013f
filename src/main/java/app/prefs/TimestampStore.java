package app.prefs;

import kotlin.Lazy;
import kotlin.LazyKt;

import android.content.SharedPreferences;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Keeps timestamps for items in shared preferences, keyed by item id.
 */
public final class TimestampStore {
    private final String id;
    private final SharedPreferences prefs;
    /**
     * Built once on first use, e.g. id "42" gives "timestamp_42"; stores with the same id on the
     * same preferences share one value.
     */
    private final Lazy timestampKey;

    public TimestampStore(String id, SharedPreferences sp) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(sp, "sp");
        this.id = id;
        this.prefs = sp;
        timestampKey = LazyKt.lazy(new KeyProvider());
    }

    public static final String getId(TimestampStore store) {
        return store.id;
    }

    private final String getKey() {
        return (String) timestampKey.getValue();
    }

    public final void clear() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(getKey());
        editor.apply();
    }

    public final long getTimestamp() {
        // -1 means never stored or cleared.
        return prefs.getLong(getKey(), -1L);
    }

    public final long updateTimestamp() {
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(getKey(), currentTimeMillis);
        // apply() writes to disk in the background; the in-memory value is visible to getTimestamp
        // at once.
        editor.apply();
        return currentTimeMillis;
    }

    /** The time of a result that has just come from the server: stamps now and returns it. */
    public final long getRemoteTimestamp() {
        return updateTimestamp();
    }

    /** The time of the stored data (the last remote stamp), or -1 when nothing was stored. */
    public final long getLocalTimestamp() {
        return getTimestamp();
    }


    final class KeyProvider extends Lambda implements Function0 {
        KeyProvider() {
            super(0);
        }

        @Override
        public final String invoke() {
            return "timestamp_" + TimestampStore.getId(TimestampStore.this);
        }
    }
}
