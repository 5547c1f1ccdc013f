package com.adaptivefolioreader;

/**
 * Stand-in for the manager of the Adaptive Folio (EPUB) reader SDK, which no registry serves. The
 * app only names its listener type (app.reader.ReaderActivity implements it, abstractly).
 */
public final class AEPManager {

    private AEPManager() {
    }

    /** Listener of the EPUB reader; the app's abstract reader activity declares no member of it. */
    public interface AEPListener {
    }
}
