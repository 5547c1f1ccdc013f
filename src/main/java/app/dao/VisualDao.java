package app.dao;

import app.model2.DownloadEntry;

import java.util.List;

/**
 * Supplies the apx_visual table name and the uuid id column to AbstractTableDao.
 */
public abstract class VisualDao extends AbstractTableDao {
    public abstract List<DownloadEntry> findByItemAndCategory(String itemId, String category);

    @Override
    public String getIdColumn() {
        return "uuid";
    }

    @Override
    public String getTableName() {
        return "apx_visual";
    }
}
