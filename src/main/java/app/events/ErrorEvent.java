/*
 * Reader event that hands observers PdfRenderer's load failure reason as a final public field.
 */
package app.events;

import app.worker.PdfRenderer;

/** Loading a publication failed. */
public class ErrorEvent extends ReaderEvent {
    public final PdfRenderer.LoadError loadError;

    public ErrorEvent(PdfRenderer.LoadError loadError) {
        this.loadError = loadError;
    }
}
