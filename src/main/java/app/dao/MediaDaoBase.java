/*
 * Gives AbstractTableDao the apx_media table with uuid as its id column, and declares media
 * lookups by uuid, by owner, and by owner and type.
 */
package app.dao;

import java.util.List;

public abstract class MediaDaoBase extends AbstractTableDao {
  @Override
  public String getTableName() {
    return "apx_media";
  }

  @Override
  public String getIdColumn() {
    return "uuid";
  }

  public abstract List getMediaByUuid(String uuid);

  public abstract List getMediaByOwner(String ownerUuid);

  public abstract List getMediaByOwnerAndType(String ownerUuid, String type);
}
