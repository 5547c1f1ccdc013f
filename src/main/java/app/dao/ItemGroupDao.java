/*
 * Abstract contract for apx_item_group, keyed by url, with two bulk deletes that go through the
 * subclass's executeUpdateDelete.
 */
package app.dao;

import androidx.sqlite.db.SimpleSQLiteQuery;

public abstract class ItemGroupDao extends AbstractTableDao {
   public final int deleteOrphanGroups() {
      // The LEFT JOIN leaves itemGroupId and itemId NULL for a group with no link row in
      // apx_item_itemgroup, so only groups linked to no item are deleted.
      return this.executeUpdateDelete(new SimpleSQLiteQuery("delete from apx_item_group WHERE url in (SELECT url from apx_item_group LEFT JOIN apx_item_itemgroup ON itemGroupId = url where itemId IS NULL and itemGroupId IS NULL)"));
   }

   public final int deleteWithoutCatalog() {
      // Removes every group whose catalogId is NULL.
      return this.executeUpdateDelete(new SimpleSQLiteQuery("delete from apx_item_group where catalogId IS NULL"));
   }

   @Override
   public String getIdColumn() {
      return "url";
   }

   @Override
   public String getTableName() {
      return "apx_item_group";
   }
}
