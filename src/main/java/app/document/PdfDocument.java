package app.document;

import com.tornemex.adr.AdrApp;

/**
 * Implements the shared implementations for PDF based adrDocuments.
 */
public abstract class PdfDocument extends Document2 {

    private boolean fixedLayout;

    /**
     * @param label			a label name for the adrDocument
     * @param filePath      the location of the adrDocument
     * @param cacheKey a key to associate to the adrDocument for caching purposes
     */
    PdfDocument(String documentId, String label, boolean paging, String filePath, String cacheKey, boolean inMemory) {
        super(documentId, label, paging, filePath, cacheKey, inMemory);
    }

    /**
     * Sets the global current page before marking the page read. The renderer must already be set.
     */
    public void goToPage (int pageIndex) {
        AdrApp.SingletonManager.getInstance().setCurrentPage(pageIndex);
        renderer.markPageRead(pageIndex);
    }

    /**
     * Removes all the observers of this document.
     */
    public void clearObservers() {
        deleteObservers();
    }

    public abstract void load();

    public abstract String getFilePath();

    /**
     * Returns the number of pages in the document.
     * @return the number of pages in the document, or 0 when the layout is not fixed.
     */
    public int getPageCount() {
        // Only a fixed layout takes the page count from the renderer; otherwise 0 is returned.
        return (fixedLayout) ? renderer.getLastPage() : 0;
    }

    /**
     * Rendered state is stored as renderer page bookmarks, so this reflects earlier renderPage
     * calls.
     */
    public boolean isPageRendered(int pageIndex) {
        return renderer.isBookmarked(pageIndex);
    }

    public void renderPage(int index, boolean value) {
        renderer.setPageBookmark(index, value);
    }

    public void setFixedLayout(boolean enabled) {
        fixedLayout = enabled;
    }
}
