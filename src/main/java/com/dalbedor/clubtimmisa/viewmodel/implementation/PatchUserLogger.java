/*
 * Debug-logs that a user patch is starting. patchUserAndRefresh invokes the shared INSTANCE from
 * doOnSubscribe on the patch Completable, so the line appears each time the patch is subscribed,
 * including any resubscription.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import timber.log.Timber;

import io.reactivex.disposables.Disposable;

final class PatchUserLogger extends Lambda implements Function1 {
    public static final PatchUserLogger INSTANCE = new PatchUserLogger();

    PatchUserLogger() {
        super(1);
    }

    public final void logPatchingUser(Disposable disposable) {
        Timber.Forest.d("Patching user...");
    }

    public Object invoke(Object p1) {
        logPatchingUser((Disposable) p1);
        return Unit.INSTANCE;
    }
}
