/*
 * Stores a push message type as its ordinal and reads it back; an out-of-range index yields null
 * rather than throwing.
 */
package app.converters;

import kotlin.collections.ArraysKt;
import com.dalbedor.clubtimmisa.service.push.PushMessage;

public final class PushTypeConverter {

    public final Integer toIndex(final PushMessage.MessageType input) {
        return (input != null) ? input.ordinal() : null;
    }

    public final PushMessage.MessageType fromIndex(final int input) {
        return (PushMessage.MessageType) ArraysKt.getOrNull(PushMessage.MessageType.values(), input);
    }
}
