/*
 * Base for per-table DAOs: a subclass names its table and id column and supplies the query
 * runners, and hasId and findById build their SQL from those names. A write method that a subclass
 * does not override throws UnsupportedOperationException.
 */
package app.dao;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public abstract class AbstractTableDao<T> {
    // A table's DAO overrides the writes it supports; the others refuse.
    public void insert(T entity) { throw unsupported("insert"); }
    public void insertList(List<T> entities) { throw unsupported("insertList"); }
    public void insertArray(T... entities) { throw unsupported("insertArray"); }
    public void update(T entity) { throw unsupported("update"); }

    /**
     * The message names the operation and the table, e.g. "insert is not offered for apx_catalog"
     * from the catalog DAO.
     */
    private UnsupportedOperationException unsupported(String operation) {
        return new UnsupportedOperationException(operation + " is not offered for " + getTableName());
    }
    
    /**
     * Maps the result of a query to at most one entity; findById depends on it.
     */
    protected abstract T queryOne(androidx.sqlite.db.SupportSQLiteQuery query);
    
    public abstract String getTableName();
    public abstract String getIdColumn();
    
    protected abstract int executeCount(androidx.sqlite.db.SupportSQLiteQuery query);
    protected abstract int executeUpdateDelete(androidx.sqlite.db.SupportSQLiteQuery query);
    
    public final boolean hasId(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        // Compares with LIKE rather than =, so % and _ in id act as wildcards. The :id placeholder
        // is bound to the single argument, and any count above zero means true.
        String sql = "select count(" + getIdColumn() + ") from " + getTableName() + " where " + getIdColumn() + " like :id";
        Object[] args = new Object[]{id};
        return executeCount(new androidx.sqlite.db.SimpleSQLiteQuery(sql, args)) > 0;
    }
    
    public final T findById(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        // Exact match on the id column. The result is whatever queryOne makes of the rows, so with
        // CatalogDaoImpl a missing id gives null and several matches give the first.
        String sql = "select * from " + getTableName() + " where " + getIdColumn() + " = :id";
        Object[] args = new Object[]{id};
        return queryOne(new androidx.sqlite.db.SimpleSQLiteQuery(sql, args));
    }
}
