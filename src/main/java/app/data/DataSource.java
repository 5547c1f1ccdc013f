package app.data;

import app.repository.BaseRepository;

/**
 * The name the remote-only sources (dictionary, airports, flights, advantages) extend; the same
 * repository as {@link BaseRepository}.
 */
public abstract class DataSource extends BaseRepository {
    public DataSource(String name) {
        super(name);
    }
}
