/*
 * Base class for Callable workers. checkInterrupted throws InterruptedException when the thread
 * was interrupted, and clears the flag.
 */
package app.worker2;

import java.util.concurrent.Callable;

public abstract class Worker2<T> implements Callable<T> {
    protected final void checkInterrupted() throws InterruptedException {
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }
    }
}
