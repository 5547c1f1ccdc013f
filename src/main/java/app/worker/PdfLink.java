/*
 * Carries the result of a link hit test: a target page, which is -1 by default, or a URI. The URI
 * stays null when it is unset or when Uri.parse throws. getPageLinks sets exactly one of the two.
 */
package app.worker;

import android.net.Uri;

import app.document.Link;

class PdfLink implements Link {
    private int page;
    private Uri uri;

    PdfLink() {
        this.page = -1;
        this.uri = null;
    }

    public void setPage(int page) {
        this.page = page;
    }


    public void setUri(String uri) {
        try {
            this.uri = Uri.parse(uri);
        } catch (Exception e) {
            this.uri = null;
        }
    }

    @Override
    public Uri getUri() {
        return this.uri;
    }

    @Override
    public int getTargetPage() {
        return this.page;
    }
}
