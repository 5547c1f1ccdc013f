/*
 * Immutable, serializable description of one content item; its natural ordering compares url
 * strings only, so sorting entries gives lexicographic url order.
 */
package app.model;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class ContentEntry implements Comparable, Serializable {
    private final String category;
    private final int position;
    private final int length;
    private final String url;
    private final int priority;
    private final String title;
    private final String subtitle;

    /**
     * category and url must be non-null or Intrinsics throws; title and subtitle may be null.
     */
    public ContentEntry(String category, int position, int length, String url, int priority, String title, String subtitle) {
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(url, "url");
        this.category = category;
        this.position = position;
        this.length = length;
        this.url = url;
        this.priority = priority;
        this.title = title;
        this.subtitle = subtitle;
    }

    /**
     * Throws ClassCastException for an argument that is not a ContentEntry; entries with equal
     * urls compare as 0 whatever their other fields.
     */
    @Override
    public int compareTo(Object  o) {
        return this.compareByUrl((ContentEntry) o);
    }

    public int compareByUrl(ContentEntry other) {
        Intrinsics.checkNotNullParameter(other, "other");
        return this.url.compareTo(other.url);
    }
}
