package repository;


import androidx.sqlite.db.SupportSQLiteDatabase;

import app.model.DeliveryMode;
import app.model2.AccessCode;
import app.model2.ApxItem;
import app.model2.Download;
import app.model2.DownloadEntry;
import app.model2.ItemDownload;
import app.model2.ItemGroup;
import app.model2.ItemGroupKey;
import app.model2.MediaEntry;
import app.model2.MediaMetadata;

import com.tornemex.paxsdk.internal.repository.PaxDatabase;

import entity.EventInteract;
import entity.EventSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

/**
 * The content SDK's data access over the PAX database (AdaptivePax.db): items, catalogs, groups,
 * medias, components (MediaMetadata), download records and usage events. Items parsed during a
 * catalog sync are staged with {@link #stageItem} and written together by {@link #commitChanges}.
 */
public final class Repository {
    /** Media types that are files to download; tiles are only streamed. */
    private static final String TILES_MEDIA = "TilesMedia";

    private final PaxDatabase database;
    private final List<StagedItem> staged = new ArrayList<>();

    public Repository(PaxDatabase database) {
        this.database = database;
    }

    public PaxDatabase getDatabase() {
        return database;
    }

    private SupportSQLiteDatabase db() {
        return database.getOpenHelper().getWritableDatabase();
    }

    // ---- items ----

    public ApxItem getItemByUuid(String uuid) {
        return (ApxItem) database.getItemDao2().findById(uuid);
    }

    public ApxItem findItem(String uuid) {
        return getItemByUuid(uuid);
    }

    @SuppressWarnings("unchecked")
    public List<ApxItem> getItemsByCatalog(String catalogUuid) {
        return (List<ApxItem>) database.getItemDao2().findByCatalogId(catalogUuid);
    }

    /**
     * The items to clean before a sync: those no catalog lists any more and of which nothing was
     * downloaded.
     */
    @SuppressWarnings("unchecked")
    public List<ApxItem> getUncataloguedItems() {
        return (List<ApxItem>) database.getItemDao2().findUncatalogued();
    }

    public void updateItem(ApxItem item) {
        database.getItemDao2().update(item);
    }

    /** Deletes the item; its medias, components, visuals, group links and download records go with it. */
    public void deleteItem(ApxItem item) {
        database.getItemDao2().delete(item);
    }

    public void deleteItems(List<ApxItem> items) {
        database.runInTransaction(() -> {
            for (ApxItem item : items) deleteItem(item);
        });
    }

    public void markAsRead(String itemId) {
        database.getItemDao2().markRead(itemId);
    }

    /**
     * Stores the catalog (and its language). A stored catalog is updated in place: replacing its
     * row would cascade to its groups and uncatalog its items.
     */
    public void saveCatalog(Download catalog) {
        database.runInTransaction(() -> {
            String language = catalog.getLocalPath();
            if (language != null && !database.getLanguageDao().hasId(language)) {
                database.getLanguageDao().insertArray(new AccessCode[]{new AccessCode(language)});
            }
            if (database.getCatalogDao().hasId(catalog.getUuid())) {
                database.getCatalogDao().update(catalog);
            } else {
                database.getCatalogDao().insertArray(catalog);
            }
        });
    }

    /** Stores the group, updating a stored one in place (so its item links stay). */
    public void saveItemGroup(ItemGroup group) {
        if (database.getItemGroupDao().hasId(group.getUrl())) {
            database.getItemGroupDao().update(group);
        } else {
            database.getItemGroupDao().insertArray(new ItemGroup[]{group});
        }
    }

    public List<ItemGroupKey> getItemGroupKeys(String itemUuid) {
        return database.getItemQueryDao().getItemGroupLinks(itemUuid);
    }

    /** The item's groups of a category (all its groups when category is null). */
    public List<ItemGroup> findItemGroups(String itemId, String category) {
        List<ItemGroup> groups = category == null
                ? database.getItemQueryDao().getGroupsByItemId(itemId)
                : database.getItemQueryDao().getGroupsByItemAndCategory(category, itemId);
        return new ArrayList<>(groups);
    }

    /** Keeps a parsed item (with its medias, visuals and group links) for the next commitChanges. */
    public synchronized void stageItem(ApxItem item, List<MediaEntry> medias, List<DownloadEntry> visuals, List<ItemGroupKey> groupKeys) {
        staged.add(new StagedItem(item, medias, visuals, groupKeys));
    }

    /**
     * Writes the staged items in one transaction. A new revision of a stored media keeps the
     * local state of the download (downloadedAt, stored key); links and visuals are replaced.
     */
    public void commitChanges() {
        final List<StagedItem> toWrite;
        synchronized (this) {
            toWrite = new ArrayList<>(staged);
            staged.clear();
        }
        database.runInTransaction(() -> {
            for (StagedItem s : toWrite) {
                ApxItem stored = getItemByUuid(s.item.getUuid());
                if (stored != null) {
                    s.item.setRead(stored.isRead());
                    database.getItemDao2().update(s.item);
                } else {
                    database.getItemDao2().insertArray(new ApxItem[]{s.item});
                }
                for (MediaEntry media : s.medias) {
                    MediaEntry old = (MediaEntry) database.getMediaDao().findById(media.getUuid());
                    if (old != null) {
                        media.setTimestamp(old.getTimestamp());
                        media.setPath(old.getPath());
                        database.getMediaDao().update(media);
                    } else {
                        database.getMediaDao().insertList(Collections.singletonList(media));
                    }
                }
                db().delete("apx_visual", "itemId = ? AND mediaId IS NULL", new Object[]{s.item.getUuid()});
                if (!s.visuals.isEmpty()) database.getVisualDao().insertList(s.visuals);
                List<ItemGroupKey> oldLinks = database.getItemQueryDao().getItemGroupLinks(s.item.getUuid());
                if (!oldLinks.isEmpty()) database.getItemQueryDao().deleteLinks(oldLinks);
                if (!s.groupKeys.isEmpty()) database.getItemQueryDao().insertLinks(s.groupKeys);
            }
        });
    }

    // ---- medias ----

    /** The item's medias of a category that serve the delivery mode (tiles are never downloaded). */
    @SuppressWarnings("unchecked")
    public List<MediaEntry> getMediasForCategory(String itemUuid, String category, DeliveryMode mode) {
        List<MediaEntry> all = (List<MediaEntry>) database.getMediaDao().getMediaByOwnerAndType(itemUuid, category);
        List<MediaEntry> result = new ArrayList<>();
        for (MediaEntry m : all) {
            boolean tiles = TILES_MEDIA.equals(m.getType());
            if (mode == DeliveryMode.ALL || (mode == DeliveryMode.DOWNLOAD) != tiles) result.add(m);
        }
        return result;
    }

    public ArrayList<MediaEntry> findEntries(String itemId, String category, DeliveryMode mode) {
        return new ArrayList<>(getMediasForCategory(itemId, category, mode));
    }

    public MediaEntry findMediaEntry(String uuid) {
        return (MediaEntry) database.getMediaDao().findById(uuid);
    }

    public MediaEntry getMediaEntry(String uuid) {
        return findMediaEntry(uuid);
    }

    public void saveMedia(MediaEntry media) {
        database.getMediaDao().update(media);
    }

    public void updateEntry(MediaEntry media) {
        database.getMediaDao().update(media);
    }

    /**
     * Whether the item has a tiles media (one that can be read without a download); the category,
     * when given, must match. The Kotlin default-argument form: mask bit 2 defaults the category.
     */
    public static boolean hasStreamingMedia(Repository repository, String itemId, String category, int defaultsMask) {
        return repository.hasStreamingMedia(itemId, (defaultsMask & 2) != 0 ? null : category);
    }

    @SuppressWarnings("unchecked")
    public boolean hasStreamingMedia(String itemId, String category) {
        for (MediaEntry m : (List<MediaEntry>) database.getMediaDao().getMediaByOwner(itemId)) {
            if (TILES_MEDIA.equals(m.getType()) && (category == null || category.equalsIgnoreCase(m.getCategory()))) return true;
        }
        return false;
    }

    // ---- components (MediaMetadata) ----

    public List<MediaMetadata> getComponentsForMedia(String mediaId) {
        return database.getComponentDao().getByMediaId(mediaId);
    }

    public List<MediaMetadata> findMetadata(String mediaUuid) {
        return getComponentsForMedia(mediaUuid);
    }

    public List<MediaMetadata> findMediaMetadata(String mediaUuid) {
        return getComponentsForMedia(mediaUuid);
    }

    public List<MediaMetadata> getMetadataList(String mediaUuid) {
        return getComponentsForMedia(mediaUuid);
    }

    public void updateMetadata(MediaMetadata component) {
        database.getComponentDao().update(component);
    }

    public void saveMetadata(List<MediaMetadata> components) {
        database.runInTransaction(() -> {
            for (MediaMetadata c : components) saveComponent(c);
        });
    }

    /** Inserts a new component (keeping its new id) or updates a stored one. */
    public void saveComponent(MediaMetadata component) {
        if (component.getOffset() > 0) {
            database.getComponentDao().update(component);
        } else {
            component.setOffset(database.getComponentDao().insertAndReturnId(component));
        }
    }

    public void insertComponents(List<MediaMetadata> components) {
        saveMetadata(components);
    }

    public void deleteComponents(List<MediaMetadata> components) {
        database.runInTransaction(() -> {
            for (MediaMetadata c : components) database.getComponentDao().delete(c);
        });
    }

    // ---- download records ----

    /** The latest download record of the item's media category, or null. */
    public ItemDownload findItemDownload(String itemUuid, String category) {
        List<ItemDownload> list = database.getItemDao().getByKeyRange(itemUuid, category);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public void insertItemDownload(ItemDownload download) {
        database.getItemDao().insert(download);
    }

    public void updateItemDownload(ItemDownload download) {
        database.getItemDao().update(download);
    }

    public void saveItemDownload(ItemDownload download) {
        if (download.getDownloadInfoId() > 0) {
            updateItemDownload(download);
        } else {
            insertItemDownload(download);
        }
    }

    public void removeDownload(ItemDownload download) {
        database.getItemDao().delete(download);
    }

    public void deleteDownload(ItemDownload download) {
        database.getItemDao().delete(download);
    }

    // ---- usage events ----

    public void insertInteract(EventInteract event) {
        database.getEventInteractDao().insertArray(new EventInteract[]{event});
    }

    public void insertSession(EventSession session) {
        database.getEventSessionDao().insertArray(session);
    }

    /**
     * The sessions with unsent events and those events, which are marked as being sent (a failed
     * upload gives them back with markUnsent).
     */
    @SuppressWarnings("unchecked")
    public Pair<List<EventSession>, List<EventInteract>> loadPendingEvents() {
        List<String> sessionIds = database.getEventSessionDao().findAll();
        if (sessionIds.isEmpty()) return new Pair<>(new ArrayList<>(), new ArrayList<>());
        List<EventSession> sessions = database.getEventSessionDao().findByIds(sessionIds);
        List<EventInteract> interacts = new ArrayList<>();
        for (EventInteract e : (List<EventInteract>) database.getEventInteractDao().getBySessionEventIds(sessionIds)) {
            if (!e.isSending()) interacts.add(e);
        }
        if (!interacts.isEmpty()) database.getEventInteractDao().markSending(ids(interacts));
        return new Pair<>(sessions, interacts);
    }

    public void deleteEvents(List<EventInteract> events) {
        if (!events.isEmpty()) database.getEventInteractDao().deleteByIdentifiers(ids(events));
    }

    public void markUnsent(List<EventInteract> events) {
        if (!events.isEmpty()) database.getEventInteractDao().markUnsent(ids(events));
    }

    /** Drops the sessions without events that started more than timeout ms ago. */
    public void setSessionTimeout(long timeoutMillis) {
        long limit = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - timeoutMillis);
        List<String> stale = database.getEventSessionDao().findSince(limit);
        if (!stale.isEmpty()) database.getEventSessionDao().deleteAll(stale);
    }

    private static List<String> ids(List<EventInteract> events) {
        LinkedHashSet<String> ids = new LinkedHashSet<>();
        for (EventInteract e : events) ids.add(e.getIdentifier());
        return new ArrayList<>(ids);
    }

    private static final class StagedItem {
        final ApxItem item;
        final List<MediaEntry> medias;
        final List<DownloadEntry> visuals;
        final List<ItemGroupKey> groupKeys;

        StagedItem(ApxItem item, List<MediaEntry> medias, List<DownloadEntry> visuals, List<ItemGroupKey> groupKeys) {
            this.item = item;
            this.medias = medias;
            this.visuals = visuals;
            this.groupKeys = groupKeys;
        }
    }
}
