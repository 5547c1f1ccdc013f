package app.model;

import app.content.PageContent;
import app.content.RichContent;
import app.pax.EventCallback;
import app.pax.PaxManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import repository.ExtRepositoryApi;
import repository.RepositoryPool;

/**
 * A catalog item as the app sees it: its data, its medias (app.model.MediaEntry content objects)
 * and lookups of its download state, progress and groups. State, progress and groups are read
 * for the item's main media category (VideoKind.MAIN), the one the magazine downloads.
 */
public abstract class Item {
    private final String uuid;
    private final String url;
    private final String title;
    private final String summary;
    private final Date publishDate;
    private final String hash;
    private final String catalogId;
    private final List<MediaEntry> medias;
    private boolean opened;

    @SuppressWarnings("unchecked")
    public Item(String uuid, String url, String title, String summary, Date publishDate, String hash, String catalogId, List medias) {
        this.uuid = uuid;
        this.url = url;
        this.title = title;
        this.summary = summary;
        this.publishDate = publishDate;
        this.hash = hash;
        this.catalogId = catalogId;
        this.medias = medias == null ? Collections.<MediaEntry>emptyList() : new ArrayList<MediaEntry>(medias);
    }

    public String getUuid() {
        return uuid;
    }

    public String getId() {
        return uuid;
    }

    public String getIdentifier() {
        return uuid;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public Date getPublishDate() {
        return publishDate;
    }

    public String getHash() {
        return hash;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public List<MediaEntry> getMedias() {
        return Collections.unmodifiableList(medias);
    }

    /** The item's date in ms (its publish date; 0 when it has none). */
    public long getLastModified() {
        return publishDate == null ? 0L : publishDate.getTime();
    }

    /** The total size in bytes of the medias of the main category. */
    public int size() {
        int total = 0;
        for (MediaEntry m : medias) {
            if (m.getCategory().equalsIgnoreCase(VideoKind.MAIN.getLabel())) total += m.getSize();
        }
        return total;
    }

    /** Whether the item was opened in the reader before (apx_item.isRead). */
    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    public ItemRequest createRequest(ReaderType readerType) {
        return new ItemRequest(this).withReaderType(readerType);
    }

    /** Kotlin callers' name for createRequest. */
    public final ItemRequest request(ReaderType readerType) {
        return createRequest(readerType);
    }

    /**
     * The medias of a category that serve a delivery mode ("download", "stream" or "both"):
     * tiles are streamed only, articles serve both, the others are downloaded.
     */
    public List<MediaEntry> getMediaEntries(String category, String deliveryLabel) {
        List<MediaEntry> result = new ArrayList<>();
        for (MediaEntry m : medias) {
            if (!m.getCategory().equalsIgnoreCase(category)) continue;
            boolean streamed = m instanceof PageContent || m instanceof RichContent;
            boolean downloaded = !(m instanceof PageContent);
            if (DeliveryMode.ALL.getLabel().equals(deliveryLabel)
                    || (DeliveryMode.STREAM.getLabel().equals(deliveryLabel) && streamed)
                    || (DeliveryMode.DOWNLOAD.getLabel().equals(deliveryLabel) && downloaded)) {
                result.add(m);
            }
        }
        return result;
    }

    /** Whether the item has tiles of the given kind, i.e. can be read without a download. */
    public boolean hasStreamingMedia(VideoKind kind) {
        for (MediaEntry m : medias) {
            if (m instanceof PageContent && m.getCategory().equalsIgnoreCase(kind.getLabel())) return true;
        }
        return false;
    }

    /** The item's groups of a category ("Class", "Domain", "Limitation"), given on the UI thread. */
    public void fetchGroups(String category, Function1<? super List<ItemGroup>, Unit> callback) {
        ExtRepositoryApi ext = RepositoryPool.getExtRepository(RepositoryPool.getInstance());
        ext.getItemGroups(uuid, category, callback);
    }

    /** The download progress (0..1) of the main media, given once on the UI thread. */
    public void observeProgress(Function1<? super Float, Unit> callback) {
        ExtRepositoryApi ext = RepositoryPool.getExtRepository(RepositoryPool.getInstance());
        ext.getDownloadProgress(uuid, VideoKind.MAIN.getLabel(), callback);
    }

    /** The download state of the main media, given once on the UI thread. */
    public void observeState(Function1<? super DownloadState, Unit> callback) {
        ExtRepositoryApi ext = RepositoryPool.getExtRepository(RepositoryPool.getInstance());
        ext.getItemState(uuid, VideoKind.MAIN.getLabel(), callback);
    }

    /** Follows the download events (state, progress) of the main media. */
    public void addListener(EventCallback listener) {
        PaxManager.getStateManager().addListener(uuid, VideoKind.MAIN.getLabel(), listener);
    }

    public void removeListener(EventCallback listener) {
        PaxManager.getStateManager().removeListener(uuid, VideoKind.MAIN.getLabel(), listener);
    }

    @Override
    public String toString() {
        return "uuid: " + uuid + "\n"
                + "url : " + url + "\n"
                + "title: " + title + "\n"
                + "description: " + summary + "\n"
                + "publishDate: " + publishDate + "\n"
                + "hash: " + hash + "\n"
                + "catalogId: " + catalogId;
    }

    /** The download state of an item's media category, stored by its code in apx_download_info. */
    public enum DownloadState {
        NotDownloaded(0),
        Pending(1),
        PreparingDownload(2),
        Downloading(3),
        Finalizing(4),
        Paused(5),
        Downloaded(6);

        public static final Companion Companion = new Companion();

        private final int code;

        DownloadState(int code) {
            this.code = code;
        }

        public int getValue() {
            return code;
        }

        public int getCode() {
            return code;
        }

        public static final class Companion {
            private Companion() {
            }

            /** The state of a code; an unknown code is NotDownloaded. */
            public DownloadState fromCode(int code) {
                for (DownloadState s : values()) {
                    if (s.code == code) return s;
                }
                return NotDownloaded;
            }

            public DownloadState fromStatus(int code) {
                return fromCode(code);
            }
        }
    }

    /**
     * What the reader is asked to open: the item, the reader type, the delivery mode and the
     * reader options. A null enabled flag lets the reader decide from the item's groups.
     */
    public static class Request {
        private final Item item;
        private ReaderType readerType;
        private DeliveryMode deliveryMode = DeliveryMode.DOWNLOAD;
        private Boolean enabled;
        private String secondaryId;
        private boolean fullScreen;

        public Request(Item item) {
            this.item = item;
        }

        public Item getItem() {
            return item;
        }

        public ReaderType getReaderType() {
            return readerType;
        }

        public DeliveryMode getDeliveryMode() {
            return deliveryMode;
        }

        public Boolean getEnabled() {
            return enabled;
        }

        public String getSecondaryId() {
            return secondaryId;
        }

        public boolean isFullScreen() {
            return fullScreen;
        }

        void setReaderType(ReaderType readerType) {
            this.readerType = readerType;
        }

        public void setDeliveryMode(DeliveryMode deliveryMode) {
            this.deliveryMode = deliveryMode;
        }

        public void setEnabled(Boolean enabled) {
            this.enabled = enabled;
        }

        public void setSecondaryId(String secondaryId) {
            this.secondaryId = secondaryId;
        }

        public void setFullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
        }
    }

    /** The request the items build (createRequest); the reader takes it as a Request. */
    public static class ItemRequest extends Request {
        public ItemRequest(Item item) {
            super(item);
        }

        public ItemRequest withReaderType(ReaderType readerType) {
            setReaderType(readerType);
            return this;
        }
    }
}
