package app.loader;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

// Inserts new tasks at the head, so the most recently queued task runs first.
public final class TaskQueue extends LinkedBlockingDeque<Runnable> {
    @Override
    public boolean add(Runnable e) {
        return offerFirst((Runnable) e);
    }

    @Override
    public boolean offer(Runnable e) {
        // ThreadPoolExecutor queues tasks through offer, and take reads from the head, so this
        // override gives newest-first order.
        return super.offerFirst(e);
    }

    @Override
    public void put(Runnable e) throws InterruptedException {
        super.putFirst((Runnable) e);
    }

    @Override
    public boolean offer(Runnable e, long timeout, TimeUnit unit) throws InterruptedException {
        return offerFirst((Runnable) e, timeout, unit);
    }
}
