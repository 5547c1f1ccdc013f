/*
 * Abstract contract for apx_event_interact, keyed by the identifier column: read unsent rows or
 * rows by sessionEventId, set or clear the sending flag, and delete by identifier.
 */
package app.dao;

import java.util.List;

public abstract class EventInteractDao extends AbstractTableDao {
    public abstract List getUnsent();
    public abstract List getBySessionEventIds(List identifiers);
    public abstract void markSending(List identifiers);
    public abstract void markUnsent(List identifiers);
    public abstract void deleteByIdentifiers(List identifiers);
    @Override
    public String getIdColumn() { return "identifier"; }
    @Override
    public String getTableName() { return "apx_event_interact"; }
}
