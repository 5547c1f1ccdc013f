/*
 * Debug-logs that a message lookup is starting, with the id captured at construction. getMessage
 * creates one per call and invokes it from doOnSubscribe, so each subscription to the returned
 * Single logs again.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import timber.log.Timber;

import io.reactivex.disposables.Disposable;

final class GetMessageLogger extends Lambda implements Function1 {
    final int id;

    GetMessageLogger(int i) {
        super(1);
        this.id = i;
    }

    public final void logGetMessage(Disposable disposable) {
        Timber.Forest.d("Getting message with id: " + this.id);
    }

    public Object invoke(Object p1) {
        logGetMessage((Disposable) p1);
        return Unit.INSTANCE;
    }
}
