package app.document;

/**
 * A raw PDF data structure.
 */
public class PdfFileDocument extends PdfDocument {

    private byte[] pdfBytes;

    /**
     * @param label			a label associated to the adrDocument
     * @param filePath	    the file location of the adrDocument
     * @param cacheKey a key to associate to the adrDocument for caching purposes
     */
    public PdfFileDocument(String documentId, String label, boolean paging, String filePath, String cacheKey, boolean inMemory) {
        this(documentId, label, paging, filePath, cacheKey, null, inMemory);
    }

    public PdfFileDocument(String documentId, String label, boolean paging, String folderPath, String cacheKey, byte[] docBytes, boolean inMemory) {
        super(documentId, label, paging, folderPath, cacheKey, inMemory);
        this.pdfBytes = docBytes;
    }

    @Override public void load() {

    }

    /**
     * {@inheritDoc}
     */
    @Override public String getFilePath() {
        // A .pdf path, or any path when the bytes are in memory, is returned as is. Otherwise
        // "/content.pdf" is appended with a forward slash.
        if (getFolderPath().endsWith(".pdf") || getFolderPath().endsWith(".pdf.")) {
            return getFolderPath();
        } else if (isInMemory()) {
            return getFolderPath();
        }
        return getFolderPath() + "/content.pdf";
    }

    @Override
    public void renderPage(int index, boolean value) {
        // The state is stored before observers are notified, so they read the new value.
        super.renderPage(index, value);
        setChanged();
        notifyObservers();
    }

    public byte[] getBytes() {
        return pdfBytes;
    }

    public boolean isInMemory() {
        // A document counts as in-memory exactly when it was built with bytes.
        return pdfBytes != null;
    }

    public void setRotation(int rotation) {
        renderer.setPageCount(rotation);
    }

}
