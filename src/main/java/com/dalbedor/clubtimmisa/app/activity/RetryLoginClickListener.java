package com.dalbedor.clubtimmisa.app.activity;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class RetryLoginClickListener extends Lambda implements Function1 {
    final LoginActivity $activity;

    /**
     * The logout subscription is kept with the activity's disposables. Nothing here reacts to its
     * completion or error.
     */
    public final void onRetryClicked(DialogInterface it) {
        Intrinsics.checkNotNullParameter(it, "it");
        w4.a_2 disposables = this.$activity.getDisposables();
        w4.b_2 logoutDisposable = this.$activity.getLoginProvider().logout().x();
        Intrinsics.checkNotNullExpressionValue(logoutDisposable, "subscribe(...)");
        Q4.a_2.a(disposables, logoutDisposable);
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
