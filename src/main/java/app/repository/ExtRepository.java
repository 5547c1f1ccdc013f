/*
 * Answers item and media questions for external callers from the local database: whether an item
 * is unused or gone remotely, which items belong to a category or catalog, an item's download
 * state and progress, and its item groups. Database rows are turned into model objects through the
 * shared converters, with addItems and getMediaItems building Items from stored items and their
 * media. The callback methods share one pattern: the query runs on the disk-IO executor and the
 * answer is posted to the UI thread, so callers never touch the database themselves. Most query
 * helpers catch their own exceptions and fall back to empty or partial results.
 */
package app.repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.converter.ConverterHolder;
import app.dao.ItemQueryDao;
import app.loader.AppExecutors;
import app.media.item.AdvertisementItem;
import app.model.Item;
import app.model.ItemGroup;
import app.model2.ApxItem;
import app.model2.ItemDownload;
import repository.ExtRepositoryApi;
import app.model2.MediaEntry;
import app.model2.MediaMetadata;
import app.query.criteria.CategoryCriteria;
import app.query.criteria.CompoundCriteria;
import app.query.criteria.Criteria;
import app.query.criteria.ItemTypeCriteria;

import com.tornemex.paxsdk.internal.repository.PaxDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import log.Logger;

import org.jetbrains.annotations.NotNull;

/**
 * Implements Repository api for external use.
 */
public final class ExtRepository implements ExtRepositoryApi {

    /**
     * The database supplies every DAO used here; the executors provide the disk-IO thread for
     * queries and the UI thread for callbacks.
     */
    private final PaxDatabase database;
    private final AppExecutors apxExecutors;

    public ExtRepository(@NonNull PaxDatabase paxDatabase,
                         @NonNull AppExecutors apxExecutors) {
        this.database = paxDatabase;
        this.apxExecutors = apxExecutors;
    }

    /**
     * An item counts as unused only when it has no download records and no media whose uuid equals
     * the item id.
     */
    @Override
    public boolean isItemUnused(@NotNull String itemId) {
        // is there any download task associated?
        List<ItemDownload> downloads = this.database.getItemDao().getByKey(itemId);
        if (!downloads.isEmpty()) {
            return false;
        }
        // is there any media metadata associated?
        return this.database.getMediaDao().getMediaByUuid(itemId).isEmpty();
    }

    /**
     * An item the server no longer lists is deleted with its files when nothing of it was
     * downloaded: no download record and no downloaded media.
     */
    @Override
    public boolean isDeletedRemotely(@NotNull String itemId) {
        // Unlike isItemUnused, media are matched here by owner rather than by uuid.
        return this.database.getItemDao().getByKey(itemId).isEmpty()
            && this.database.getMediaDao().getMediaByOwner(itemId).isEmpty();
    }

    /**
     * Each stored item is converted on its own, so one failing item is logged and skipped while
     * the rest are still added; a null conversion is skipped silently.
     */
    private void addItems(List<ApxItem> apxItems, ArrayList<Item> itemsResult) {
        for (ApxItem apxItem : apxItems) {
            try {
                Item item = apxItem.toItem(getMediaItems(apxItem.getMediaQuery()));
                if (item != null) {
                    itemsResult.add(item);
                }
            } catch (Exception e) {
                Logger.Companion.error("APXExtRepository", "error getting item " +
                    apxItem.getId());
            }
        }
    }

    @NonNull
    private List<app.model.MediaEntry> getMediaItems(String mediaQuery) {
        List<app.model.MediaEntry> mappedMedias;
        try {
            Iterable<MediaEntry> listOfMedias = this.database.getMediaDao().getMediaByUuid(mediaQuery);
            // Presizes the list with the iterable's size when it is a collection, otherwise with
            // the stdlib default of ten.
            mappedMedias = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(listOfMedias, 10));
            for (MediaEntry entry : listOfMedias) {
                Object media = ConverterHolder.Converters.convert(entry, null, 1, null);
                Intrinsics.checkNotNull(media);
                mappedMedias.add((app.model.MediaEntry) media);
            }
        }catch (Exception err){
            mappedMedias = CollectionsKt.emptyList();
        }
        return mappedMedias;
    }

    private List<Item> getItemsByCriteria(String queryCriteria) {

        ArrayList<Item> result = new ArrayList<Item>();

        try {

            // The criteria string is SQL produced by a Criteria object and passed straight to the
            // item DAO.
            List<ApxItem> listOfItems = this.database.getItemDao2().queryByCriteria(queryCriteria);
            addItems(listOfItems, result);

        } catch (Exception err) {
            Logger.Companion.error("APXExtRepository", "Error getting the list of items" +
                " with criterias. Error: " + err.getLocalizedMessage());
        }finally {
            // Returning from finally means the caller always gets a list: empty when the query
            // itself failed, or whatever addItems built.
            return result;
        }


    }

    @Override
    public List<Item> getItemsForCategory( String mediaCategory) {
        // Items are selected by combining the category criterion with an item-type criterion on
        // AdvertisementItem into one compound criterion rendered as SQL.
        Criteria criteria1 = new CategoryCriteria(mediaCategory);
        Criteria criteria2 = new ItemTypeCriteria(AdvertisementItem.class, true);
        CompoundCriteria compoundCriteria = new CompoundCriteria((List) CollectionsKt.listOf(
            criteria1, criteria2));

        String queryToFindItems = compoundCriteria.toSql(null);
        return getItemsByCriteria(queryToFindItems);

    }


    @Override
    public void getItemState(@NotNull String itemId,
                             @NotNull String mediaCategory,
                             @NotNull Function1 callback) {
        // The state is resolved on the disk-IO thread and only the final value crosses to the UI
        // thread for the callback.
        apxExecutors.executeDiskIo(() -> {
            final Item.DownloadState state = resolveItemState(itemId, mediaCategory);
            apxExecutors.getUiThread().execute(() -> {
                callback.invoke(state);
            });
        });
    }

    /**
     * Download records take priority: when any exist for the item and category, the status of the
     * last one decides the state. Without records the state comes from the item's stored media
     * instead.
     */
    public Item.DownloadState resolveItemState(@NotNull String itemId, @NotNull String mediaCategory) {
        Item.DownloadState state = Item.DownloadState.NotDownloaded;

        try {
            List<ItemDownload> downloads = this.database.getItemDao().getByKeyRange(itemId, mediaCategory);
            if (!downloads.isEmpty()) {
                ItemDownload downLoad = CollectionsKt.last(downloads);
                state = Item.DownloadState.Companion.fromStatus(downLoad.getStatus());
            } else {
                List medias = (List) database.getMediaDao().getMediaByUuid(itemId);
                List filteredMedias = new ArrayList();

                Iterator mediaIterator = medias.iterator();

                while (mediaIterator.hasNext()) {
                    Object element = mediaIterator.next();
                    MediaEntry itx = (MediaEntry) element;
                    // Category matching ignores case, so a stored "Video" matches a requested
                    // "video".
                    if (StringsKt.compareTo(itx.getCategory(), mediaCategory, true) == 0) {
                        filteredMedias.add(element);
                    }
                }

                if (!filteredMedias.isEmpty()) {
                    boolean all = filteredMedias.isEmpty();
                    int count = 0;
                    if (!all) {
                        Iterator filteredIterator = filteredMedias.iterator();

                        while (true) {
                            while (filteredIterator.hasNext()) {
                                Object element = filteredIterator.next();
                                MediaEntry it = (MediaEntry) element;
                                // Counts media with a positive timestamp; the overflow guard only
                                // matters past Int.MAX_VALUE matches.
                                if (it.getTimestamp() > 0L && ++count < 0) {
                                    CollectionsKt.throwCountOverflow();
                                }
                            }

                            // Downloaded requires every matching media to have a positive
                            // timestamp: with timestamps 5, 0 and 7 the count is 2 of 3, so the
                            // result stays NotDownloaded.
                            if (count == filteredMedias.size()) {
                                return Item.DownloadState.Downloaded;
                            }
                            break;
                        }
                    }
                }

                // Reached when no media match the category or not all of them have a timestamp.
                state = Item.DownloadState.NotDownloaded;
            }
        } catch (Exception err) {
            // An exception keeps the NotDownloaded default set before the try, including when
            // status mapping fails.
            Logger.Companion.info("APXExtRepository", "Using the default value for state to solve exception");
        }
        return state;
    }

    @Override
    public void getDownloadingItems(@NotNull String catalogId, @NotNull Function1 callback) {

        try {

            // Items for the catalog are built off the UI thread and handed to the callback on the
            // UI thread.
            apxExecutors.executeDiskIo(() -> {
                final ArrayList<Item> downloadsList = new ArrayList<>();

                try {
                    List<ApxItem> listOfItems = this.database.getItemDao2().findByCatalogId(catalogId);
                    addItems(listOfItems, downloadsList);
                    apxExecutors.getUiThread().execute(() -> {
                        callback.invoke(downloadsList);
                    });

                } catch (Exception err) {
                    // On failure the callback still gets the items converted so far, possibly
                    // none.
                    Logger.Companion.error("APXExtRepository", "Error getting or sending " +
                        "the list of downloading items");
                    apxExecutors.getUiThread().execute(() -> {
                        callback.invoke(downloadsList);
                    });
                }


            });
        } catch (Exception ex) {
            // Covers failures while submitting the task itself; the callback then gets an empty
            // list.
            Logger.Companion.error("APXExtRepository", "Error executing the getDownloading items");
            apxExecutors.getUiThread().execute(() -> {
                callback.invoke(CollectionsKt.emptyList());
            });
        }
    }

    @Override
    public void getDownloadProgress(@NotNull String itemId,
                                    @NotNull String mediaCategory,
                                    @NotNull Function1 callback) {
        // Progress stays 0 when the item has no media of the category or their components report
        // no size.
        apxExecutors.executeDiskIo(() -> {
            float progress = 0;


            List<MediaEntry> medias = (List)database.getMediaDao().getMediaByOwnerAndType(itemId, mediaCategory);
            if (medias.isEmpty()) {
                Logger.Companion.debug("APXExtRepository", "No medias where found " +
                    "to the provided item");
            } else {
                long size = 0L;
                long duration = 0L;

                Iterator iterator = medias.iterator();
                while(iterator.hasNext()) {
                    Object element = iterator.next();
                    MediaEntry mediaEntry = (MediaEntry)element;
                    List metadata =  database.getComponentDao().getByMediaId(
                        mediaEntry.getUuid());

                    Iterator iterator1 = ((Iterable)metadata).iterator();

                    while(iterator1.hasNext()) {
                        Object metadataElement = iterator1.next();
                        MediaMetadata it = (MediaMetadata)metadataElement;

                        // Sizes and durations are summed over every component of every matching
                        // media before dividing.
                        size = size + (long)it.getSize();
                        duration = duration + it.getDuration();
                    }
                }

                if (size > 0L) {
                    // Example: components with sizes 100 and 300 and durations 100 and 100 give
                    // 200 / 400 = 0.5.
                    progress = (float)duration / (float)size;
                }

            }

            final float finalProgress = progress;
            apxExecutors.getUiThread().execute(() -> {
                callback.invoke(finalProgress);
            });


        });
    }

    @Override
    public void getItemGroups(@NotNull String itemId, @Nullable String mediaCategory,
                              @NotNull Function1 callback) {
        try {
            apxExecutors.executeDiskIo(() -> {
                // Groups are queried on the disk-IO thread and delivered on the UI thread; the
                // catch below only handles failures while submitting.
                final List<ItemGroup> itemGroups = queryItemGroups(itemId, mediaCategory);
                apxExecutors.getUiThread().execute(() -> {
                    callback.invoke(itemGroups);
                });
            });
        } catch (Exception ex) {
            Logger.Companion.error("APXExtRepository", "Error getting the list of item groups for item " + itemId + ". Error: " + ex.getLocalizedMessage());
            apxExecutors.getUiThread().execute(() -> {
                callback.invoke(CollectionsKt.emptyList());
            });
        }
    }

    /**
     * Returns the converted groups, dropping those that convert to null; any failure logs and
     * returns what was collected, often an empty list.
     */
    public List<ItemGroup> queryItemGroups(@NotNull String itemId, @Nullable String mediaCategory) {
        ArrayList<ItemGroup> result = new ArrayList<>();

        try {
            ItemQueryDao mItemQueryDao = this.database.getItemQueryDao();
            Intrinsics.checkNotNullParameter(itemId, "apxItemId");
            // A null category returns every group of the item; otherwise the DAO takes the
            // category first and the item id second.
            List<app.model2.ItemGroup> queryGroups = mediaCategory == null
                ? mItemQueryDao.getGroupsByItemId(itemId)
                : mItemQueryDao.getGroupsByItemAndCategory(mediaCategory, itemId);

            for (app.model2.ItemGroup entry : queryGroups) {
                ItemGroup group = (ItemGroup) ConverterHolder.Converters.convert(entry, null, 1, null);
                if (group != null) {
                    result.add(group);
                }
            }
        } catch (Exception err) {
            Logger.Companion.error("APXExtRepository", "Error getting the list of item groups for item " + itemId + ". Error: " + err.getLocalizedMessage());
        } finally {
            // Returning from finally guarantees a list even when the DAO or a conversion throws.
            return result;
        }

    }
}
