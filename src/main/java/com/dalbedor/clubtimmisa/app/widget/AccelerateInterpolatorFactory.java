/*
 * Shared zero-argument function that builds a new AccelerateInterpolator on each call.
 * ProgressOverlay wraps it in a Kotlin lazy, so one instance is built on first use and reused.
 */
package com.dalbedor.clubtimmisa.app.widget;

import android.view.animation.AccelerateInterpolator;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class AccelerateInterpolatorFactory extends Lambda implements Function0 {
    public static final AccelerateInterpolatorFactory INSTANCE = new AccelerateInterpolatorFactory();

    AccelerateInterpolatorFactory() {
        super(0);
    }

    @Override
    public final AccelerateInterpolator invoke() {
        return new AccelerateInterpolator();
    }
}
