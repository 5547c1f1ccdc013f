package app.dao;

import java.util.List;

public abstract class ItemQueryDao {
    public abstract List getByIdentifier(String identifier);
    public abstract List getByQuery(String query);
    public abstract void markSent(List identifiers);
    public abstract List getByQueryAndCategory(String query, String filterCategory);
    public abstract void deleteByIdentifiers(List identifiers);
}
