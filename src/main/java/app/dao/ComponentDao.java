/*
 * Declares the MediaMetadata operations: list by media id, insert returning an id, delete and
 * update.
 */
package app.dao;

import app.model2.MediaMetadata;

import java.util.List;

public abstract class ComponentDao {
	public abstract List<MediaMetadata> getByMediaId(String mediaId);
	
	public abstract long insertAndReturnId(MediaMetadata files);

	public abstract void delete(MediaMetadata files);

	public abstract void update(MediaMetadata files);
}
