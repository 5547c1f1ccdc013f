/*
 * Configures a cancelable alert that shows a logout message and one positive button. The button
 * label comes from StringResources.getString with two string resources. Its click listener,
 * RetryLoginClickListener, runs the auth repository's logout for the login activity. LoginActivity
 * builds the alert in showLogoutMessage.
 */
package com.dalbedor.clubtimmisa.app.activity;

import com.dalbedor.clubtimmisa.R;

import app.dialog.AlertDialogBuilder;
import app.extensions.StringResources;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class LogoutMessageAlert extends Lambda implements Function1 {
    final String $message;
    final LoginActivity $activity;

    public final void configureLogoutAlert(AlertDialogBuilder alert) {
        Intrinsics.checkNotNullParameter(alert, "$this$alert");
        alert.setCancelable(true);
        alert.setMessage(this.$message);
        alert.setPositiveButton(StringResources.getString(R.string.button_retry, R.string.logout_login), new RetryLoginClickListener(this.$activity));
    }

    @Override
    public Object invoke(Object o) {
        configureLogoutAlert((AlertDialogBuilder) o);
        return Unit.INSTANCE;
    }

    LogoutMessageAlert(String str, LoginActivity loginActivity) {
        super(1);
        this.$message = str;
        this.$activity = loginActivity;
    }
}
