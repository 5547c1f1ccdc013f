/*
 * Error-logs a failed message lookup with the throwable and the requested id. getMessage invokes
 * it from doOnError, before onErrorReturn turns the same failure into SimpleResult.error, so the
 * failure is both logged and reported.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import timber.log.Timber;

final class GetMessageErrorLogger extends Lambda implements Function1 {
    final int id;

    GetMessageErrorLogger(int id) {
        super(1);
        this.id = id;
    }

    public final void logGetMessageError(Throwable error) {
        Timber.Forest.e(error, "Failed to get message with id: " + this.id);
    }

    public Object invoke(Object p1) {
        logGetMessageError((Throwable) p1);
        return Unit.INSTANCE;
    }
}
