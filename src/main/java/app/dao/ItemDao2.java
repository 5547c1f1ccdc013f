package app.dao;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.List;

public abstract class ItemDao2 extends AbstractTableDao {
   public abstract List getByKey(String identifier);
   public abstract int countByKeyRange(String catalogSlug, String parentItemGroupSlug);
   public abstract List getAll();
   public abstract void deleteByKey(String identifier);
   public abstract List getByCategory(String category);
   protected abstract List queryItems(SupportSQLiteQuery query);
   @Override
   public String getIdColumn() { return "uuid"; }
   @Override
   public String getTableName() { return "apx_item"; }
   public final List queryByCriteria(String criteriaQuery){
      return queryItems(new SimpleSQLiteQuery("select * from apx_item where " + criteriaQuery + " order by catalogIndex asc"));
   }
}
