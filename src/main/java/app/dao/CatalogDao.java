/*
 * Ties the base DAO to Download rows in apx_catalog, keyed by catalogId.
 */
package app.dao;

import app.model2.Download;

public abstract class CatalogDao extends AbstractTableDao<Download> {
    @Override
    public String getTableName() {
        return "apx_catalog";
    }
    
    @Override
    public String getIdColumn() {
        return "catalogId";
    }
}
