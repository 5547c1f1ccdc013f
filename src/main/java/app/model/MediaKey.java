package app.model;

/** The categories of item groups that describe an item's medias. */
public enum MediaKey {
    /** The groups that name the languages of the item (their slugs, e.g. "arabic"). */
    LANGUAGE("Language");

    private final String label;

    MediaKey(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
