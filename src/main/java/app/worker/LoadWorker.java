package app.worker;

import android.os.Process;

import com.tornemex.adr.core.pdf.ADRMissedPDFDocumentException;

/**
 * Takes requests from the shared {@link RenderQueue},
 * hands them to {@link PdfRenderer} and reports each page as finished.
 */
class LoadWorker extends TaskWorker {

    LoadWorker(RenderQueue queue, PageListener listener, PdfRenderer cache) {
        super(queue, listener, cache);
    }

    @Override
    public void run() {
        // cancel() stops this loop before the next poll, never in the middle of a render.
        while (getQueue().hasPending() && !this.isCancelled()) {
            setBusy(true);

            // first priority constant runs above default, all others in background
            Process.setThreadPriority(getQueue().peekPriority().ordinal() != 0 ? 10 : -3);
            RenderQueue.Request toRender = getQueue().poll();
            if (toRender != null) {
                try {
                    getCache().renderQueued(toRender);
                } catch (ADRMissedPDFDocumentException e) {
                    e.printStackTrace();
                } catch (Exception ignore) {}

                // Reported even when renderQueued threw, so PageNotifier still drops the page from
                // the pending set and listeners hear of it.
                reportPage(toRender.getPage());
            }
        }
        setBusy(false);
    }
}
