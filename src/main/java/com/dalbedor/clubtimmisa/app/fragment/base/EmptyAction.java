/*
 * A no-op zero-argument function held in one shared instance, used as the end action of the
 * zoom-in, where nothing has to follow.
 */
package com.dalbedor.clubtimmisa.app.fragment.base;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class EmptyAction extends Lambda implements Function0 {
    public static final EmptyAction INSTANCE = new EmptyAction();

    EmptyAction() {
        super(0);
    }

    public final void perform() {
    }

    @Override
    public Object invoke() {
        perform();
        return Unit.INSTANCE;
    }
}
