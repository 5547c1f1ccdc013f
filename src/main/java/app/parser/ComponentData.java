package app.parser;

/** One entry of a media's component list: where to download it, its extension and its size. */
public final class ComponentData {
    private final String downloadPath;
    private final String extension;
    private final long size;

    public ComponentData(String downloadPath, String extension, long size) {
        this.downloadPath = downloadPath;
        this.extension = extension;
        this.size = size;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public String getExtension() {
        return extension;
    }

    public long getSize() {
        return size;
    }
}
