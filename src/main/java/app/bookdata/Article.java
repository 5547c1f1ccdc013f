/*
 * Builds an article model from one JSON object, reading every field with opt lookups so absent
 * keys give defaults instead of exceptions. Text values equal to "null" become real nulls, and
 * file paths lose a leading slash. The page number array is filled before the zones are built,
 * because each PdfZone reads it to decide its scaling. getZonesForPage then filters the stored
 * zones by page index.
 */
package app.bookdata;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Article implements Serializable {
    private String abstractText;
    private String author;
    private String category;
    private String copyrights;
    private String htmlFile;
    private String id;
    private String language;
    private String mainIllus;
    private int[] pdfPageNumbers;
    private ArrayList pdfZones;
    private Date publicationDate;
    private String title;
    private int type;
    private int wordCount;

    public Article(JSONObject json) {
        parse(json);
    }

    /**
     * Maps the text "null" in any letter case to a real null; every other value, including null
     * and the empty string, passes through unchanged.
     */
    private String nullIfLiteralNull(String input) {
        if (input != null && input.equalsIgnoreCase("null")) {
            input = null;
        }
        return input;
    }

    private void parse(JSONObject json) {
        this.id = json.optString("id");
        
        // A missing or unrecognised type leaves type at its default 0, the same value "article"
        // gives; matching ignores case, so "Cover" gives 2.
        String typeStr = json.optString("type", null);
        if (typeStr != null) {
            if (typeStr.equalsIgnoreCase("article")) {
                this.type = 0;
            } else if (typeStr.equalsIgnoreCase("advertisement")) {
                this.type = 3;
            } else if (typeStr.equalsIgnoreCase("cover")) {
                this.type = 2;
            } else if (typeStr.equalsIgnoreCase("toc")) {
                this.type = 1;
            }
        }

        this.wordCount = json.optInt("word_count", 0);
        this.language = nullIfLiteralNull(json.optString("language", null));
        this.author = nullIfLiteralNull(json.optString("author", null));
        // Title and abstract default to "" rather than null when absent, but an explicit "null"
        // still becomes null.
        this.title = nullIfLiteralNull(json.optString("title", ""));
        this.category = nullIfLiteralNull(json.optString("category", null));
        this.abstractText = nullIfLiteralNull(json.optString("abstract", ""));
        
        String mainIllusStr = nullIfLiteralNull(json.optString("main_illus", null));
        // Strips only one leading slash, so "/img/a.jpg" becomes "img/a.jpg", ready to be appended
        // to a folder path.
        if (mainIllusStr != null && !TextUtils.isEmpty(mainIllusStr) && mainIllusStr.charAt(0) == '/') {
            mainIllusStr = mainIllusStr.substring(1);
        }
        this.mainIllus = mainIllusStr;

        // The timestamp is taken as seconds and multiplied by 1000 for Date's milliseconds, so
        // 1500 becomes 1500000 ms; an absent value gives the epoch.
        long publicationTimestamp = json.optLong("publication_timestamp", 0L) * 1000;
        this.publicationDate = new Date(publicationTimestamp);

        JSONArray pdfPageNumbersArray = json.optJSONArray("pdf_page_numbers");
        int[] pdfPageNumbers;
        if (pdfPageNumbersArray != null) {
            pdfPageNumbers = new int[pdfPageNumbersArray.length()];
            for (int i = 0; i < pdfPageNumbersArray.length(); i++) {
                // optInt yields 0 for any entry that is not a number.
                pdfPageNumbers[i] = pdfPageNumbersArray.optInt(i);
            }
        } else {
            pdfPageNumbers = new int[0];
        }
        this.pdfPageNumbers = pdfPageNumbers;

        JSONArray pdfZonesArray = json.optJSONArray("pdf_zones");
        ArrayList arrayList = (ArrayList) new ArrayList();
        if (pdfZonesArray != null) {
            int i = 0;
            for (int i2 = pdfZonesArray.length(); i < i2; i++) {
                JSONObject json2 = pdfZonesArray.optJSONObject(i);
                // Every zone receives the same page array that the getter later exposes.
                arrayList.add(new PdfZone(json2, this.pdfPageNumbers));
            }
        }
        this.pdfZones = arrayList;

        nullIfLiteralNull(json.optString("template_type", null));

        String htmlFileStr = nullIfLiteralNull(json.optString("html_file", null));
        if (htmlFileStr != null && !TextUtils.isEmpty(htmlFileStr) && htmlFileStr.charAt(0) == '/') {
            htmlFileStr = htmlFileStr.substring(1);
        }
        this.htmlFile = htmlFileStr;

        nullIfLiteralNull(json.optString("suppliers_license", null));
        this.copyrights = nullIfLiteralNull(json.optString("copyrights", null));
    }

    public String getAbstractText() {
        return this.abstractText;
    }

    public String getCategory() {
        return this.category;
    }

    public String getId() {
        return this.id;
    }

    /** The article's id (as the page hint task names it). */
    public String getArticleId() {
        return getId();
    }

    public String getHtmlFile() {
        return this.htmlFile;
    }

    public String getMainIllus() {
        return this.mainIllus;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Returns the stored array itself, not a copy, so changes made by a caller also change the
     * article.
     */
    public int[] getPdfPageNumbers() {
        return this.pdfPageNumbers;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Builds a new list on each call with the zones whose page index equals pageNumber; the result
     * is empty when none match.
     */
    public List getZonesForPage(int pageNumber) {
        ArrayList filteredList = new ArrayList();
        for (PdfZone next : (ArrayList<PdfZone>) this.pdfZones) {
            if (next.getPageIndex() == pageNumber) {
                filteredList.add(next);
            }
        }
        return filteredList;
    }
}
