package app.dao;

import app.model2.ItemGroup;
import app.model2.ItemGroupKey;

import java.util.List;

/** The links between items and item groups (apx_item_itemgroup) and the groups they give. */
public abstract class ItemQueryDao {
    public abstract void insertLinks(List<ItemGroupKey> keys);
    public abstract void deleteLinks(List<ItemGroupKey> keys);
    public abstract List<ItemGroupKey> getItemGroupLinks(String itemId);
    public abstract List<ItemGroup> getGroupsByItemId(String itemId);
    public abstract List<ItemGroup> getGroupsByItemAndCategory(String category, String itemId);
}
