package scheduler;

import io.reactivex.Scheduler;

/**
 * The Rx schedulers the app runs work on, injected so that tests can swap them. Callers name the
 * same three schedulers in several ways; the aliases below all return the same schedulers.
 */
public interface SchedulerProvider {

    /** Blocking I/O: network, database, files. */
    Scheduler io();

    /** The Android main (UI) thread. */
    Scheduler mainThread();

    /** CPU-bound work. */
    Scheduler computation();

    default Scheduler ioThread() {
        return io();
    }

    default Scheduler getIo() {
        return io();
    }

    default Scheduler getIoScheduler() {
        return io();
    }

    default Scheduler ioScheduler() {
        return io();
    }

    default Scheduler main() {
        return mainThread();
    }

    default Scheduler getMain() {
        return mainThread();
    }

    default Scheduler getMainScheduler() {
        return mainThread();
    }

    default Scheduler mainScheduler() {
        return mainThread();
    }
}
