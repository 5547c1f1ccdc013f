package app.pax;

/**
 * Enum representing the deployment type of the cloud server.
 */
public enum DeploymentType {

    /**
     * Each constant carries a lowercase label; this enum never reads it.
     */
    CLOUD ("cloud"),
    FLEET("fleet");

    private final String label;

    DeploymentType(String label) {
        this.label = label;
    }
}
