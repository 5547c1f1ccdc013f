/*
 * The four stages of a ViewState; getEntries returns a list built once from values() when the enum
 * loads.
 */
package app.viewmodel;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Represents the current state of loading Resource.
 */
public enum LoadState {
    LOADING,
    SUCCESS,
    ERROR,
    CLEAR;

    private static final EnumEntries<LoadState> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<LoadState> getEntries() {
        return $ENTRIES;
    }
}
