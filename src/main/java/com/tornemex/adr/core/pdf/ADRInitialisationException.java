package com.tornemex.adr.core.pdf;

/**
 * Exception thrown when the core library is not initialised correctly
 */

public class ADRInitialisationException extends RuntimeException{
    /**
     * Unchecked, so callers are not forced to catch or declare it.
     */
    public ADRInitialisationException(String message) {
        super(message);
    }

}
