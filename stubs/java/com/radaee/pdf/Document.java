// Stand-in for com.radaee.pdf.Document of the commercial radaee PDF SDK (not served by any registry).
// Only the members the reader calls, done with Apache PDFBox.
package com.radaee.pdf;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.pdmodel.interactive.action.PDAction;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionGoTo;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDNamedDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.io.File;
import java.io.IOException;

public class Document {
    PDDocument doc;
    PDFRenderer renderer;
    private String cachePath;

    /** Opens a file. 0 = opened, -1 = a password is needed or wrong, -2 = unknown encryption, -3 = damaged or unreadable. */
    public int Open(String path, String password) {
        try {
            return opened(PDDocument.load(new File(path), password == null ? "" : password));
        } catch (InvalidPasswordException e) {
            return -1;
        } catch (IOException e) {
            return failure(e);
        }
    }

    /** Opens a PDF held in memory; same codes as Open. */
    public int OpenMem(byte[] data, String password) {
        try {
            return opened(PDDocument.load(data, password == null ? "" : password));
        } catch (InvalidPasswordException e) {
            return -1;
        } catch (IOException e) {
            return failure(e);
        }
    }

    private int opened(PDDocument document) {
        doc = document;
        renderer = new PDFRenderer(document);
        return 0;
    }

    private static int failure(IOException e) {
        String message = String.valueOf(e.getMessage());
        return message.contains("ecurity handler") || message.contains("ncryption") ? -2 : -3;
    }

    /** File the SDK may use for its caches. */
    public void SetCache(String path) {
        cachePath = path;
    }

    public int GetPageCount() {
        return doc == null ? 0 : doc.getNumberOfPages();
    }

    /** Page width in points. */
    public float GetPageWidth(int index) {
        return box(index).getWidth();
    }

    /** Page height in points. */
    public float GetPageHeight(int index) {
        return box(index).getHeight();
    }

    PDRectangle box(int index) {
        PDPage page = doc.getPage(index);
        PDRectangle box = page.getCropBox();
        int rotation = page.getRotation();
        return rotation == 90 || rotation == 270 ? new PDRectangle(box.getHeight(), box.getWidth()) : box;
    }

    public Page GetPage(int index) {
        if (doc == null || index < 0 || index >= doc.getNumberOfPages()) {
            return null;
        }
        return new Page(this, index);
    }

    /** First top-level entry of the outline, or null when the document has none. */
    public Outline GetOutlines() {
        PDDocumentOutline outline = doc == null ? null : doc.getDocumentCatalog().getDocumentOutline();
        PDOutlineItem first = outline == null ? null : outline.getFirstChild();
        return first == null ? null : new Outline(this, first);
    }

    public void Close() {
        if (doc != null) {
            try {
                doc.close();
            } catch (IOException ignored) {
            }
            doc = null;
        }
    }

    /** Page index of a destination, or -1. */
    int pageOf(PDDestination destination) {
        try {
            if (destination instanceof PDNamedDestination) {
                destination = doc.getDocumentCatalog().findNamedDestinationPage((PDNamedDestination) destination);
            }
            if (destination instanceof PDPageDestination) {
                PDPageDestination pageDestination = (PDPageDestination) destination;
                return pageDestination.getPage() != null ? doc.getPages().indexOf(pageDestination.getPage()) : pageDestination.getPageNumber();
            }
        } catch (IOException ignored) {
        }
        return -1;
    }

    int pageOf(PDAction action) {
        return action instanceof PDActionGoTo ? pageOfGoTo((PDActionGoTo) action) : -1;
    }

    private int pageOfGoTo(PDActionGoTo action) {
        try {
            return pageOf(action.getDestination());
        } catch (IOException e) {
            return -1;
        }
    }

    /** One entry of the document outline. */
    public static class Outline {
        private final Document document;
        private final PDOutlineItem item;

        Outline(Document document, PDOutlineItem item) {
            this.document = document;
            this.item = item;
        }

        public Outline GetChild() {
            PDOutlineItem child = item.getFirstChild();
            return child == null ? null : new Outline(document, child);
        }

        public Outline GetNext() {
            PDOutlineItem next = item.getNextSibling();
            return next == null ? null : new Outline(document, next);
        }

        /** Target page index, or -1. */
        public int GetDest() {
            try {
                PDDestination destination = item.getDestination();
                return destination != null ? document.pageOf(destination) : document.pageOf(item.getAction());
            } catch (IOException e) {
                return -1;
            }
        }

        public String GetTitle() {
            return item.getTitle();
        }
    }
}
