package app.pax;

/**
 * Enum representing the cloud server types.
 */
public enum ServerType {
    /**
     * Each constant carries a lowercase label; this enum never reads it.
     */
    CLOUD ("cloud"),
    ON_BOARD("onBoard");

    private final String label;

    ServerType(String label) {
        this.label = label;
    }
}
