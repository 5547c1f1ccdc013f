/*
 * Debug-logs a message that getMessage loaded successfully, using the message's toString.
 * MessagesViewModel invokes the shared INSTANCE from doOnSuccess, before the message is wrapped in
 * a SimpleResult; invoke casts its argument to PushMessage and returns Unit.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation;

import kotlin.Unit;

import com.dalbedor.clubtimmisa.service.push.PushMessage;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import timber.log.Timber;

final class FoundMessageLogger extends Lambda implements Function1 {
    public static final FoundMessageLogger INSTANCE = new FoundMessageLogger();

    FoundMessageLogger() {
        super(1);
    }

    public final void logFoundMessage(PushMessage pushMessage) {
        Timber.Forest.d("Found message: " + pushMessage);
    }

    public Object invoke(Object p1) {
        logFoundMessage((PushMessage) p1);
        return Unit.INSTANCE;
    }
}
