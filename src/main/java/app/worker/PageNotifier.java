/*
 * Acts as the workers' page listener. On each finished page it removes the page from the owner's
 * pageRenderQueue on the worker's thread, then posts a task to the owner's main executor that
 * passes the page number to each non-null render listener.
 */
package app.worker;

import java.util.ArrayList;

/**
 * Propagates
 * messages about completion of tasks to the registered listeners
 */
class PageNotifier implements TaskWorker.PageListener {

    private final PdfRenderer owner;

    PageNotifier(PdfRenderer owner) {
        this.owner = owner;
    }

    @Override
    public void onPageFinished(final int pageNum) {
        owner.pageRenderQueue.remove(pageNum);

        // Without a main executor the page is still removed, but no listener is told.
        if (owner.mainExecutor == null) return;

        owner.mainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (PdfRenderer.RenderListener listener : (ArrayList<PdfRenderer.RenderListener>) owner.listeners) {
                    if (listener != null) listener.onTileReady(pageNum);
                }
            }
        });
    }
}
