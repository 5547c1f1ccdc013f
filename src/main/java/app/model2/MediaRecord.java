package app.model2;

/** The stored media as the reader reads it: its id, protection label and stored key. */
public interface MediaRecord {
    String getUuid();

    /** The protection label (DrmType), or null. */
    String getExtra();

    /** The media's key or password, encrypted with the SDK's PasswordCipher; null when none. */
    String getPath();
}
