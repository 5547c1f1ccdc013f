package app.dao;

import app.model2.DownloadEntry;

import java.util.List;

/**
 * Supplies the apx_visual table name and the url id column to AbstractTableDao.
 */
public abstract class VisualDao extends AbstractTableDao<DownloadEntry> {
    public abstract List<DownloadEntry> findByItemAndCategory(String itemId, String category);

    @Override
    public String getIdColumn() {
        return "url";
    }

    @Override
    public String getTableName() {
        return "apx_visual";
    }
}
