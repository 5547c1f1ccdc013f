package coroutine2;

import enums.EnumEntryFactory;
import enums.EnumEntryList;

public enum SuspendState {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED;

    /**
     * Built once from values(), so it follows declaration order.
     */
    private static final EnumEntryList entries = EnumEntryFactory.create(values());
}
