/*
 * Debug-logs that the user is being fetched again. fetchUserRemote attaches the shared INSTANCE
 * through doOnSubscribe on the user repository fetch, which patchUserAndRefresh subscribes only
 * after the patch completes; the Disposable argument is not read.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import timber.log.Timber;

import io.reactivex.disposables.Disposable;

final class UpdateUserLogger extends Lambda implements Function1 {
    public static final UpdateUserLogger INSTANCE = new UpdateUserLogger();

    UpdateUserLogger() {
        super(1);
    }

    public final void logUpdatingUser(Disposable disposable) {
        Timber.Forest.d("Updating user...");
    }

    public Object invoke(Object p1) {
        logUpdatingUser((Disposable) p1);
        return Unit.INSTANCE;
    }
}
