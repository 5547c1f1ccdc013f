/*
 * Wraps a loaded PushMessage in a successful SimpleResult; getMessage maps each found message
 * through the shared INSTANCE. The not-null check throws on a null argument, and inside getMessage
 * any exception thrown here is caught by the following onErrorReturn and becomes
 * SimpleResult.error.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation;

import com.dalbedor.clubtimmisa.service.push.PushMessage;

import app.viewmodel.SimpleResult;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class MessageToResultMapper extends Lambda implements Function1 {
    public static final MessageToResultMapper INSTANCE = new MessageToResultMapper();

    MessageToResultMapper() {
        super(1);
    }

    public final SimpleResult mapToResult(PushMessage pushMessage) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pushMessage, "it");
        return SimpleResult.Companion.success(pushMessage);
    }

    public Object invoke(Object p1) {
        return mapToResult((PushMessage) p1);
    }
}
