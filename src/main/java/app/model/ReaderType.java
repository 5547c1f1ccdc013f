/*
 * Reader kinds, each constructed with a fixed display string kept in label.
 */
package app.model;

public enum ReaderType {
    PRESS_READER("PressReader"),
    AUDIO_READER("AudioReader"),
    VIDEO_READER("VideoReader"),
    EXTERNAL_READER("ExternalReader");

    private final String label;

    ReaderType(String label) {
        this.label = label;
    }

}
