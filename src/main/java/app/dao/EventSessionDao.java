package app.dao;

import java.util.List;

/**
 * Points the shared table logic at `apx_event_session`, keyed by `identifier`.
 */
public abstract class EventSessionDao extends AbstractTableDao {
  public abstract List findByIds(List idList);

  @Override
  public String getTableName() {
    return "apx_event_session";
  }

  @Override
  public String getIdColumn() {
    return "identifier";
  }

  public abstract void deleteAll(List obj);

  public abstract List findSince(long cursor);

  public abstract List findAll();
}
