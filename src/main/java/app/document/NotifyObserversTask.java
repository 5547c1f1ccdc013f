package app.document;

import app.events.DocumentEvent;
import app.worker.PdfRenderer;

class NotifyObserversTask implements Runnable {

    final TileDocument mDocument;
    final PdfRenderer.LoadError status;

    /**
     * Constructor which encapsulates the document and status objects
     *
     * @param document The document on which the observers will be notified
     * @param status   The status object to be notified later
     */
    NotifyObserversTask(final TileDocument document, final PdfRenderer.LoadError status) {
        this.mDocument = document;
        this.status = status;
    }

    @Override
    public void run() {
        // Runs on the main thread. The document is marked changed immediately before the event is
        // sent; a null status means success.
        mDocument.setChanged();
        mDocument.notifyObservers(new DocumentEvent(status));
    }

}
