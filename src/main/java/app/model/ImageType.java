/*
 * Image kinds, cover or banner, each with a lowercase string label.
 */
package app.model;

public enum ImageType {
    COVER("cover"),
    BANNER("banner");

    private final String label;

    ImageType(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
