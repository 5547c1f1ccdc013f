/*
 * Debug-logs the start of a delete by message type. MessagesViewModel.deleteMessagesOfType builds
 * one per call and invokes it from doOnSubscribe. The type is captured at construction and printed
 * through its toString; the Disposable passed in is not read.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation;

import kotlin.Unit;

import com.dalbedor.clubtimmisa.service.push.PushMessage;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import timber.log.Timber;

import io.reactivex.disposables.Disposable;

final class ClearTypeLogger extends Lambda implements Function1 {
    final PushMessage.MessageType type;

    ClearTypeLogger(PushMessage.MessageType messageType) {
        super(1);
        this.type = messageType;
    }

    public final void logClearType(Disposable disposable) {
        Timber.Forest.d("Clearing messages of type: " + this.type);
    }

    public Object invoke(Object p1) {
        logClearType((Disposable) p1);
        return Unit.INSTANCE;
    }
}
