/*
 * Debug-logs the start of a single-message delete. MessagesViewModel.deleteMessage creates one per
 * call with the message id and invokes it from doOnSubscribe, so the line appears when the delete
 * is subscribed; the Disposable argument is ignored.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import timber.log.Timber;

import io.reactivex.disposables.Disposable;

final class ClearMessageLogger extends Lambda implements Function1 {
    final int id;

    ClearMessageLogger(int i) {
        super(1);
        this.id = i;
    }

    public final void logClear(Disposable disposable) {
        Timber.Forest.d("Clearing message with id: " + this.id);
    }

    public Object invoke(Object p1) {
        logClear((Disposable) p1);
        return Unit.INSTANCE;
    }
}
