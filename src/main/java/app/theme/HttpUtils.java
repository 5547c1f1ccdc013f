package app.theme;

import android.content.Context;

import com.tornemex.adr.ADRSetupParameter;
import com.tornemex.adr.AdrApp;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** File places and file reading for the reader's documents. */
public final class HttpUtils {

    private HttpUtils() {
    }

    /**
     * The folder for a document's page thumbnails: an absolute folder as given, a relative one
     * beside the document file.
     */
    public static String resolvePath(String documentPath, String folder) {
        if (folder == null || folder.isEmpty()) {
            File parent = documentPath != null ? new File(documentPath).getParentFile() : null;
            return parent != null ? parent.getAbsolutePath() : cacheRoot().getAbsolutePath();
        }
        File dir = new File(folder);
        if (!dir.isAbsolute()) {
            File parent = documentPath != null ? new File(documentPath).getParentFile() : null;
            dir = new File(parent != null ? parent : cacheRoot(), folder);
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Local folder (with a trailing separator) of a remote tile document. */
    public static String getDocumentFolder(String documentId) {
        File dir = new File(new File(cacheRoot(), "tiles"), documentId);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /** Local folder of a remote publication (articles), or null when no cache folder exists. */
    public static String getLocalFolder(String documentId) {
        File dir = new File(new File(cacheRoot(), "articles"), documentId);
        return dir.isDirectory() || dir.mkdirs() ? dir.getAbsolutePath() : null;
    }

    /** The text of a document file (the cache key names the document, the file is plain). */
    public static String readFile(String filePath, String cacheKey) throws IOException {
        return new String(Files.readAllBytes(new File(filePath).toPath()), StandardCharsets.UTF_8);
    }

    /** The text of a file inside a folder (no file name: the folder path is the file), or "" when it cannot be read. */
    public static String readText(String folder, String filePath) {
        File file = folder == null || folder.isEmpty() ? new File(filePath)
                : filePath == null || filePath.isEmpty() ? new File(folder) : new File(folder, filePath);
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    private static File cacheRoot() {
        ADRSetupParameter setup = AdrApp.SingletonManager.getInstance().getSetup();
        Context context = setup != null ? setup.getContext() : null;
        File root = context != null ? new File(context.getCacheDir(), "adr")
                : new File(System.getProperty("java.io.tmpdir"), "adr");
        root.mkdirs();
        return root;
    }
}
