/*
 * Shared zero-argument function that builds a new DecelerateInterpolator on each call.
 * ProgressOverlay wraps it in a Kotlin lazy, so one instance is built on first use and reused.
 */
package com.dalbedor.clubtimmisa.app.widget;

import android.view.animation.DecelerateInterpolator;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class DecelerateInterpolatorFactory extends Lambda implements Function0 {
    public static final DecelerateInterpolatorFactory INSTANCE = new DecelerateInterpolatorFactory();

    DecelerateInterpolatorFactory() {
        super(0);
    }

    @Override
    public final DecelerateInterpolator invoke() {
        return new DecelerateInterpolator();
    }
}
