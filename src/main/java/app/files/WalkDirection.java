/*
 * Order of a FileWalk, TOP_DOWN or BOTTOM_UP; $ENTRIES lists both values.
 */
package app.files;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum WalkDirection {
    TOP_DOWN,
    BOTTOM_UP;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
