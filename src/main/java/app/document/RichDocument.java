package app.document;

import android.text.TextUtils;

import com.tornemex.adr.core.pdf.ADRInitialisationException;

import java.io.File;
import java.util.Map;

/**
 * Combining {@link PdfFileDocument} and {@link Publication} concepts to allow a document to access a
 * PDF's content and an article list through a common entry point.
 */
public class RichDocument extends Document2 {

    private final PdfDocument pdfDocument;
    private final Publication publication;

    /**
     * Builds a Rich Document instance based on the source (such as a PDF file or a
     * JSON file description of a publication).
     * @param label			        the desired label name.
     * @param source		        the source location of the file.
     * @param jsonPath   the json path for the metadata (articles or the tile url)
     * @param cacheKey a key to associate to the adrDocument for caching purposes
     */
    public RichDocument(String documentId, String label, boolean paging, String source, String cacheKey, String jsonPath, boolean hasHeaders, Map headers, Map pageHeaders, boolean cacheEnabled) {
        super(documentId, label, paging, source, cacheKey, false);
        String pdfPath = null;
        String tilesJsonPath = null;
        // A single trailing "/" is removed so suffix checks and appended children work. For
        // example, "/docs/pub/" becomes "/docs/pub".
        final String actualPath = (source.endsWith("/")) ? source.substring(0, source.length() - 1) : source;
        if (actualPath.endsWith(".pdf") || actualPath.endsWith(".pdf.")) {
            pdfPath = actualPath;
        } else if (new File(actualPath + File.separator + "content.pdf").exists()) {
            pdfPath = actualPath + File.separator + "content.pdf";
        } else {
            File actualFile = new File(actualPath);
            if (actualFile.isDirectory() && new File(actualPath + File.separator + "data.json").exists()) {
                tilesJsonPath = actualPath;
            } else if (actualPath.endsWith("data.json") || actualPath.endsWith("data.json.")) {
                tilesJsonPath = actualPath;
            } else if (actualFile.isFile() && actualFile.exists() && actualPath.endsWith(".json")) {
                tilesJsonPath = actualFile.getPath();
            } else {
                if (hasHeaders) {
                    tilesJsonPath = actualPath;
                }
            }
        }

        if (!TextUtils.isEmpty(pdfPath)) {
            pdfDocument = new PdfFileDocument(documentId, label, paging, pdfPath, cacheKey, false);
        } else if (!TextUtils.isEmpty(tilesJsonPath)) {
            if (hasHeaders) {
                pdfDocument = new TileDocument(documentId, label, paging, tilesJsonPath, cacheKey, headers, cacheEnabled);
            } else {
                pdfDocument = new TileDocument(documentId, label, paging, tilesJsonPath, cacheKey);
            }
        } else {
            // Thrown when neither a PDF nor a tile JSON source was resolved.
            throw new ADRInitialisationException("Missing ADRPageDocument to initialise it.");
        }
        String originPath = jsonPath;
        // A .pdf or .xml path is replaced by its parent folder plus a separator. Any other
        // jsonPath is passed on unchanged.
        if (originPath.endsWith(".pdf") || originPath.endsWith(".pdf.") || originPath.endsWith(".xml") || originPath.endsWith(".xml.")) {
            originPath = new File(originPath).getParentFile().getAbsolutePath() + File.separator;
        }
        // The page headers go to the publication, and the plain headers to the tile document.
        if (hasHeaders) {
            publication = new Publication(documentId, label, paging, originPath, cacheKey, pageHeaders, cacheEnabled);
        } else {
            publication = new Publication(documentId, label, paging, originPath, cacheKey);
        }
    }

    @Override
    public String getFolderPath() {
        // The stored folderPath is the raw source, so callers must go through getPublication or
        // getPdfDocument.
        throw new RuntimeException("Do not use the getFolderPath of ADRRichDocument, as it may be a mixed value.");
    }

    public Publication getPublication() {
        return publication;
    }

    public PdfDocument getPdfDocument() {
        return pdfDocument;
    }

}
