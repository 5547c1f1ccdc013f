package com.dalbedor.clubtimmisa.viewmodel.implementation;

import app.api.UserApi;

import schedulers.SchedulerProvider;

import app.viewmodel.BaseViewModel;

import com.dalbedor.clubtimmisa.service.error.IOExceptionRetryPredicate;
import com.dalbedor.clubtimmisa.service.request.ChangePasswordBody;
import com.dalbedor.clubtimmisa.service.request.ResetPasswordBody;

import l5.l_2;

/**
 * Holds two password calls to UserApi. Each returns a completable, and the request body is built
 * only when its supplier runs.
 */
public final class ResetPasswordUseCase extends BaseViewModel {

    private final UserApi authService;

    /**
     * Sends email, code and new password together in a ChangePasswordBody.
     * IOExceptionRetryPredicate is applied to the call, and results are delivered on the
     * main-thread scheduler.
     */
    public final s4.b_2 resetPassword(String email, String code, String newPassword) {
        l_2.f(email, "email");
        l_2.f(code, "code");
        l_2.f(newPassword, "newPassword");
        s4.b_2 completable = s4.b_2.j(() -> {
            ChangePasswordBody body = new ChangePasswordBody(email, code, newPassword);
            return authService.changePassword(body)
                    .v(IOExceptionRetryPredicate.INSTANCE)
                    .t(getSchedulers().mainThread());
        });
        l_2.e(completable, "defer(...)");
        return completable;
    }

    /**
     * Sends only the email in a ResetPasswordBody. It uses the same retry predicate and
     * main-thread scheduler as resetPassword.
     */
    public final s4.b_2 requestPasswordReset(String email) {
        l_2.f(email, "email");
        s4.b_2 completable = s4.b_2.j(() -> {
            ResetPasswordBody body = new ResetPasswordBody(email);
            return authService.resetPassword(body)
                    .v(IOExceptionRetryPredicate.INSTANCE)
                    .t(getSchedulers().mainThread());
        });
        l_2.e(completable, "defer(...)");
        return completable;
    }

    public ResetPasswordUseCase(UserApi authService,
                                SchedulerProvider schedulersFacade) {
        super(schedulersFacade);
        l_2.f(authService, "service");
        l_2.f(schedulersFacade, "schedulersFacade");

        this.authService = authService;
    }
}
