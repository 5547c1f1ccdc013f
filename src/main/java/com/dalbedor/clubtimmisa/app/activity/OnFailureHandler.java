/*
 * Function reference to LoginActivity.onFailure, bound to one activity instance. invoke casts its
 * argument to Throwable and forwards it through the static handleLoginError, because onFailure
 * itself is private. LoginActivity uses it as the error callback of the language patch.
 */
package com.dalbedor.clubtimmisa.app.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

final class OnFailureHandler extends FunctionReferenceImpl implements Function1 {
    OnFailureHandler(Object obj) {
        super(1, obj, LoginActivity.class, "onFailure", "onFailure(Ljava/lang/Throwable;)V", 0);
    }

    @Override
    public Object invoke(Object o) {
        onFailure((Throwable) o);
        return Unit.INSTANCE;
    }

    public final void onFailure(Throwable p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        LoginActivity.handleLoginError((LoginActivity) receiver, p0);
    }
}
