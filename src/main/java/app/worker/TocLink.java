/*
 * Represents one table-of-contents entry: a title, a target page and an optional list of child
 * entries. getUri always returns null.
 */
package app.worker;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

import app.document.TitledDocument;

class TocLink implements TitledDocument {

    private List children;
    private String title;
    private int page;

    public TocLink(String title, int page) {
        this.title = title;
        this.page = page;
        // Children stay null rather than empty when none are given.
        children = null;
    }

    public TocLink(String title, int page, List children) {
        this(title, page);
        if (children != null) {
            // The wrapper is read-only for holders of this object, but later changes to the
            // caller's own list still show through it.
            this.children = Collections.unmodifiableList(children);
        }
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public Uri getUri() {
        return null;
    }

    @Override
    public int getTargetPage() {
        return page;
    }

    @Override
    public String toString() {
        return "TocLink{" +
                "mChildren=" + children +
                ", mTitle='" + title + '\'' +
                ", mGoToPage=" + page +
                '}';
    }
}
