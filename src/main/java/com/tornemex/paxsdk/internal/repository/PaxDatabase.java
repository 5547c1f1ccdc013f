/*
 * Declares the app's Room database, whose abstract DAO getters Room implements, and hands out a
 * process-wide singleton through Companion.getDatabase. The persistent instance is built once
 * under a lock with migrations from version 1 to 4 and a logging callback, then opened at once
 * with an empty transaction. Each migration catches and logs its own SQL errors, so a failing
 * statement does not abort the upgrade. The instance lives in a volatile static field that
 * setInstance can also overwrite directly.
 */
package com.tornemex.paxsdk.internal.repository;

import android.content.Context;
import android.database.SQLException;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.dao.CatalogDao;
import app.dao.ComponentDao;
import app.dao.EventInteractDao;
import app.dao.EventSessionDao;
import app.dao.ItemDao;
import app.dao.ItemDao2;
import app.dao.ItemGroupDao;
import app.dao.ItemQueryDao;
import app.dao.LanguageDaoBase;
import app.dao.MediaDaoBase;
import app.dao.VisualDao;

import log.Logger;

import org.jetbrains.annotations.NotNull;

public abstract class PaxDatabase extends RoomDatabase {

    /**
     * Holds the singleton factory; this object is also the lock in getDatabase.
     */
    public static final PaxDatabase.Companion Companion = new PaxDatabase.Companion();
    public abstract ItemGroupDao getItemGroupDao();

    public abstract ItemDao getItemDao();

    public abstract CatalogDao getCatalogDao();

    public abstract ItemQueryDao getItemQueryDao();

    public abstract LanguageDaoBase getLanguageDao();

    public abstract MediaDaoBase getMediaDao();

    public abstract ComponentDao getComponentDao();

    public abstract VisualDao getVisualDao();

    public abstract EventSessionDao getEventSessionDao();

    public abstract EventInteractDao getEventInteractDao();

    public abstract ItemDao2 getItemDao2();

    private static final String databaseName;
    /**
     * Volatile so that the double-checked locking in getDatabase sees a fully built instance from
     * other threads.
     */
    private static volatile PaxDatabase instance;

    public static final String getDatabaseName() {
        return databaseName;
    }

    public static final PaxDatabase getInstance() {
        return instance;
    }

    /**
     * Replaces the singleton without checks; later getDatabase calls return whatever was set here.
     */
    public static final void setInstance(PaxDatabase database) {
        instance = database;
    }

    public static final Migration getMigration1To2() {
        return migration1To2;
    }

    public static final Migration getMigration2To3() {
        return migration2To3;
    }

    public static final Migration getMigration3To4() {
        return migration3To4;
    }

    public static final class Companion {

        private Companion() {
        }

        @NotNull
        public final PaxDatabase getDatabase(@NotNull Context context, boolean inMemory) {
            // Whichever instance is created first is returned to every later caller, whatever
            // inMemory they pass; an in-memory database built first also serves persistent
            // requests.
            if (PaxDatabase.getInstance() == null) {
                if (inMemory) {
                    // This path uses the context as passed and registers no migrations or
                    // callback.
                    PaxDatabase.setInstance(Room.inMemoryDatabaseBuilder(context, PaxDatabase.class).build());
                } else if (PaxDatabase.getInstance() == null) {
                    // Checked again inside the lock because another thread may have built the
                    // instance between the first check and taking the monitor.
                    synchronized (this) {
                        if (PaxDatabase.getInstance() == null) {
                            // Building does not open the file in Room; the no-op transaction that
                            // follows does, so migrations and the callbacks run here, inside the
                            // lock.
                            PaxDatabase.setInstance(PaxDatabase.Companion.buildDatabase(context));
                            // Empty transaction: opens the database right away
                            PaxDatabase.getInstance().runInTransaction(NoOpRunnable.INSTANCE);
                        }
                    }
                }
            }

            PaxDatabase database = PaxDatabase.getInstance();
            return database;
        }

        @NotNull
        private final PaxDatabase buildDatabase(@NotNull Context context) {
            // Uses the application context, so the singleton does not keep the caller's context.
            // Room chains the registered steps, so a version 1 file upgrades through 2 and 3 to 4.
            RoomDatabase database = Room.databaseBuilder(context.getApplicationContext(), PaxDatabase.class, PaxDatabase.getDatabaseName()).addCallback(new DatabaseCallback()).addMigrations(PaxDatabase.getMigration1To2(), PaxDatabase.getMigration2To3(), PaxDatabase.getMigration3To4()).build();
            return (PaxDatabase) database;
        }
    }

    public PaxDatabase() {
        super();
    }

    private static final Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(@NotNull SupportSQLiteDatabase database) {
            try {
                // NOT NULL needs a default so that existing apx_item rows get 0 for isRTL.
                database.execSQL("ALTER table apx_item ADD COLUMN isRTL INTEGER NOT NULL DEFAULT (0)");
            } catch (SQLException e) {
                Logger.Companion logger = Logger.Companion;
                String message = e.getLocalizedMessage();
                if (message == null) {
                    message = "There was an error migrating the data.";
                }

                logger.error("Database", message);
            }

        }
    };

    private static final Migration migration2To3 = new Migration(2, 3) {
        @Override
        public void migrate(@NotNull SupportSQLiteDatabase database) {

            try {
                // IF NOT EXISTS lets this step run on files that already have the event tables
                // without failing.
                database.execSQL("CREATE TABLE IF NOT EXISTS `apx_event_session` (`identifier` TEXT NOT NULL, `name` TEXT NOT NULL, `startDate` INTEGER NOT NULL, `solutions` BLOB NOT NULL, PRIMARY KEY(`identifier`))");
                // sessionEventId is the only nullable column here; it refers to an
                // apx_event_session identifier without a foreign key.
                database.execSQL("CREATE TABLE IF NOT EXISTS `apx_event_interact` (`sending` INTEGER NOT NULL, `identifier` TEXT NOT NULL, `name` TEXT NOT NULL, `sessionEventId` TEXT, `createdAt` INTEGER NOT NULL, `params` BLOB NOT NULL, PRIMARY KEY(`identifier`))");

            } catch (SQLException e) {
                Logger.Companion logger = Logger.Companion;
                String message = e.getLocalizedMessage();
                if (message == null) {
                    message = "There was an error migrating the data.";
                }

                logger.error("Database", message);
            }

        }
    };

    private static final Migration migration3To4 = new Migration(3, 4) {
        @Override
        public void migrate(@NotNull SupportSQLiteDatabase database) {

            // Statements run in order. A failed statement is logged and the rest still run, and
            // the version still advances.
            String[] statements = {
                    "ALTER table apx_item ADD COLUMN actionType TEXT",
                    "ALTER table apx_item ADD COLUMN actionValue TEXT",
                    "ALTER table apx_media ADD COLUMN width INTEGER",
                    "ALTER table apx_media ADD COLUMN height INTEGER"
            };
            for (String sql : statements) {
                try {
                    database.execSQL(sql);
                } catch (SQLException e) {
                    Logger.Companion logger = Logger.Companion;
                    String message = e.getLocalizedMessage();
                    if (message == null) {
                        message = "There was an error migrating the data.";
                    }

                    logger.error("Database", message);
                }
            }

        }
    };

    /**
     * onCreate fires only when the database file is first created, onOpen on every open; both only
     * log.
     */
    private static final class DatabaseCallback extends RoomDatabase.Callback {
        @Override
        public void onCreate(@NotNull SupportSQLiteDatabase db) {
            super.onCreate(db);
            Logger.Companion.debug("Database", "Database is created");
        }

        @Override
        public void onOpen(@NotNull SupportSQLiteDatabase db) {
            super.onOpen(db);
            Logger.Companion.debug("Database", "Database is opened");
        }
    }

    static {
        // File name passed to Room.databaseBuilder for the persistent instance.
        databaseName = "AdaptivePax.db";
    }
}
