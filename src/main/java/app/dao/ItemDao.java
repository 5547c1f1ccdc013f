/*
 * Declares the ItemDownload operations: read all, read by one key or by two keys, insert with or
 * without returning an id, update and delete.
 */
package app.dao;

import app.model2.ItemDownload;

import java.util.List;

public abstract class ItemDao {
	public abstract List<ItemDownload> getAll();

	public abstract List<ItemDownload> getByKey(String key);

	public abstract List<ItemDownload> getByKeyRange(String key, String key1);

	public abstract long insertAndReturnId(ItemDownload file);

	public abstract void insert(ItemDownload file);

	public abstract void update(ItemDownload file);

	public abstract void delete(ItemDownload file);
}
