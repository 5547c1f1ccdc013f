/*
 * An EPUB document whose folder path is normalised to a directory ending in a separator. Setting
 * the renderer also creates a bookmark persistence adapter bound to that renderer.
 */
package app.document;

import java.io.File;

import app.activity.usage.BookmarkPersistenceAdapter;
import app.activity.usage.UserActivityManager;

/**
 * An EPub adrDocument.
 */
public class EpubDocument extends Document2 {

    private BookmarkPersistenceAdapter epubParser;
    private boolean fixedLayout;

    public EpubDocument(String documentId, String label, boolean paging, String folderPath, String cacheKey) {
        super(documentId, label, paging, folderPath, cacheKey, false);
    }

    @Override
    public String getFolderPath() {
        // A path to the .epub file itself is reduced to its parent directory, and a missing
        // trailing separator is added and stored back into folderPath, so "/books/a.epub" becomes
        // "/books/" here and on later calls.
        String folder = super.getFolderPath();
        if (folder.endsWith(".epub") || folder.endsWith(".epub.")) {
            folder = (new File(folder)).getParent();
        }
        if (!folder.endsWith(File.separator)) {
            this.folderPath = folder + File.separator;
        }
        return this.folderPath;
    }

    @Override
    public void setRenderer(UserActivityManager renderer) {
        super.setRenderer(renderer);
        // A new adapter is created on each call, replacing the one bound to an earlier renderer.
        epubParser = new BookmarkPersistenceAdapter(renderer);
    }

    public void setFixedLayout(boolean enabled) {
        fixedLayout = enabled;
    }
}
