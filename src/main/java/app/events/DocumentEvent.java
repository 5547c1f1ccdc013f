package app.events;

import app.worker.PdfRenderer;

/** A document finished loading; loadError is null on success. */
public class DocumentEvent extends ReaderEvent {
    public final PdfRenderer.LoadError loadError;

    public DocumentEvent(PdfRenderer.LoadError loadError) {
        this.loadError = loadError;
    }
}
