/*
 * Gives AbstractTableDao the apx_language table and its code id column.
 */
package app.dao;

public abstract class LanguageDaoBase extends AbstractTableDao {
  @Override
  public String getTableName() {
    return "apx_language";
  }

  @Override
  public String getIdColumn() {
    return "code";
  }
}
