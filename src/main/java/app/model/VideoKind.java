/*
 * Video kinds, each with a fixed label; MAIN is labelled "principal" and EXCERPT "extrait".
 */
package app.model;

public enum VideoKind {
    MAIN("principal"),
    EXCERPT("extrait"),
    PREVIEW("preview"),
    TRAILER("trailer");

    private final String label;

    VideoKind(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
