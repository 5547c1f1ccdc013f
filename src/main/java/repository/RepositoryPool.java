/*
 * Holds one process-wide PaxDatabase, Repository, ExtRepository and data folder, which
 * Companion.configure fills in and static and Companion getters read. The four instance getters
 * all return the same INSTANCE. The repository, ext and database getters read the fields of the
 * pool passed in, so each gives null until configure has run. configure may run again; it replaces
 * every field, and objects handed out earlier keep their old database.
 */
package repository;

import android.content.Context;

import app.loader.AppExecutors;
import app.repository.ExtRepository;

import com.tornemex.paxsdk.internal.repository.PaxDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * The process-wide holder of the PAX database and its repositories, set up once by
 * {@link Companion#configure}. The static accessors take the pool (as the SDK's callers pass it)
 * and give null before configure.
 */
public final class RepositoryPool {
    /**
     * Created eagerly with the class, and the constructor is private, so every instance getter
     * returns this one object.
     */
    private static final RepositoryPool INSTANCE = new RepositoryPool();
    /**
     * Companion and companion are the same object, so either name reaches configure.
     */
    public static final Companion Companion = new Companion();
    public static final Companion companion = Companion;

    /**
     * Volatile, so a thread that reads after configure returns sees its writes without locking.
     * The four fields are set one by one, so a reader running during configure can see some set
     * and others still null.
     */
    private volatile PaxDatabase database;
    private volatile Repository repository;
    private volatile ExtRepositoryApi extRepository;
    private volatile File dataDir;

    private RepositoryPool() {
    }

    public static RepositoryPool getInstance() {
        return INSTANCE;
    }

    public static RepositoryPool current() {
        return INSTANCE;
    }

    public static RepositoryPool defaultKey() {
        return INSTANCE;
    }

    public static RepositoryPool getPoolKey() {
        return INSTANCE;
    }

    public static Repository getRepository(RepositoryPool pool) {
        return pool.repository;
    }

    public static Repository repositoryOf(RepositoryPool pool) {
        return pool.repository;
    }

    public static Repository getLocalRepository(RepositoryPool pool) {
        return pool.repository;
    }

    public static Repository getRemoteRepository(RepositoryPool pool) {
        return pool.repository;
    }

    public static ExtRepositoryApi getExtRepository(RepositoryPool pool) {
        return pool.extRepository;
    }

    public static PaxDatabase getDatabase(RepositoryPool pool) {
        return pool.database;
    }

    /** The pool's store (its database); null before configure. */
    public static PaxDatabase getConfig(RepositoryPool pool) {
        return pool.database;
    }

    public static PaxDatabase getConfiguration(RepositoryPool pool) {
        return pool.database;
    }

    public static PaxDatabase storeOf(RepositoryPool pool) {
        return pool.database;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Opens AdaptivePax.db and makes the repositories; the item folders are those under
         * &lt;dataDir&gt;/AdaptivePax/Data. Returns the pool.
         */
        public synchronized RepositoryPool configure(Context context, AppExecutors executors) {
            PaxDatabase db = PaxDatabase.Companion.getDatabase(context, false);
            INSTANCE.database = db;
            INSTANCE.repository = new Repository(db);
            INSTANCE.extRepository = new ExtRepository(db, executors);
            INSTANCE.dataDir = new File(context.getApplicationInfo().dataDir + File.separator + "AdaptivePax" + File.separator + "Data");
            return INSTANCE;
        }

        public Repository repository() {
            return INSTANCE.repository;
        }

        public Repository getRepository() {
            return INSTANCE.repository;
        }

        public ExtRepositoryApi getExtRepository() {
            return INSTANCE.extRepository;
        }

        /** The names of the item folders on disk (item uuids). */
        public Collection<String> files() {
            File dir = INSTANCE.dataDir;
            // File.list gives null when the folder is missing or cannot be read. That case and a
            // null dataDir before configure both yield an empty list. Names are not filtered, so
            // plain files count too.
            String[] names = dir == null ? null : dir.list();
            return names == null ? Collections.<String>emptyList() : new ArrayList<>(java.util.Arrays.asList(names));
        }
    }
}
