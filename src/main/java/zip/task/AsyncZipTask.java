package zip.task;

import net.lingala.zip4j.progress.ProgressMonitor;

import net.lingala.zip4j.exception.ZipException;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

/**
 * Abstract base class for asynchronous zip tasks
 * Supports both synchronous and asynchronous execution modes with progress monitoring
 */
public abstract class AsyncZipTask {

    /**
     * Executor service for running tasks asynchronously
     */
    private ExecutorService executor;

    /**
     * Progress monitor for tracking task progress
     */
    private ProgressMonitor progressMonitor;

    /**
     * Indicates whether the task should run in background
     */
    private boolean runInBackground;

    /**
     * Constructor for AsyncZipTask
     * Initializes task parameters from provided Parameters object
     *
     * @param pParameters Parameters containing task configuration
     */
    public AsyncZipTask(Parameters pParameters) {
        // All three values are read once here, so the task keeps the executor, mode and monitor it
        // was built with.
        progressMonitor = pParameters.progressMonitor;
        runInBackground = pParameters.runInBackground;
        executor = pParameters.executor;
    }

    /**
     * Starts the task execution
     *
     * @param pTask the task parameters
     * @throws ZipException if an error occurs during execution
     */
    public void start(Object pTask) throws ZipException {

        // These monitor calls run on the caller thread before anything is handed to the executor,
        // so they always come before any progress reported by performTask.
        progressMonitor.fullReset();
        progressMonitor.setState(ProgressMonitor.State.BUSY);
        progressMonitor.setCurrentTask(getTaskType());

        if (runInBackground) {
            // The work size is computed and passed to the monitor only in background mode;
            // synchronous runs never call calculateWorkSize.
            long lTaskWorkSize = calculateWorkSize(pTask);
            progressMonitor.setTotalWork(lTaskWorkSize);

            // In background mode start returns at once and failures are not rethrown to the
            // caller; they reach the monitor only.
            executor.execute(() -> this.runAndShutdown(pTask));
        } else {
            // synchronous, we run in the caller thread
            executeTask(pTask, progressMonitor);
        }
    }

    /**
     * Runs the task and shuts down the executor afterward
     *
     * @param pTask the task parameters
     */
    private void runAndShutdown(Object pTask) {
        try {
            executeTask(pTask, progressMonitor);
        } catch (ZipException e) {
            // the error has already been reported to the progress monitor
        } finally {
            // Runs after success or failure, so each executor serves a single background run; a
            // later background start on the same executor would submit to one already shut down.
            executor.shutdown();
        }
    }

    /**
     * Executes the abstract protected task and handles exceptions
     * Updates progress monitor with completion or error status
     *
     * @param pTask the task parameters
     * @param pProgressMonitor the progress monitor
     * @throws ZipException if an error occurs
     */
    private void executeTask(Object pTask, ProgressMonitor pProgressMonitor) throws ZipException {
        try {
            performTask(pTask, pProgressMonitor);

            // Completion is reported only when performTask returns normally.
            pProgressMonitor.endProgressMonitor();
        } catch (ZipException e) {
            // Every failure reaches the monitor before propagating; exceptions other than
            // ZipException are wrapped so callers see a single type.
            pProgressMonitor.endProgressMonitor(e);

            throw e;
        } catch (Exception e) {

            pProgressMonitor.endProgressMonitor(e);

            throw new ZipException(e);
        }
    }

    /**
     * Checks if the task has been cancelled
     * Throws ZipException if cancellation is requested
     *
     * @throws ZipException if task is cancelled
     */
    protected void checkCancelled() throws ZipException {
        // Cancellation is noticed where subclasses call this, between units of work.
        if (progressMonitor.isCancelAllTasks()) {

            progressMonitor.setResult(ProgressMonitor.Result.CANCELLED);
            progressMonitor.setState(ProgressMonitor.State.READY);
            // This exception passes through executeTask, which also reports it to the monitor as
            // an error after the CANCELLED result set above.
            throw new ZipException("Task cancelled", ZipException.Type.TASK_CANCELLED_EXCEPTION);
        }
    }

    /**
     * Returns the type of the task
     *
     * @return the task type
     */
    protected abstract ProgressMonitor.Task getTaskType();

    /**
     * Performs the actual task work
     *
     * @param task the task parameters
     * @param pProgressMonitor the progress monitor
     * @throws IOException if an I/O error occurs
     */
    protected abstract void performTask(Object task, ProgressMonitor pProgressMonitor) throws IOException;

    /**
     * Calculates the work size for progress tracking
     *
     * @param task the task parameters
     * @return the calculated work size
     */
    protected abstract long calculateWorkSize(Object task);

    /**
     * Parameters for configuring AsyncZipTask execution
     */
    public static class Parameters {
        /**
         * Executor service for task execution
         */
        private ExecutorService executor;

        /**
         * Flag for background execution
         */
        private boolean runInBackground;

        /**
         * Progress monitor for task tracking
         */
        private ProgressMonitor progressMonitor;

        /**
         * Constructor for Parameters
         *
         * @param pExecutorService executor service for task execution
         * @param pRunInBackground flag for background execution
         * @param pProgressMonitor progress monitor for task tracking
         */
        public Parameters(ExecutorService pExecutorService, boolean pRunInBackground, ProgressMonitor pProgressMonitor) {
            // No null checks here; a null executor fails only when a background start is
            // attempted.
            executor = pExecutorService;
            runInBackground = pRunInBackground;
            progressMonitor = pProgressMonitor;
        }
    }
}
