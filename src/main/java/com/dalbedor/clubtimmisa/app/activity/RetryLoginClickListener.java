/*
 * Click handler for the logout alert's positive button. It subscribes to the auth repository's
 * logout without using the result. The subscription goes into the activity's composite disposable,
 * alongside the activity's other subscriptions.
 */
package com.dalbedor.clubtimmisa.app.activity;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class RetryLoginClickListener extends Lambda implements Function1 {
    final LoginActivity $activity;

    public final void onRetryClicked(DialogInterface it) {
        Intrinsics.checkNotNullParameter(it, "it");
        io.reactivex.disposables.CompositeDisposable disposables = this.$activity.getDisposables();
        // subscribe gets no error consumer, so a failed logout goes to RxJava's global error
        // handler, which CTApplication sets.
        io.reactivex.disposables.Disposable logoutDisposable = this.$activity.getLoginProvider().logout().subscribe();
        Intrinsics.checkNotNullExpressionValue(logoutDisposable, "subscribe(...)");
        io.reactivex.rxkotlin.DisposableKt.plusAssign(disposables, logoutDisposable);
    }

    @Override
    public Object invoke(Object o) {
        onRetryClicked((DialogInterface) o);
        return Unit.INSTANCE;
    }

    RetryLoginClickListener(LoginActivity loginActivity) {
        super(1);
        this.$activity = loginActivity;
    }
}
