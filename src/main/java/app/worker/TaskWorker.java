/*
 * Holds what a worker thread shares with its owner: the request queue, the renderer, the listener
 * told about finished pages, and two volatile flags read across threads. Subclasses loop in run
 * while the queue has work and cancel has not been called, marking themselves busy. isActive is
 * therefore true only while an uncancelled loop runs. Cancelling is checked between requests, not
 * during one.
 */
package app.worker;

/**
 * A template class for PDF processing tasks (load, render) taken from a shared {@link RenderQueue}.
 */
abstract class TaskWorker implements Runnable {

    interface PageListener {
        void onPageFinished(int page);
    }

    private final PdfRenderer cache;
    private final PageListener listener;
    private final RenderQueue queue;

    private volatile boolean busy = false;
    private volatile boolean cancelled = false;

    TaskWorker(RenderQueue queue, PageListener listener, PdfRenderer cache) {
        this.queue = queue;
        this.listener = listener;
        this.cache = cache;
    }

    public void cancel() {
        cancelled = true;
    }

    protected void reportPage(int pageNo) {
        listener.onPageFinished(pageNo);
    }

    protected void setBusy(boolean isWorking) {
        this.busy = isWorking;
    }

    protected PdfRenderer getCache() {
        return cache;
    }

    protected RenderQueue getQueue() {
        return queue;
    }

    protected boolean isCancelled() {
        return cancelled;
    }

    public boolean isActive() {
        return busy && !this.cancelled;
    }
}
