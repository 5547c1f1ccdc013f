package app.document;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.webkit.URLUtil;

import com.tornemex.adr.core.pdf.ADRInitialisationException;

import java.io.File;
import java.io.Serializable;
import java.util.Map;
import java.util.Observable;

import app.activity.usage.UserActivityManager;

/**
 * Base class of the documents, observable for changes.
 */
public abstract class Document2 extends Observable implements Serializable {

    /**
     * Null until setRenderer is called. Subclass methods dereference it without a check.
     */
    UserActivityManager renderer;

    /**
     * The original publication's ID, if applicable.
     */
    private final String documentId;

    private final String title;
    private final boolean isPaged;
    /**
     * Taken from the inMemory constructor argument.
     */
    private final boolean isReadOnly;
    /**
     * Not final, so subclasses can normalise it after construction.
     */
    String folderPath;
    private final String cacheKey;

    protected Document2(String documentId, String label, boolean isPagedEpub, String folderPath, String cacheKey, boolean inMemory) {
        this.documentId = documentId;
        this.title = label;
        this.isPaged = isPagedEpub;
        this.isReadOnly = inMemory;
        this.folderPath = folderPath;
        this.cacheKey = cacheKey;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public String getFolderPath () {
        return folderPath;
    }

    public String getDocumentId() {
        return documentId;
    }

    public boolean isReadOnly() {
        return isReadOnly;
    }

    public boolean isPaged() {
        return isPaged;
    }

    public void setRenderer(UserActivityManager renderer) {
        this.renderer = renderer;
    }

    public String getTitle() {
        return title;
    }

    public static final int DEFAULT_PAGE = 0;

    public static class DocumentBuilder {
        public enum DocumentType {
            /**
             * A ADRPageDocument is a single pdf file consisting of pages
             */
            PAGE_DOCUMENT,
            /**
             * A Publication contains a list of articles
             */
            ARTICLE,
            /**
             * A ADRRichDocument is a combination of a Publication and a ADRPageDocument
             */
            RICH,
            /**
             * A EpubDocument is the system term for a Epub file data structure
             */
            EPUB,
            /**
             * A partner's pdf file: built and shown like a PAGE_DOCUMENT
             */
            PARTNER_PDF
        }

        private final DocumentType type;
        private final String source;
        private final byte[] content;
        private final String displayName;
        private Map headers = null;
        private Map pageHeaders = null;
        private boolean hasHeaders = false;
        private String label;
        private boolean enabled;
        private boolean prefetch;
        private String secondaryId;
        private String documentId;
        private boolean useCache = false;


        /**
         * Defaults: secondaryId is the source, documentId is the displayName, prefetch is on, and
         * enabled is off.
         */
        public DocumentBuilder(DocumentType type, String source, String displayName) {
            this.type = type;
            this.source = source;
            this.secondaryId = source;
            this.displayName = displayName;
            this.label = "";
            this.enabled = false;
            this.prefetch = true;
            this.documentId = displayName;

            content = null;
        }

        public DocumentBuilder(String source, String secondaryId, String displayName) {
            this(DocumentBuilder.DocumentType.RICH, source, displayName);
            this.secondaryId = secondaryId;
        }

        public DocumentBuilder setPrefetch(boolean prefetchEnabled) {
            this.prefetch = prefetchEnabled;
            return this;
        }

        /**
         * An ebook's prefetch index: a page index (0 or more) turns prefetching on, -1 (no index)
         * turns it off.
         */
        public DocumentBuilder setPrefetch(int index) {
            return setPrefetch(index >= 0);
        }

        public DocumentBuilder setDocumentId(String documentId) {
            this.documentId = documentId;
            return this;
        }

        public DocumentBuilder setLabel(String label) {
            this.label = label;
            return this;
        }

        public DocumentBuilder setEnabled(boolean save) {
            this.enabled = save;
            return this;
        }

        /**
         * Either header setter sets hasHeaders, even with a null map. That switches build() to the
         * header-taking constructors.
         */
        public DocumentBuilder setHeaders(Map headers) {
            this.headers = headers;
            this.hasHeaders = true;
            return this;
        }

        /**
         * The stream keys of the page part, sent as its tile headers.
         */
        public DocumentBuilder tileSecurityParameters(Map keys) {
            return setHeaders(keys);
        }

        /**
         * The pdf password. It travels as the label, which the documents keep as their cache key
         * (AdrApp opens the pdf with getCacheKey() as its password; tiles decrypt with it).
         */
        public DocumentBuilder password(String password) {
            return setLabel(password);
        }

        public DocumentBuilder withPageHeaders(Map headers) {
            this.pageHeaders = headers;
            this.hasHeaders = true;
            return this;
        }

        public Document2 build() {
            Document2 document = null;
            switch (type) {
                case ARTICLE:
                    if (!hasHeaders) {
                        // Publications use secondaryId as their folder or URL and the label as
                        // their cache key.
                        document = new Publication(documentId, displayName, enabled, secondaryId, label);
                    } else {
                        // An ARTICLE document receives pageHeaders, not headers.
                        document = new Publication(documentId, displayName, enabled, secondaryId, label, pageHeaders, useCache);
                    }
                    break;
                case PARTNER_PDF:
                case PAGE_DOCUMENT: {
                    if (content != null) {
                        // The pdf content is already in memory.
                        document = new PdfFileDocument(documentId, displayName, enabled, source, label, content, prefetch);
                        break;
                    }
                    String sourcePdf = source;
                    String sourceJson = null;
                    // Resolution order: an explicit .pdf path, then a folder holding content.pdf,
                    // then a folder holding data.json, then a data.json path or network URL.
                    // Anything else resolves to nothing and leads to the exception below.
                    if (source.endsWith(".pdf") || sourcePdf.endsWith(".pdf.")) {
                        // The path is assumed to be a pdf file.
                    } else if (new File(source + File.separator + "content.pdf").exists()) {
                        // The path points to a folder containing the pdf file.
                        sourcePdf = source + File.separator + "content.pdf";
                    } else if (new File(source).isDirectory() && new File(source + File.separator + "data.json").exists()) {
                        sourceJson = source;
                        sourcePdf = null;
                    } else if (source.endsWith("data.json") || sourcePdf.endsWith("data.json.") || URLUtil.isNetworkUrl(source)) {
                        sourceJson = source;
                        sourcePdf = null;
                    } else {
                        /* Ignoring the source. */
                        sourcePdf = null;
                    }
                    if (!TextUtils.isEmpty(sourcePdf)) {
                        document = new PdfFileDocument(documentId, displayName, enabled, sourcePdf, label, prefetch);
                    } else if (!TextUtils.isEmpty(sourceJson)) {
                        if (!hasHeaders) {
                            document = new TileDocument(documentId, displayName, enabled, sourceJson, label, new ArrayMap(0), false);
                        } else {
                            document = new TileDocument(documentId, displayName, enabled, sourceJson, label, headers, useCache);
                        }
                    } else {
                        throw new ADRInitialisationException("Missing ADRPageDocument to initialise the ADRRichDocument");
                    }
                }
                break;
                case RICH:
                    document = new RichDocument(documentId, displayName, enabled, source, label, secondaryId, hasHeaders, headers, pageHeaders, useCache);
                    break;
                case EPUB:
                    document = new EpubDocument(documentId, displayName, enabled, source, label);
                    break;
            }
            return document;
        }
    }
}
