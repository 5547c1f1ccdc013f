package transformers;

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

        /** Runs the upstream on the io scheduler and delivers its result on the main thread. */
        public CompletableTransformer schedulerTransformer(SchedulerProvider schedulers) {
            return upstream -> upstream.subscribeOn(schedulers.io()).observeOn(schedulers.mainThread());
        }
    }
}
