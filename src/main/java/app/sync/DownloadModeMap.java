package app.sync;

public abstract class DownloadModeMap {
    /**
     * Indexed by DeliveryMode ordinal; constants not listed below map to 0.
     */
    public static final int[] $SwitchMap$content$DeliveryMode = new int[app.model.DeliveryMode.values().length];

    static {
        $SwitchMap$content$DeliveryMode[app.model.DeliveryMode.DOWNLOAD.ordinal()] = 1;
        $SwitchMap$content$DeliveryMode[app.model.DeliveryMode.STREAM.ordinal()] = 2;
        $SwitchMap$content$DeliveryMode[app.model.DeliveryMode.ALL.ordinal()] = 3;
    }
}
