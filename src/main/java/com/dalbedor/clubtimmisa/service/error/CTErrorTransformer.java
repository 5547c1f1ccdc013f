package com.dalbedor.clubtimmisa.service.error;

import kotlin.jvm.functions.Function1;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

/**
 * Serves both SingleTransformer and CompletableTransformer, so one instance can be applied to either upstream type. Each apply sends
 * upstream errors through CTError.Companion.from before they go on.
 */
public final class CTErrorTransformer<T> implements SingleTransformer<T, T>, CompletableTransformer {
    public static final Companion Companion = new Companion();

    /** Kotlin callers' form of Companion.single(). */
    public static <T> CTErrorTransformer<T> single() {
        return Companion.single();
    }

    /** Kotlin callers' form of Companion.completable(). */
    public static CTErrorTransformer<?> completable() {
        return Companion.completable();
    }

    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(upstream, "upstream");
        Function1<Throwable, SingleSource<? extends T>> onError = new Function1<Throwable, SingleSource<? extends T>>() {
            @Override public SingleSource<? extends T> invoke(Throwable error) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(error, "error");
                return Single.error(CTError.Companion.from(error));
            }
        };
        // Any upstream error goes to onError, which wraps it with CTError.Companion.from and
        // passes the result to Single.error.
        Single<T> s = upstream.onErrorResumeNext(o -> onErrorSingle(onError, o));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(s, "onErrorResumeNext(...)");
        return s;
    }

    @Override
    public CompletableSource apply(Completable upstream) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(upstream, "upstream");
        Function1<Throwable, CompletableSource> onError = new Function1<Throwable, CompletableSource>() {
            @Override public CompletableSource invoke(Throwable error) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(error, "error");
                return Completable.error(CTError.Companion.from(error));
            }
        };
        // Same error conversion as the other apply, but the wrapped error is built with Completable.error.
        Completable s = upstream.onErrorResumeNext(o -> onErrorCompletable(onError, o));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(s, "onErrorResumeNext(...)");
        return s;
    }

    private static SingleSource onErrorSingle(Function1 tmp0, Object p0) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(p0, "p0");
        return (SingleSource) tmp0.invoke(p0);
    }

    private static CompletableSource onErrorCompletable(Function1 tmp0, Object p0) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(p0, "p0");
        return (CompletableSource) tmp0.invoke(p0);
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
