/*
 * DRM schemes, each paired with a fixed string label that getLabel returns unchanged.
 */
package app.model;

public enum DrmType {
    NONE("none"),
    PASSWORD("password"),
    WIDEVINE("widevine"),
    ADAPTIVE_VIDEO_ROOM("adaptiveVideoDRM"),
    POLICY("policy");

    private final String label;

    DrmType(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
