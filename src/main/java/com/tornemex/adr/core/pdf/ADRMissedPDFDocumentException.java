package com.tornemex.adr.core.pdf;

/**
 * Exception thrown if the PDF document is not setup yet
 */

public class ADRMissedPDFDocumentException extends Exception {
    /**
     * Checked, so callers must catch or declare it.
     */
    public ADRMissedPDFDocumentException(String message) {
        super(message);
    }
}
