/*
 * Exposes two UserApi password calls as Completables for the UI. requestPasswordReset sends a
 * ResetPasswordBody holding only the email. resetPassword sends a ChangePasswordBody with the
 * email, code and new password through requestPasswordChangeCode. Both use Completable.defer, so
 * the body is built and the request issued only on subscription, and again on each new
 * subscription. Failures that IOExceptionRetryPredicate accepts cause a resubscription to the
 * request, and completion or a final error is observed on the main thread.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation;

import app.api.UserApi;

import scheduler.SchedulerProvider;

import app.viewmodel.BaseViewModel;

import com.dalbedor.clubtimmisa.service.error.IOExceptionRetryPredicate;
import com.dalbedor.clubtimmisa.service.request.ChangePasswordBody;
import com.dalbedor.clubtimmisa.service.request.ResetPasswordBody;

import kotlin.jvm.internal.Intrinsics;

public final class ResetPasswordUseCase extends BaseViewModel {

    private final UserApi authService;

    public final io.reactivex.Completable resetPassword(String email, String code, String newPassword) {
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(newPassword, "newPassword");
        // The null checks above run at call time, outside defer, so a null argument throws to the
        // caller instead of becoming the Completable's error.
        io.reactivex.Completable completable = io.reactivex.Completable.defer(() -> {
            ChangePasswordBody body = new ChangePasswordBody(email, code, newPassword);
            return authService.requestPasswordChangeCode(body)
                    .retry(IOExceptionRetryPredicate.INSTANCE)
                    .observeOn(getSchedulers().mainThread());
        });
        Intrinsics.checkNotNullExpressionValue(completable, "defer(...)");
        return completable;
    }

    public final io.reactivex.Completable requestPasswordReset(String email) {
        Intrinsics.checkNotNullParameter(email, "email");
        io.reactivex.Completable completable = io.reactivex.Completable.defer(() -> {
            ResetPasswordBody body = new ResetPasswordBody(email);
            return authService.resetPassword(body)
                    .retry(IOExceptionRetryPredicate.INSTANCE)
                    .observeOn(getSchedulers().mainThread());
        });
        Intrinsics.checkNotNullExpressionValue(completable, "defer(...)");
        return completable;
    }

    public ResetPasswordUseCase(UserApi authService,
                                SchedulerProvider schedulersFacade) {
        super(schedulersFacade);
        Intrinsics.checkNotNullParameter(authService, "service");
        Intrinsics.checkNotNullParameter(schedulersFacade, "schedulersFacade");

        this.authService = authService;
    }
}
