/*
 * Holds the two executors given at construction, and each has two getters that return the same
 * reference. getExecutor and getMainExecutor are interchangeable, as are getExecutorService and
 * getBackgroundExecutor.
 */
package app.theme;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class ExecutorPair {

    private Executor executor;

    private ExecutorService executorService;

    public ExecutorPair(Executor executor, ExecutorService executorService) {
        this.executor = executor;
        this.executorService = executorService;
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }

    public Executor getExecutor() {
        return executor;
    }

    /** The executor of the main (UI) thread. */
    public Executor getMainExecutor() {
        return executor;
    }

    /** The executor of background work. */
    public ExecutorService getBackgroundExecutor() {
        return executorService;
    }

}
