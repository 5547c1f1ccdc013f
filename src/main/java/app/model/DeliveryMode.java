/*
 * Delivery modes, each holding a fixed label; ALL is labelled "both".
 */
package app.model;

public enum DeliveryMode {
    DOWNLOAD("download"),
    STREAM("stream"),
    ALL("both");

    private final String label;

    DeliveryMode(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
