/*
 * Progress presenter over the login screen's overlay. It refuses dismissal while a login or
 * account creation is running, reading the activity's flag through LoginActivity.isLoggingIn. The
 * overlay is passed to the superclass first and is then checked to be non-null.
 */
package com.dalbedor.clubtimmisa.app.activity;

import com.dalbedor.clubtimmisa.app.widget.ProgressOverlay;

import app.progress.ProgressPresenter;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressProtocol extends ProgressPresenter {
    final LoginActivity $activity;

    ProgressProtocol(LoginActivity loginActivity, ProgressOverlay progressOverlay) {
        super(progressOverlay, loginActivity);
        Intrinsics.checkNotNull(progressOverlay);
        this.$activity = loginActivity;
    }

    @Override
    public boolean isDismissible() {
        return !LoginActivity.isLoggingIn(this.$activity);
    }
}
