/*
 * With the default constructor, disk IO and sequential work each run on a single thread, downloads
 * and cover jobs run on pools of up to three threads, and callbacks are posted to the Android main
 * thread. Submission methods lock this instance, except cover submissions, which lock the cover
 * executor instead. Several alias methods forward to the same executor, so runInBackground,
 * execute and executeDiskIo all feed one disk IO queue.
 */
package app.loader;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class AppExecutors {
    private static final int maxThreads;
    private final ExecutorService diskIO;
    private final Executor uiThread;
    private final ThreadPoolExecutor sequential;
    private final ThreadPoolExecutor download;
    private final ExecutorService covers;

    public final Executor getUiThread() {
        return this.uiThread;
    }

    public final Future submitCover(Runnable runnable) {
        Intrinsics.checkNotNullParameter(runnable, "runnable");
        Future future;
        // Locks the cover executor rather than this, so cover submissions never wait on the lock
        // taken by the disk IO, download and sequential methods.
        synchronized (this.covers) {
            future = this.covers.submit(runnable);
            Intrinsics.checkNotNullExpressionValue(future, "covers.submit(runnable)");
        }
        return future;
    }

    public final Future submitDiskIo(Callable task) {
        Intrinsics.checkNotNullParameter(task, "task");
        synchronized (this) {
            Future future = this.diskIO.submit(task);
            Intrinsics.checkNotNullExpressionValue(future, "diskIO.submit(task)");
            return future;
        }
    }

    public final void executeDiskIo(Runnable runnable) {
        Intrinsics.checkNotNullParameter(runnable, "runnable");
        synchronized (this) {
            // The Future from submit is dropped, so an exception thrown by the runnable is stored
            // in it and never reaches the worker thread's uncaught-exception handler.
            this.diskIO.submit(runnable);
        }
    }

    public final void executeDownload(Runnable runnable) {
        Intrinsics.checkNotNullParameter(runnable, "runnable");
        synchronized (this) {
            this.download.submit(runnable);
        }
    }

    public final void executeSequential(Runnable runnable) {
        Intrinsics.checkNotNullParameter(runnable, "runnable");
        synchronized (this) {
            this.sequential.submit(runnable);
        }
    }

    public AppExecutors(final ExecutorService diskIO, final Executor uiThread,
                        final ThreadPoolExecutor sequential, final ThreadPoolExecutor parallel,
                        final ThreadPoolExecutor download, final ExecutorService covers) {
        Intrinsics.checkNotNullParameter(diskIO, "diskIO");
        Intrinsics.checkNotNullParameter(uiThread, "uiThread");
        Intrinsics.checkNotNullParameter(sequential, "sequential");
        Intrinsics.checkNotNullParameter(parallel, "parallel");
        Intrinsics.checkNotNullParameter(download, "download");
        Intrinsics.checkNotNullParameter(covers, "covers");
        // The parallel pool is checked but not kept.
        this.diskIO = diskIO;
        this.uiThread = uiThread;
        this.sequential = sequential;
        this.download = download;
        this.covers = covers;
    }

    public AppExecutors() {
        // Single-thread pools run their tasks one at a time in submission order. The pools sized
        // by maxThreads have equal core and maximum sizes with unbounded queues, so they never
        // grow past that size. The cover pool queues through TaskQueue, so once all its threads
        // are busy the newest cover task is taken next.
        this(Executors.newSingleThreadExecutor(),
                new AppExecutors.MainThreadExecutor(),
                new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue()),
                new ThreadPoolExecutor(maxThreads, maxThreads, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue()),
                new ThreadPoolExecutor(maxThreads, maxThreads, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue()),
                new ThreadPoolExecutor(maxThreads, maxThreads, 0L, TimeUnit.MILLISECONDS, new TaskQueue()));
    }

    /** The background executor (disk IO): listener notifications, read-status updates. */
    public final Executor getBackground() {
        return this.diskIO;
    }

    public final void runInBackground(Runnable runnable) {
        executeDiskIo(runnable);
    }

    /** Runs in order with the other sequential work (download bookkeeping). */
    public final void runSync(Runnable runnable) {
        executeSequential(runnable);
    }

    public final Future submit(Callable task) {
        Intrinsics.checkNotNullParameter(task, "task");
        synchronized (this) {
            // Shares the sequential pool with runSync and executeSequential, so this Callable is
            // ordered with that work; the Future carries its result or thrown exception.
            return this.sequential.submit(task);
        }
    }

    public final void startDownload(Runnable runnable) {
        executeDownload(runnable);
    }

    public final void execute(Runnable runnable) {
        executeDiskIo(runnable);
    }

    /** Callbacks to the app run on the main thread. */
    public final Executor callbackExecutor() {
        return this.uiThread;
    }

    /**
     * Returns the same main-thread executor as getUiThread, callbackExecutor and getMainExecutor.
     */
    public final Executor getCallbackExecutor() {
        return this.uiThread;
    }

    public final Executor getMainExecutor() {
        return this.uiThread;
    }

    static {
        // On an 8-core device this gives 3 threads and on a 2-core device 2; availableProcessors
        // is at least 1, so no pool gets the zero size that ThreadPoolExecutor rejects.
        maxThreads = Math.min(3, Runtime.getRuntime().availableProcessors());
    }

    /**
     * Hands each command to a Handler bound to the main looper, so commands run on the main thread
     * in posting order.
     */
    private static final class MainThreadExecutor implements Executor {
        private final Handler handler;

        public MainThreadExecutor() {
            this.handler = new Handler(Looper.getMainLooper());
        }

        @Override
        public void execute(Runnable command) {
            Intrinsics.checkNotNullParameter(command, "command");
            // post only queues the command, so it runs later even when called from the main
            // thread; the boolean result of post is ignored.
            this.handler.post(command);
        }
    }
}
