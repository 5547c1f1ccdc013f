package com.adaptivefolioreader.model;

/** Stand-in for the EPUB reader SDK's link (SDK not served): a titled target inside the book. */
public class CustomLink {
    private final String title;
    private final String href;
    private final int depth;

    public CustomLink(String title, String href, int depth) {
        this.title = title;
        this.href = href;
        this.depth = depth;
    }

    public String getTitle() {
        return title;
    }

    public String getHref() {
        return href;
    }

    public int getDepth() {
        return depth;
    }
}
