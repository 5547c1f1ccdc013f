/*
 * Holds one rectangular zone of an article on a PDF page, read from JSON. Its horizontal
 * coordinates are doubled when the page list shows the zone's page is paired with a neighbour.
 */
package app.bookdata;

import java.io.Serializable;
import java.util.Arrays;

import org.json.JSONObject;

public class PdfZone implements Serializable {
    private double bottom;
    private String anchorId;
    private double left;
    private int pageIndex;
    private double right;
    private double top;

    public PdfZone(JSONObject json, int[] pdfPageNumbers) {
        parse(json, pdfPageNumbers);
    }

    private void parse(JSONObject json, int[] pdfPageNumbers) {
        this.left = json.optDouble("left");
        this.right = json.optDouble("right");
        this.top = json.optDouble("top");
        this.bottom = json.optDouble("bottom");
        // org.json gives 0 for a missing page_index and NaN for a missing coordinate.
        this.pageIndex = json.optInt("page_index");
        this.anchorId = json.optString("anchor_id");
        // Only articles with more than one page are checked. A page index of 1 ((1+1)%2==0)
        // doubles the zone if page 3 is listed; a page index of 2 doubles it if page 2 is listed.
        // Top and bottom are never scaled.
        if (pdfPageNumbers.length > 1) {
            if ((this.pageIndex + 1) % 2 == 0 && containsPage(pdfPageNumbers, this.pageIndex + 2)) {
                this.left *= 2.0d;
                this.right *= 2.0d;
            } else if ((this.pageIndex + 1) % 2 == 1 && containsPage(pdfPageNumbers, this.pageIndex)) {
                this.left *= 2.0d;
                this.right *= 2.0d;
            }
        }
    }

    /**
     * Linear search; an empty array returns false.
     */
    private static boolean containsPage(int[] pages, int page) {
        for (int p : pages) {
            if (p == page) {
                return true;
            }
        }
        return false;
    }

    public double getBottom() {
        return this.bottom;
    }

    public double getLeft() {
        return this.left;
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    public double getRight() {
        return this.right;
    }

    public double getTop() {
        return this.top;
    }
}
