/*
 * Binds event-session records to the apx_event_session table, keyed by its identifier column, and
 * leaves lookup by ids, bulk deletion and id listing to subclasses.
 */
package app.dao;

import entity.EventSession;

import java.util.List;

public abstract class EventSessionDao extends AbstractTableDao<EventSession> {
  public abstract List<EventSession> findByIds(List<String> idList);

  @Override
  public String getTableName() {
    return "apx_event_session";
  }

  @Override
  public String getIdColumn() {
    return "identifier";
  }

  public abstract void deleteAll(List<String> obj);

  public abstract List<String> findSince(long cursor);

  public abstract List<String> findAll();
}
