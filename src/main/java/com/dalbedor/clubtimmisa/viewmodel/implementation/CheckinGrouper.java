/*
 * Wraps CheckinExtensionsKt.group as a one-argument Kotlin function with one shared INSTANCE, so
 * BoardingPassHistoryViewModel can pass it to Single.map.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation;

import com.dalbedor.clubtimmisa.model.checkin.CheckinExtensionsKt;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Groups the stored check-ins.
final class CheckinGrouper extends Lambda implements Function1 {
    public static final CheckinGrouper INSTANCE = new CheckinGrouper();

    CheckinGrouper() {
        // Arity 1 matches the single list argument that invoke expects.
        super(1);
    }

    public final List groupCheckins(List it) {
        return CheckinExtensionsKt.group(it);
    }

    @Override
    public Object invoke(Object obj) {
        return groupCheckins((List) obj);
    }
}
