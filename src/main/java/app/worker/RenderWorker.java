package app.worker;

import android.os.Process;

/**
 * Takes page requests from the queue, passes each page to
 * {@link PdfRenderer#loadThumbnail(int)} and reports it as finished.
 */
class RenderWorker extends TaskWorker {

    RenderWorker(RenderQueue queue, PageListener listener, PdfRenderer cache) {
        super(queue, listener, cache);
    }

    @Override
    public void run() {
        // Stops when the queue is empty or the worker is cancelled; busy is cleared afterwards
        // either way.
        while (getQueue().hasPending() &&  !this.isCancelled()) {
            setBusy(true);
            // first priority constant runs slightly above default, all others in background
            Process.setThreadPriority(getQueue().peekPriority().ordinal() != 0 ? 10 : -1);
            RenderQueue.Request pageRequest = getQueue().poll();
            if (pageRequest != null) {
                final int pageNo = pageRequest.getPage();
                getCache().loadThumbnail(pageNo);
                // Reported only after the thumbnail load returns, so listeners see a finished
                // page.
                reportPage(pageNo);
            }
        }
        setBusy(false);
    }
}
