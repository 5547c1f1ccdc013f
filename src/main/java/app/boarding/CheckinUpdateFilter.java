/*
 * Stateless predicate over loaded push-message results. It is true only when the result's data is
 * a message of type CHECKIN_UPDATE, and it is shared through the single INSTANCE.
 */
package app.boarding;

import app.viewmodel.SimpleResult;

import com.dalbedor.clubtimmisa.service.push.PushMessage;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class CheckinUpdateFilter extends Lambda implements Function1 {
    public static final CheckinUpdateFilter INSTANCE = new CheckinUpdateFilter();

    CheckinUpdateFilter() {
        super(1);
    }

    public final Boolean isCheckinUpdate(SimpleResult it) {
        PushMessage message = (PushMessage) it.getData();
        // A result with null data compares null against CHECKIN_UPDATE and yields false rather
        // than throwing.
        return (message != null ? message.getType() : null) == PushMessage.MessageType.CHECKIN_UPDATE;
    }

    @Override
    public Object invoke(Object result) {
        return isCheckinUpdate((SimpleResult) result);
    }
}
