package com.adaptivefolioreader.model;

/**
 * Stand-in for the bookmark store contract of the Adaptive Folio (EPUB) reader SDK, which no
 * registry serves. The app's adapter declares no member of it.
 */
public interface BookmarkPersistenceManager {
}
