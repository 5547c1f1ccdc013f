package repository;

import app.model.Item;

import java.util.List;

import kotlin.jvm.functions.Function1;

/** The item queries of the content SDK for the app: items, states, progress and groups. */
public interface ExtRepositoryApi {
    /** Whether the item has no download record and no downloaded media. */
    boolean isItemUnused(String itemId);

    /**
     * Whether an item the server no longer lists can be removed with its files: nothing of it was
     * downloaded.
     */
    boolean isDeletedRemotely(String itemId);

    List<Item> getItemsForCategory(String mediaCategory);

    /** Gives the Item.DownloadState of the item's media category on the UI thread. */
    void getItemState(String itemId, String mediaCategory, Function1 callback);

    /** Gives the items of a catalog (List of Item) on the UI thread. */
    void getDownloadingItems(String catalogId, Function1 callback);

    /** Gives the download progress (Float, 0..1) on the UI thread. */
    void getDownloadProgress(String itemId, String mediaCategory, Function1 callback);

    /** Gives the item's groups of a category (List of app.model.ItemGroup) on the UI thread. */
    void getItemGroups(String itemId, String mediaCategory, Function1 callback);
}
