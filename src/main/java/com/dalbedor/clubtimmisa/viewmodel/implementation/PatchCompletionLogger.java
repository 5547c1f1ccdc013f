/*
 * Debug-logs the end of patchUserAndRefresh. UserViewModel invokes the shared INSTANCE from
 * doOnSuccess once the patch and the following user fetch have both succeeded, just before the
 * resource reaches the user subject; the resource itself is not read.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation;

import kotlin.Unit;

import app.repository.Repository;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import timber.log.Timber;

final class PatchCompletionLogger extends Lambda implements Function1 {
    public static final PatchCompletionLogger INSTANCE = new PatchCompletionLogger();

    PatchCompletionLogger() {
        super(1);
    }

    public final void logPatchComplete(Repository.Resource resource) {
        Timber.Forest.d("User patch and update complete");
    }

    public Object invoke(Object p1) {
        logPatchComplete((Repository.Resource) p1);
        return Unit.INSTANCE;
    }
}
