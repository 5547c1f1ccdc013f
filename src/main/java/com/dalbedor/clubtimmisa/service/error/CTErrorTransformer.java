package com.dalbedor.clubtimmisa.service.error;

import k5.l_2;

import s4.b_2;
import s4.f_2;
import s4.g;
import s4.u_2;
import s4.y_2;
import s4.z_2;

/**
 * Serves both z_2 and g, so one instance can be applied to either upstream type. Each apply sends
 * upstream errors through CTError.Companion.from before they go on.
 */
public final class CTErrorTransformer<T> implements z_2<T, T>, g {
    public static final Companion Companion = new Companion();

    @Override
    public y_2<T> apply(u_2<T> upstream) {
        l5.l_2.f(upstream, "upstream");
        l_2<Throwable, y_2<? extends T>> onError = new l_2<Throwable, y_2<? extends T>>() {
            @Override public y_2<? extends T> invoke(Throwable error) {
                l5.l_2.f(error, "error");
                return u_2.m(CTError.Companion.from(error));
            }
        };
        // Any upstream error goes to onError, which wraps it with CTError.Companion.from and
        // passes the result to u_2.m.
        u_2<T> s = upstream.y(o -> onErrorSingle(onError, o));
        l5.l_2.e(s, "onErrorResumeNext(...)");
        return s;
    }

    @Override
    public f_2 apply(b_2 upstream) {
        l5.l_2.f(upstream, "upstream");
        l_2<Throwable, f_2> onError = new l_2<Throwable, f_2>() {
            @Override public f_2 invoke(Throwable error) {
                l5.l_2.f(error, "error");
                return b_2.p(CTError.Companion.from(error));
            }
        };
        // Same error conversion as the other apply, but the wrapped error is built with b_2.p.
        b_2 s = upstream.u(o -> onErrorCompletable(onError, o));
        l5.l_2.e(s, "onErrorResumeNext(...)");
        return s;
    }

    private static y_2 onErrorSingle(l_2 tmp0, Object p0) {
        l5.l_2.f(tmp0, "$tmp0");
        l5.l_2.f(p0, "p0");
        return (y_2) tmp0.invoke(p0);
    }

    private static f_2 onErrorCompletable(l_2 tmp0, Object p0) {
        l5.l_2.f(tmp0, "$tmp0");
        l5.l_2.f(p0, "p0");
        return (f_2) tmp0.invoke(p0);
    }

    public static final class Companion {
        private Companion() {

        }

        /**
         * Each call returns a new instance. T only types the caller's result and holds no state.
         */
        public final <T> CTErrorTransformer<T> single() {
            return new CTErrorTransformer<>();
        }

        public final CTErrorTransformer<?> completable() {
            return new CTErrorTransformer<>();
        }
    }
}
