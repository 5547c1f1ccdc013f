/*
 * Abstract contract for apx_item, keyed by uuid. queryByCriteria places a caller-supplied WHERE
 * fragment into "select * from apx_item where … order by catalogIndex asc" and passes it to the
 * subclass's findAllByQuery, so its results always come back in ascending catalogIndex order.
 */
package app.dao;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.List;

public abstract class ItemDao2 extends AbstractTableDao {
   public abstract int countDownloaded(String itemId, String category);
   public abstract List findByCatalogId(String catalogId);
   public abstract List findUncatalogued();
   public abstract List findByUuidPrefix(String uuid);
   public abstract void markRead(String uuid);
   public abstract void delete(Object item);
   protected abstract List findAllByQuery(SupportSQLiteQuery query);
   @Override
   public String getIdColumn() { return "uuid"; }
   @Override
   public String getTableName() { return "apx_item"; }
   public final List queryByCriteria(String criteriaQuery){
      return findAllByQuery(new SimpleSQLiteQuery("select * from apx_item where " + criteriaQuery + " order by catalogIndex asc"));
   }
}
