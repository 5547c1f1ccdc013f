package app.worker;

/** Where a PDF comes from: a file path, or its bytes in memory. */
public class DocumentSource {
    private final String path;
    private final byte[] data;

    public DocumentSource(String path, byte[] data) {
        this.path = path;
        this.data = data;
    }

    public boolean hasPath() {
        return path != null && !path.isEmpty();
    }

    public String getPath() {
        return path;
    }

    public boolean hasData() {
        return data != null && data.length > 0;
    }

    public byte[] getData() {
        return data;
    }
}
