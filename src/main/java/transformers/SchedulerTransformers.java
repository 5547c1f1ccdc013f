package transformers;

import com.dalbedor.clubtimmisa.service.error.CTErrorTransformer;

import io.reactivex.CompletableTransformer;
import scheduler.SchedulerProvider;

/** Shared Rx transformers over a {@link SchedulerProvider}. */
public final class SchedulerTransformers {

    public static final Companion Companion = new Companion();

    private SchedulerTransformers() {
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * Runs the upstream on the io scheduler and delivers its result on the main thread, with
         * its errors as the app's CTError (an HTTP error becomes a CTApiIError with its code, which
         * callers such as AddReservationFragment branch on and RetryErrorHandler does not retry).
         */
        public CompletableTransformer schedulerTransformer(SchedulerProvider schedulers) {
            return upstream -> upstream.subscribeOn(schedulers.io()).observeOn(schedulers.mainThread())
                    .compose(CTErrorTransformer.Companion.completable());
        }
    }
}
