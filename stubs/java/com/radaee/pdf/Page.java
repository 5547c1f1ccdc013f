// Stand-in for com.radaee.pdf.Page of the commercial radaee PDF SDK (not served by any registry).
// Only the members the reader calls, done with Apache PDFBox.
package com.radaee.pdf;

import android.graphics.Bitmap;

import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.action.PDAction;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.rendering.RenderDestination;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Page {
    private final Document document;
    private final int index;
    private List<PDAnnotationLink> links;

    Page(Document document, int index) {
        this.document = document;
        this.index = index;
    }

    /**
     * Draws the page into the bitmap through the matrix (page points, y up, to bitmap pixels).
     * Returns false when the page cannot be drawn.
     */
    public boolean RenderToBmp(Bitmap bitmap, Matrix matrix) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        try {
            graphics.setBackground(java.awt.Color.WHITE);
            graphics.clearRect(0, 0, width, height);
            graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            // PDFBox draws at scale 1 with the page's top-left at (0,0), y down: (x, H - y).
            // The radaee matrix wants (sx*x + dx, sy*y + dy), so y' = -sy*(H - y) + sy*H + dy.
            float pageHeight = document.GetPageHeight(index);
            graphics.setTransform(new AffineTransform(matrix.sx, 0, 0, -matrix.sy, matrix.dx, matrix.sy * pageHeight + matrix.dy));
            synchronized (document) {
                document.renderer.renderPageToGraphics(index, graphics, 1f, 1f, RenderDestination.VIEW);
            }
        } catch (IOException | RuntimeException e) {
            return false;
        } finally {
            graphics.dispose();
        }
        int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return true;
    }

    /** Loads the page's objects (its link annotations). */
    public void ObjsStart() {
        links = new ArrayList<>();
        try {
            synchronized (document) {
                for (PDAnnotation annotation : document.doc.getPage(index).getAnnotations()) {
                    if (annotation instanceof PDAnnotationLink) {
                        links.add((PDAnnotationLink) annotation);
                    }
                }
            }
        } catch (IOException ignored) {
        }
    }

    public int GetAnnotCount() {
        if (links == null) {
            ObjsStart();
        }
        return links.size();
    }

    /** The link annotation under the point (page points, y up), or null. */
    public Annotation GetAnnotFromPoint(float x, float y) {
        if (links == null) {
            ObjsStart();
        }
        PDRectangle crop = document.doc.getPage(index).getCropBox();
        for (PDAnnotationLink link : links) {
            PDRectangle rect = link.getRectangle();
            if (rect != null && rect.contains(x + crop.getLowerLeftX(), y + crop.getLowerLeftY())) {
                return new Annotation(document, link);
            }
        }
        return null;
    }

    public void Close() {
        links = null;
    }

    /** A link annotation of a page. */
    public static class Annotation {
        private final Document document;
        private final PDAnnotationLink link;

        Annotation(Document document, PDAnnotationLink link) {
            this.document = document;
            this.link = link;
        }

        /** Target page index of an internal link, or -1. */
        public int GetDest() {
            try {
                return link.getDestination() != null ? document.pageOf(link.getDestination()) : document.pageOf(link.getAction());
            } catch (IOException e) {
                return -1;
            }
        }

        /** URI of an external link, or null. */
        public String GetURI() {
            PDAction action = link.getAction();
            return action instanceof PDActionURI ? ((PDActionURI) action).getURI() : null;
        }
    }
}
