/*
 * Builds and checks the SQLite schema behind PaxDatabase and hands out the data-access objects
 * that work on it. createOpenHelper wraps a RoomOpenHelper delegate whose callbacks create the
 * thirteen apx_ tables with their indexes and foreign keys, drop them again, turn on foreign-key
 * enforcement when a connection opens, and compare the live schema with the expected one.
 * createInvalidationTracker names the same tables so that writes to them can be observed.
 * clearAllTables empties them in child-before-parent order inside one transaction. Each DAO getter
 * builds its object the first time it is asked for and caches it on the instance, using the
 * instance's own monitor as the lock.
 */
package com.tornemex.paxsdk.internal.repository;

import app.dao.CatalogDao;
import app.dao.CatalogDaoImpl;
import app.dao.ComponentDao;
import app.dao.ComponentDaoImpl;
import app.dao.DownloadInfoDao;
import app.dao.EventInteractDao;
import app.dao.EventInteractDao2;
import app.dao.EventSessionDao;
import app.dao.EventSessionDao2;
import app.dao.ItemDao;
import app.dao.ItemDao2;
import app.dao.ItemGroupDao;
import app.dao.ItemGroupDao2;
import app.dao.ItemGroupLinkDao;
import app.dao.ItemQueryDao;
import app.dao.LanguageDaoBase;
import app.dao.MediaDaoBase;
import app.dao.LanguageDao;
import app.dao.MediaDao;
import app.dao.ApxItemDao;
import app.dao.VisualDao;
import app.dao.VisualDaoImpl;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Fills in the abstract hooks of PaxDatabase. Apart from the DAO caches declared below, the state
 * it touches (mDatabase, mCallbacks and the transaction helpers) is inherited from the base class.
 */
public final class PaxDatabase_Impl extends PaxDatabase {
    /**
     * These are DAO caches, one per getter below. They are volatile so that a reference written
     * inside a getter's synchronized block is seen by other threads on their unlocked first check.
     * A null value only means that getter has not yet run on this instance.
     */
    private volatile ItemGroupDao itemGroupDao;
    private volatile ItemGroupLinkDao itemGroupLinkDao;
    private volatile ComponentDao componentDao;
    private volatile ItemDao2 itemDao2;
    private volatile EventSessionDao eventSessionDao;
    private volatile EventInteractDao eventInteractDao;
    private volatile ItemDao itemDao;
    private volatile VisualDao visualDao;
    private volatile CatalogDao catalogDao;
    private volatile LanguageDao languageDao;
    private volatile MediaDao mediaDao;

    /**
     * Called by the base class with the builder's configuration. It assembles the schema callbacks
     * and then lets the configured factory produce the helper. The callbacks run when that helper
     * opens the database, not during this call.
     */
    @Override
    protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
        // The 4 passed to the delegate is the schema version this class builds, which
        // RoomOpenHelper weighs against the stored version when choosing between create, migrate
        // and validate. The first of the two hash strings after the delegate is the same literal
        // that createAllTables writes into room_master_table, so a freshly created database
        // carries the identity this class expects.
        final androidx.room.RoomOpenHelper _openCallback = new androidx.room.RoomOpenHelper(configuration, new androidx.room.RoomOpenHelper.Delegate(4) {
            // Runs only when the file has no schema yet. SQLite does not require a referenced
            // table to exist when a FOREIGN KEY clause is declared, so apx_item can name
            // apx_catalog before apx_catalog is created. The references are checked only when rows
            // are written.
            @Override
            public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // uuid is the key and catalogId is nullable. Deleting a catalog sets catalogId to
                // NULL here instead of deleting the item, and a change to a catalog's key is not
                // carried over (NO ACTION). revision, isRead, isRTL, publishDate and catalogIndex
                // are required integers, while most text fields from description to actionValue
                // may be NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `apx_item` (`catalogId` TEXT, `description` TEXT, `revision` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, `author` TEXT, `album` TEXT, `trackNumber` TEXT, `edition` TEXT, `tome` TEXT, `episode` TEXT, `destination` TEXT, `country` TEXT, `ratings` TEXT, `synopsis` TEXT, `season` TEXT, `director` TEXT, `isRTL` INTEGER NOT NULL, `actionType` TEXT, `actionValue` TEXT, `uuid` TEXT NOT NULL, `url` TEXT NOT NULL, `title` TEXT NOT NULL, `publishDate` INTEGER NOT NULL, `hash` TEXT NOT NULL, `catalogIndex` INTEGER NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`uuid`), FOREIGN KEY(`catalogId`) REFERENCES `apx_catalog`(`catalogId`) ON UPDATE NO ACTION ON DELETE SET NULL )");
                // This is a non-unique index on the foreign-key column. Listing a catalog's items,
                // and applying SET NULL when a catalog row is deleted, can seek by catalogId with
                // it instead of scanning apx_item.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_item_catalogId_fk` ON `apx_item` (`catalogId`)");
                // A visual row is keyed by its url. Both itemId and mediaId are nullable, so a row
                // may point at an item, a media row, both or neither. Both links cascade: deleting
                // the parent removes the visual, and re-keying the parent rewrites the visual's
                // reference.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `apx_visual` (`url` TEXT NOT NULL, `category` TEXT NOT NULL, `height` INTEGER NOT NULL, `width` INTEGER NOT NULL, `size` INTEGER NOT NULL, `itemId` TEXT, `mediaId` TEXT, PRIMARY KEY(`url`), FOREIGN KEY(`itemId`) REFERENCES `apx_item`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`mediaId`) REFERENCES `apx_media`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE )");
                // There is one index per foreign-key column of apx_visual, so cascades coming from
                // apx_item and from apx_media can find their visual rows without a full scan.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_visual_itemId_fk` ON `apx_visual` (`itemId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_visual_mediaId_fk` ON `apx_visual` (`mediaId`)");
                // catalogId is the key. languageId optionally points at apx_language.code with NO
                // ACTION on both delete and update. With enforcement on, deleting a language that
                // a catalog still references therefore fails instead of cascading.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `apx_catalog` (`languageId` TEXT, `catalogId` TEXT NOT NULL, `url` TEXT NOT NULL, `name` TEXT, PRIMARY KEY(`catalogId`), FOREIGN KEY(`languageId`) REFERENCES `apx_language`(`code`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                // Each delete of a language has to look for referencing catalogs, and this index
                // on languageId serves that lookup.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_catalog_languageId_fk` ON `apx_catalog` (`languageId`)");
                // Groups are keyed by url. Deleting their catalog deletes the groups, and through
                // apx_item_itemgroup's own cascade it also deletes their membership rows.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `apx_item_group` (`url` TEXT NOT NULL, `slug` TEXT NOT NULL, `name` TEXT NOT NULL, `category` TEXT NOT NULL, `catalogId` TEXT, PRIMARY KEY(`url`), FOREIGN KEY(`catalogId`) REFERENCES `apx_catalog`(`catalogId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // This index serves the cascade from a deleted catalog to its groups, as well as
                // lookups of groups by catalog.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_itemgroup_catalogId_fk` ON `apx_item_group` (`catalogId`)");
                // This single-column table's code is the key referenced by apx_catalog and by both
                // media language join tables.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `apx_language` (`code` TEXT NOT NULL, PRIMARY KEY(`code`))");
                // Each media row must belong to an item (itemId NOT NULL) and is removed with it
                // by ON DELETE CASCADE. That removal in turn cascades to the media's visuals,
                // components and language join rows. height and width are nullable here, unlike in
                // apx_visual, and keyUrl, protection and encryptedKey may also be NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `apx_media` (`downloadedAt` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `height` INTEGER, `width` INTEGER, `uuid` TEXT NOT NULL, `url` TEXT NOT NULL, `category` TEXT NOT NULL, `mimeType` TEXT NOT NULL, `totalSize` INTEGER NOT NULL, `componentUrl` TEXT NOT NULL, `keyUrl` TEXT, `itemId` TEXT NOT NULL, `type` TEXT NOT NULL, `protection` TEXT, `encryptedKey` TEXT, PRIMARY KEY(`uuid`), FOREIGN KEY(`itemId`) REFERENCES `apx_item`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE )");
                // This index lets a delete or re-key of an item find its media rows for the
                // cascade.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_media_itemId_fk` ON `apx_media` (`itemId`)");
                // This is a many-to-many link between items and groups with a composite key. A
                // given item can join a given group only once, and a second insert of the same
                // pair violates the key. Deleting either the item or the group removes the link.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `apx_item_itemgroup` (`itemId` TEXT NOT NULL, `itemGroupId` TEXT NOT NULL, PRIMARY KEY(`itemGroupId`, `itemId`), FOREIGN KEY(`itemId`) REFERENCES `apx_item`(`uuid`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`itemGroupId`) REFERENCES `apx_item_group`(`url`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // itemId is the second key column, so the primary key's own index cannot serve
                // lookups by itemId alone. This index does.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_itemgroup_itemId_fk` ON `apx_item_itemgroup` (`itemId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_itemgroup_itemgroupId_fk` ON `apx_item_itemgroup` (`itemGroupId`)");
                // Links a media row to each language it offers for audio, one row per pair. Both
                // sides cascade, so removing a media row or a language code removes the link, and
                // changing a language code rewrites it.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `apx_media_audio_language` (`mediaId` TEXT NOT NULL, `languageId` TEXT NOT NULL, PRIMARY KEY(`mediaId`, `languageId`), FOREIGN KEY(`languageId`) REFERENCES `apx_language`(`code`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`mediaId`) REFERENCES `apx_media`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE )");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_media_join_audio_mediaId_fk` ON `apx_media_audio_language` (`mediaId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_language_join_audio_language_fk` ON `apx_media_audio_language` (`languageId`)");
                // This table has the same shape and cascade rules as the audio table, but records
                // subtitle languages.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `apx_media_subtitle_language` (`mediaId` TEXT NOT NULL, `languageId` TEXT NOT NULL, PRIMARY KEY(`mediaId`, `languageId`), FOREIGN KEY(`languageId`) REFERENCES `apx_language`(`code`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`mediaId`) REFERENCES `apx_media`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE )");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_media_join_subtitle_mediaId_fk` ON `apx_media_subtitle_language` (`mediaId`)");
                // The index name ending in languaId_fk is spelled exactly as onValidateSchema
                // expects it, so changing it in only one of the two places would make validation
                // fail.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_language_join_subtitle_languaId_fk` ON `apx_media_subtitle_language` (`languageId`)");
                // downloadInfoId is INTEGER PRIMARY KEY AUTOINCREMENT. SQLite assigns an
                // increasing id when a row is inserted without one and does not hand out the id of
                // a deleted row again. Rows belong to an item and are deleted with it.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `apx_download_info` (`downloadInfoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `downloadState` INTEGER NOT NULL, `itemId` TEXT NOT NULL, `mediaCategory` TEXT NOT NULL, FOREIGN KEY(`itemId`) REFERENCES `apx_item`(`uuid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // This index lets the cascade from a deleted item find its download rows.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_download_info_itemId_fk` ON `apx_download_info` (`itemId`)");
                // Holds the components of a media row, also keyed by AUTOINCREMENT. localPath,
                // tempLocalPath, downloadPath and extension are nullable, while downloadedSize,
                // mediaId and size are required. Deleting the media row deletes its components,
                // but changing the media key is not carried over.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `apx_component` (`componentId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `localPath` TEXT, `tempLocalPath` TEXT, `downloadedSize` INTEGER NOT NULL, `mediaId` TEXT NOT NULL, `downloadPath` TEXT, `extension` TEXT, `size` INTEGER NOT NULL, FOREIGN KEY(`mediaId`) REFERENCES `apx_media`(`uuid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_component_mediaId_fk` ON `apx_component` (`mediaId`)");
                // The two event tables declare no foreign keys. apx_event_interact.sessionEventId
                // is a plain nullable text column, so the schema neither ties it to an
                // apx_event_session identifier nor removes interactions along with their session.
                // solutions and params are stored as BLOBs.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `apx_event_session` (`identifier` TEXT NOT NULL, `name` TEXT NOT NULL, `startDate` INTEGER NOT NULL, `solutions` BLOB NOT NULL, PRIMARY KEY(`identifier`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `apx_event_interact` (`sending` INTEGER NOT NULL, `identifier` TEXT NOT NULL, `name` TEXT NOT NULL, `sessionEventId` TEXT, `createdAt` INTEGER NOT NULL, `params` BLOB NOT NULL, PRIMARY KEY(`identifier`))");
                // room_master_table holds a single row under a fixed id. INSERT OR REPLACE keeps
                // it at one row even if this runs against a file that already has that row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash stored here must stay equal to the first hash string passed to
                // RoomOpenHelper. Changing one without the other leaves the stored and expected
                // identity apart.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8f77b5c26e32ae8732d83dda81e160a4')");
            }

            @Override
            public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // Every drop uses IF EXISTS, so clearing a schema that was only partly created
                // does not fail. The list covers the same thirteen tables created in createAllTables and named
                // in createInvalidationTracker() below.
                _db.execSQL("DROP TABLE IF EXISTS `apx_item`");
                // If foreign-key enforcement is on for the connection, SQLite first deletes all
                // rows of a table being dropped. Dropping apx_item therefore runs its cascades
                // into apx_visual, apx_media and the other child tables before those tables are
                // dropped in turn.
                _db.execSQL("DROP TABLE IF EXISTS `apx_visual`");
                _db.execSQL("DROP TABLE IF EXISTS `apx_catalog`");
                _db.execSQL("DROP TABLE IF EXISTS `apx_item_group`");
                _db.execSQL("DROP TABLE IF EXISTS `apx_language`");
                _db.execSQL("DROP TABLE IF EXISTS `apx_media`");
                _db.execSQL("DROP TABLE IF EXISTS `apx_item_itemgroup`");
                _db.execSQL("DROP TABLE IF EXISTS `apx_media_audio_language`");
                _db.execSQL("DROP TABLE IF EXISTS `apx_media_subtitle_language`");
                _db.execSQL("DROP TABLE IF EXISTS `apx_download_info`");
                _db.execSQL("DROP TABLE IF EXISTS `apx_component`");
                _db.execSQL("DROP TABLE IF EXISTS `apx_event_session`");
                _db.execSQL("DROP TABLE IF EXISTS `apx_event_interact`");
                // mCallbacks may be null, in which case only the tables are dropped. Otherwise each
                // entry's onDestructiveMigration is called in list order, after all the tables are gone.
                if (PaxDatabase_Impl.this.mCallbacks != null) {
                    // The size is read once before the loop, so the loop walks the callbacks that
                    // are registered when it starts.
                    final int _size = PaxDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        PaxDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // Called after the tables have been created on a fresh database. It only forwards to
            // the registered callbacks in list order, and does nothing when no callbacks were
            // registered.
            @Override
            public void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                if (PaxDatabase_Impl.this.mCallbacks != null) {
                    final int _size = PaxDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        PaxDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            // Runs each time a connection is opened, after any create or migration step has
            // finished.
            @Override
            public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // The connection is stored in the inherited mDatabase field first, so code reached
                // from the tracker setup and the callbacks below can already use it.
                PaxDatabase_Impl.this.mDatabase = _db;
                _db.execSQL("PRAGMA foreign_keys = ON");
                // Sets up change tracking on this connection for the tables listed in
                // createInvalidationTracker. It runs before the user callbacks, so they open onto
                // a connection that already has tracking in place.
                PaxDatabase_Impl.this.internalInitInvalidationTracker(_db);
                // User callbacks run last, after foreign keys have been switched on and tracking
                // has been set up.
                if (PaxDatabase_Impl.this.mCallbacks != null) {
                    final int _size = PaxDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        PaxDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Does nothing after migrations, so the database stays as the migration steps left it.
            @Override
            public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // Before migration steps run, this removes the triggers Room uses to keep
                // full-text-search tables in sync, so those triggers do not get in the way of
                // steps that alter tables.
                androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
            }

            // Compares an expected description of each table, built to mirror the CREATE
            // statements in createAllTables, with what is read back from the open database. Tables are checked
            // in creation order. The first mismatch returns false with the table name, its entity
            // class and both descriptions, and later tables are then not examined. True is
            // returned only when all thirteen match.
            @Override
            public androidx.room.RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // Each Column takes the name, the declared type, a not-null flag, the position in
                // the primary key (0 when the column is not part of it), a default value (none
                // here) and a trailing 1. For example, uuid is TEXT, not null, at position 1, as
                // PRIMARY KEY(`uuid`) declares. The map capacity 26 equals the column count.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsApxItem = new HashMap<String, androidx.room.util.TableInfo.Column>(26);
                _columnsApxItem.put("catalogId", new androidx.room.util.TableInfo.Column("catalogId", "TEXT", false, 0, null, 1));
                _columnsApxItem.put("description", new androidx.room.util.TableInfo.Column("description", "TEXT", false, 0, null, 1));
                _columnsApxItem.put("revision", new androidx.room.util.TableInfo.Column("revision", "INTEGER", true, 0, null, 1));
                _columnsApxItem.put("isRead", new androidx.room.util.TableInfo.Column("isRead", "INTEGER", true, 0, null, 1));
                _columnsApxItem.put("author", new androidx.room.util.TableInfo.Column("author", "TEXT", false, 0, null, 1));
                _columnsApxItem.put("album", new androidx.room.util.TableInfo.Column("album", "TEXT", false, 0, null, 1));
                _columnsApxItem.put("trackNumber", new androidx.room.util.TableInfo.Column("trackNumber", "TEXT", false, 0, null, 1));
                _columnsApxItem.put("edition", new androidx.room.util.TableInfo.Column("edition", "TEXT", false, 0, null, 1));
                _columnsApxItem.put("tome", new androidx.room.util.TableInfo.Column("tome", "TEXT", false, 0, null, 1));
                _columnsApxItem.put("episode", new androidx.room.util.TableInfo.Column("episode", "TEXT", false, 0, null, 1));
                _columnsApxItem.put("destination", new androidx.room.util.TableInfo.Column("destination", "TEXT", false, 0, null, 1));
                _columnsApxItem.put("country", new androidx.room.util.TableInfo.Column("country", "TEXT", false, 0, null, 1));
                _columnsApxItem.put("ratings", new androidx.room.util.TableInfo.Column("ratings", "TEXT", false, 0, null, 1));
                _columnsApxItem.put("synopsis", new androidx.room.util.TableInfo.Column("synopsis", "TEXT", false, 0, null, 1));
                _columnsApxItem.put("season", new androidx.room.util.TableInfo.Column("season", "TEXT", false, 0, null, 1));
                _columnsApxItem.put("director", new androidx.room.util.TableInfo.Column("director", "TEXT", false, 0, null, 1));
                _columnsApxItem.put("isRTL", new androidx.room.util.TableInfo.Column("isRTL", "INTEGER", true, 0, null, 1));
                _columnsApxItem.put("actionType", new androidx.room.util.TableInfo.Column("actionType", "TEXT", false, 0, null, 1));
                _columnsApxItem.put("actionValue", new androidx.room.util.TableInfo.Column("actionValue", "TEXT", false, 0, null, 1));
                _columnsApxItem.put("uuid", new androidx.room.util.TableInfo.Column("uuid", "TEXT", true, 1, null, 1));
                _columnsApxItem.put("url", new androidx.room.util.TableInfo.Column("url", "TEXT", true, 0, null, 1));
                _columnsApxItem.put("title", new androidx.room.util.TableInfo.Column("title", "TEXT", true, 0, null, 1));
                _columnsApxItem.put("publishDate", new androidx.room.util.TableInfo.Column("publishDate", "INTEGER", true, 0, null, 1));
                _columnsApxItem.put("hash", new androidx.room.util.TableInfo.Column("hash", "TEXT", true, 0, null, 1));
                _columnsApxItem.put("catalogIndex", new androidx.room.util.TableInfo.Column("catalogIndex", "INTEGER", true, 0, null, 1));
                _columnsApxItem.put("type", new androidx.room.util.TableInfo.Column("type", "TEXT", true, 0, null, 1));
                // ForeignKey takes the referenced table, the ON DELETE action, the ON UPDATE
                // action, the local columns and the referenced columns. Here "SET NULL" then "NO
                // ACTION" matches ON UPDATE NO ACTION ON DELETE SET NULL, whose clause order is
                // reversed.
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysApxItem = new HashSet<androidx.room.util.TableInfo.ForeignKey>(1);
                _foreignKeysApxItem.add(new androidx.room.util.TableInfo.ForeignKey("apx_catalog", "SET NULL", "NO ACTION", Arrays.asList("catalogId"), Arrays.asList("catalogId")));
                // Index takes the index name, a unique flag (false for every index in this schema)
                // and the column list. The name is part of what is compared, so it must match the
                // CREATE INDEX statement exactly.
                final HashSet<androidx.room.util.TableInfo.Index> _indicesApxItem = new HashSet<androidx.room.util.TableInfo.Index>(1);
                _indicesApxItem.add(new androidx.room.util.TableInfo.Index("index_item_catalogId_fk", false, Arrays.asList("catalogId")));
                final androidx.room.util.TableInfo _infoApxItem = new androidx.room.util.TableInfo("apx_item", _columnsApxItem, _foreignKeysApxItem, _indicesApxItem);
                // TableInfo.read describes the live table from the open connection in the same
                // form as the expected description.
                final androidx.room.util.TableInfo _existingApxItem = androidx.room.util.TableInfo.read(_db, "apx_item");
                // equals compares the columns, foreign keys and indexes together. A changed type,
                // nullability, key position, foreign-key action or index name on apx_item
                // therefore ends validation here.
                if (!_infoApxItem.equals(_existingApxItem)) {
                    // The message names the entity class behind the table and prints both
                    // descriptions, which is the text reported when validation fails.
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "apx_item(com.tornemex.paxsdk.internal.model.entity.ItemEntity).\n"
                            + " Expected:\n" + _infoApxItem + "\n"
                            + " Found:\n" + _existingApxItem);
                }
                // The two foreign keys, both CASCADE for delete and update, match the two FOREIGN
                // KEY clauses of apx_visual. Order inside a HashSet plays no part in the
                // comparison.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsApxVisual = new HashMap<String, androidx.room.util.TableInfo.Column>(7);
                _columnsApxVisual.put("url", new androidx.room.util.TableInfo.Column("url", "TEXT", true, 1, null, 1));
                _columnsApxVisual.put("category", new androidx.room.util.TableInfo.Column("category", "TEXT", true, 0, null, 1));
                _columnsApxVisual.put("height", new androidx.room.util.TableInfo.Column("height", "INTEGER", true, 0, null, 1));
                _columnsApxVisual.put("width", new androidx.room.util.TableInfo.Column("width", "INTEGER", true, 0, null, 1));
                _columnsApxVisual.put("size", new androidx.room.util.TableInfo.Column("size", "INTEGER", true, 0, null, 1));
                _columnsApxVisual.put("itemId", new androidx.room.util.TableInfo.Column("itemId", "TEXT", false, 0, null, 1));
                _columnsApxVisual.put("mediaId", new androidx.room.util.TableInfo.Column("mediaId", "TEXT", false, 0, null, 1));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysApxVisual = new HashSet<androidx.room.util.TableInfo.ForeignKey>(2);
                _foreignKeysApxVisual.add(new androidx.room.util.TableInfo.ForeignKey("apx_item", "CASCADE", "CASCADE", Arrays.asList("itemId"), Arrays.asList("uuid")));
                _foreignKeysApxVisual.add(new androidx.room.util.TableInfo.ForeignKey("apx_media", "CASCADE", "CASCADE", Arrays.asList("mediaId"), Arrays.asList("uuid")));
                final HashSet<androidx.room.util.TableInfo.Index> _indicesApxVisual = new HashSet<androidx.room.util.TableInfo.Index>(2);
                _indicesApxVisual.add(new androidx.room.util.TableInfo.Index("index_visual_itemId_fk", false, Arrays.asList("itemId")));
                _indicesApxVisual.add(new androidx.room.util.TableInfo.Index("index_visual_mediaId_fk", false, Arrays.asList("mediaId")));
                final androidx.room.util.TableInfo _infoApxVisual = new androidx.room.util.TableInfo("apx_visual", _columnsApxVisual, _foreignKeysApxVisual, _indicesApxVisual);
                final androidx.room.util.TableInfo _existingApxVisual = androidx.room.util.TableInfo.read(_db, "apx_visual");
                if (!_infoApxVisual.equals(_existingApxVisual)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "apx_visual(com.tornemex.paxsdk.internal.model.entity.VisualEntity).\n"
                            + " Expected:\n" + _infoApxVisual + "\n"
                            + " Found:\n" + _existingApxVisual);
                }
                // languageId is nullable and catalogId is the key at position 1. The NO ACTION
                // pair mirrors the catalog's link to apx_language.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsApxCatalog = new HashMap<String, androidx.room.util.TableInfo.Column>(4);
                _columnsApxCatalog.put("languageId", new androidx.room.util.TableInfo.Column("languageId", "TEXT", false, 0, null, 1));
                _columnsApxCatalog.put("catalogId", new androidx.room.util.TableInfo.Column("catalogId", "TEXT", true, 1, null, 1));
                _columnsApxCatalog.put("url", new androidx.room.util.TableInfo.Column("url", "TEXT", true, 0, null, 1));
                _columnsApxCatalog.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", false, 0, null, 1));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysApxCatalog = new HashSet<androidx.room.util.TableInfo.ForeignKey>(1);
                _foreignKeysApxCatalog.add(new androidx.room.util.TableInfo.ForeignKey("apx_language", "NO ACTION", "NO ACTION", Arrays.asList("languageId"), Arrays.asList("code")));
                final HashSet<androidx.room.util.TableInfo.Index> _indicesApxCatalog = new HashSet<androidx.room.util.TableInfo.Index>(1);
                _indicesApxCatalog.add(new androidx.room.util.TableInfo.Index("index_catalog_languageId_fk", false, Arrays.asList("languageId")));
                final androidx.room.util.TableInfo _infoApxCatalog = new androidx.room.util.TableInfo("apx_catalog", _columnsApxCatalog, _foreignKeysApxCatalog, _indicesApxCatalog);
                final androidx.room.util.TableInfo _existingApxCatalog = androidx.room.util.TableInfo.read(_db, "apx_catalog");
                if (!_infoApxCatalog.equals(_existingApxCatalog)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "apx_catalog(com.tornemex.paxsdk.internal.model.entity.CatalogEntity).\n"
                            + " Expected:\n" + _infoApxCatalog + "\n"
                            + " Found:\n" + _existingApxCatalog);
                }
                // Only catalogId is nullable here. Its foreign key lists CASCADE for delete and NO
                // ACTION for update, as in the CREATE statement.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsApxItemGroup = new HashMap<String, androidx.room.util.TableInfo.Column>(5);
                _columnsApxItemGroup.put("url", new androidx.room.util.TableInfo.Column("url", "TEXT", true, 1, null, 1));
                _columnsApxItemGroup.put("slug", new androidx.room.util.TableInfo.Column("slug", "TEXT", true, 0, null, 1));
                _columnsApxItemGroup.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsApxItemGroup.put("category", new androidx.room.util.TableInfo.Column("category", "TEXT", true, 0, null, 1));
                _columnsApxItemGroup.put("catalogId", new androidx.room.util.TableInfo.Column("catalogId", "TEXT", false, 0, null, 1));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysApxItemGroup = new HashSet<androidx.room.util.TableInfo.ForeignKey>(1);
                _foreignKeysApxItemGroup.add(new androidx.room.util.TableInfo.ForeignKey("apx_catalog", "CASCADE", "NO ACTION", Arrays.asList("catalogId"), Arrays.asList("catalogId")));
                final HashSet<androidx.room.util.TableInfo.Index> _indicesApxItemGroup = new HashSet<androidx.room.util.TableInfo.Index>(1);
                _indicesApxItemGroup.add(new androidx.room.util.TableInfo.Index("index_itemgroup_catalogId_fk", false, Arrays.asList("catalogId")));
                final androidx.room.util.TableInfo _infoApxItemGroup = new androidx.room.util.TableInfo("apx_item_group", _columnsApxItemGroup, _foreignKeysApxItemGroup, _indicesApxItemGroup);
                final androidx.room.util.TableInfo _existingApxItemGroup = androidx.room.util.TableInfo.read(_db, "apx_item_group");
                if (!_infoApxItemGroup.equals(_existingApxItemGroup)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "apx_item_group(com.tornemex.paxsdk.internal.model.entity.ItemGroupEntity).\n"
                            + " Expected:\n" + _infoApxItemGroup + "\n"
                            + " Found:\n" + _existingApxItemGroup);
                }
                // apx_language declares no foreign keys or indexes of its own, so both expected
                // sets below are empty.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsApxLanguage = new HashMap<String, androidx.room.util.TableInfo.Column>(1);
                _columnsApxLanguage.put("code", new androidx.room.util.TableInfo.Column("code", "TEXT", true, 1, null, 1));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysApxLanguage = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesApxLanguage = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoApxLanguage = new androidx.room.util.TableInfo("apx_language", _columnsApxLanguage, _foreignKeysApxLanguage, _indicesApxLanguage);
                final androidx.room.util.TableInfo _existingApxLanguage = androidx.room.util.TableInfo.read(_db, "apx_language");
                if (!_infoApxLanguage.equals(_existingApxLanguage)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "apx_language(com.tornemex.paxsdk.internal.model.entity.LanguageEntity).\n"
                            + " Expected:\n" + _infoApxLanguage + "\n"
                            + " Found:\n" + _existingApxLanguage);
                }
                // height and width, declared here with not-null false, are the only nullable
                // INTEGER columns anywhere in this schema. Every other integer column is expected
                // to be NOT NULL.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsApxMedia = new HashMap<String, androidx.room.util.TableInfo.Column>(15);
                _columnsApxMedia.put("downloadedAt", new androidx.room.util.TableInfo.Column("downloadedAt", "INTEGER", true, 0, null, 1));
                _columnsApxMedia.put("duration", new androidx.room.util.TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
                _columnsApxMedia.put("height", new androidx.room.util.TableInfo.Column("height", "INTEGER", false, 0, null, 1));
                _columnsApxMedia.put("width", new androidx.room.util.TableInfo.Column("width", "INTEGER", false, 0, null, 1));
                _columnsApxMedia.put("uuid", new androidx.room.util.TableInfo.Column("uuid", "TEXT", true, 1, null, 1));
                _columnsApxMedia.put("url", new androidx.room.util.TableInfo.Column("url", "TEXT", true, 0, null, 1));
                _columnsApxMedia.put("category", new androidx.room.util.TableInfo.Column("category", "TEXT", true, 0, null, 1));
                _columnsApxMedia.put("mimeType", new androidx.room.util.TableInfo.Column("mimeType", "TEXT", true, 0, null, 1));
                _columnsApxMedia.put("totalSize", new androidx.room.util.TableInfo.Column("totalSize", "INTEGER", true, 0, null, 1));
                _columnsApxMedia.put("componentUrl", new androidx.room.util.TableInfo.Column("componentUrl", "TEXT", true, 0, null, 1));
                _columnsApxMedia.put("keyUrl", new androidx.room.util.TableInfo.Column("keyUrl", "TEXT", false, 0, null, 1));
                _columnsApxMedia.put("itemId", new androidx.room.util.TableInfo.Column("itemId", "TEXT", true, 0, null, 1));
                _columnsApxMedia.put("type", new androidx.room.util.TableInfo.Column("type", "TEXT", true, 0, null, 1));
                _columnsApxMedia.put("protection", new androidx.room.util.TableInfo.Column("protection", "TEXT", false, 0, null, 1));
                _columnsApxMedia.put("encryptedKey", new androidx.room.util.TableInfo.Column("encryptedKey", "TEXT", false, 0, null, 1));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysApxMedia = new HashSet<androidx.room.util.TableInfo.ForeignKey>(1);
                _foreignKeysApxMedia.add(new androidx.room.util.TableInfo.ForeignKey("apx_item", "CASCADE", "CASCADE", Arrays.asList("itemId"), Arrays.asList("uuid")));
                final HashSet<androidx.room.util.TableInfo.Index> _indicesApxMedia = new HashSet<androidx.room.util.TableInfo.Index>(1);
                _indicesApxMedia.add(new androidx.room.util.TableInfo.Index("index_media_itemId_fk", false, Arrays.asList("itemId")));
                final androidx.room.util.TableInfo _infoApxMedia = new androidx.room.util.TableInfo("apx_media", _columnsApxMedia, _foreignKeysApxMedia, _indicesApxMedia);
                final androidx.room.util.TableInfo _existingApxMedia = androidx.room.util.TableInfo.read(_db, "apx_media");
                if (!_infoApxMedia.equals(_existingApxMedia)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "apx_media(com.tornemex.paxsdk.internal.model.entity.MediaEntity).\n"
                            + " Expected:\n" + _infoApxMedia + "\n"
                            + " Found:\n" + _existingApxMedia);
                }
                // itemId is put into the map first, yet the positions follow PRIMARY
                // KEY(`itemGroupId`, `itemId`): itemGroupId is 1 and itemId is 2. Swapping the key
                // order in the CREATE statement without swapping these numbers would fail
                // validation.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsApxItemItemgroup = new HashMap<String, androidx.room.util.TableInfo.Column>(2);
                _columnsApxItemItemgroup.put("itemId", new androidx.room.util.TableInfo.Column("itemId", "TEXT", true, 2, null, 1));
                _columnsApxItemItemgroup.put("itemGroupId", new androidx.room.util.TableInfo.Column("itemGroupId", "TEXT", true, 1, null, 1));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysApxItemItemgroup = new HashSet<androidx.room.util.TableInfo.ForeignKey>(2);
                _foreignKeysApxItemItemgroup.add(new androidx.room.util.TableInfo.ForeignKey("apx_item", "CASCADE", "NO ACTION", Arrays.asList("itemId"), Arrays.asList("uuid")));
                _foreignKeysApxItemItemgroup.add(new androidx.room.util.TableInfo.ForeignKey("apx_item_group", "CASCADE", "NO ACTION", Arrays.asList("itemGroupId"), Arrays.asList("url")));
                final HashSet<androidx.room.util.TableInfo.Index> _indicesApxItemItemgroup = new HashSet<androidx.room.util.TableInfo.Index>(2);
                _indicesApxItemItemgroup.add(new androidx.room.util.TableInfo.Index("index_itemgroup_itemId_fk", false, Arrays.asList("itemId")));
                _indicesApxItemItemgroup.add(new androidx.room.util.TableInfo.Index("index_itemgroup_itemgroupId_fk", false, Arrays.asList("itemGroupId")));
                final androidx.room.util.TableInfo _infoApxItemItemgroup = new androidx.room.util.TableInfo("apx_item_itemgroup", _columnsApxItemItemgroup, _foreignKeysApxItemItemgroup, _indicesApxItemItemgroup);
                final androidx.room.util.TableInfo _existingApxItemItemgroup = androidx.room.util.TableInfo.read(_db, "apx_item_itemgroup");
                if (!_infoApxItemItemgroup.equals(_existingApxItemItemgroup)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "apx_item_itemgroup(com.tornemex.paxsdk.internal.model.entity.ItemGroupItemJoinEntity).\n"
                            + " Expected:\n" + _infoApxItemItemgroup + "\n"
                            + " Found:\n" + _existingApxItemItemgroup);
                }
                // Here the key order is mediaId at 1 and languageId at 2, matching PRIMARY
                // KEY(`mediaId`, `languageId`).
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsApxMediaAudioLanguage = new HashMap<String, androidx.room.util.TableInfo.Column>(2);
                _columnsApxMediaAudioLanguage.put("mediaId", new androidx.room.util.TableInfo.Column("mediaId", "TEXT", true, 1, null, 1));
                _columnsApxMediaAudioLanguage.put("languageId", new androidx.room.util.TableInfo.Column("languageId", "TEXT", true, 2, null, 1));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysApxMediaAudioLanguage = new HashSet<androidx.room.util.TableInfo.ForeignKey>(2);
                _foreignKeysApxMediaAudioLanguage.add(new androidx.room.util.TableInfo.ForeignKey("apx_language", "CASCADE", "CASCADE", Arrays.asList("languageId"), Arrays.asList("code")));
                _foreignKeysApxMediaAudioLanguage.add(new androidx.room.util.TableInfo.ForeignKey("apx_media", "CASCADE", "CASCADE", Arrays.asList("mediaId"), Arrays.asList("uuid")));
                final HashSet<androidx.room.util.TableInfo.Index> _indicesApxMediaAudioLanguage = new HashSet<androidx.room.util.TableInfo.Index>(2);
                _indicesApxMediaAudioLanguage.add(new androidx.room.util.TableInfo.Index("index_media_join_audio_mediaId_fk", false, Arrays.asList("mediaId")));
                _indicesApxMediaAudioLanguage.add(new androidx.room.util.TableInfo.Index("index_language_join_audio_language_fk", false, Arrays.asList("languageId")));
                final androidx.room.util.TableInfo _infoApxMediaAudioLanguage = new androidx.room.util.TableInfo("apx_media_audio_language", _columnsApxMediaAudioLanguage, _foreignKeysApxMediaAudioLanguage, _indicesApxMediaAudioLanguage);
                final androidx.room.util.TableInfo _existingApxMediaAudioLanguage = androidx.room.util.TableInfo.read(_db, "apx_media_audio_language");
                if (!_infoApxMediaAudioLanguage.equals(_existingApxMediaAudioLanguage)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "apx_media_audio_language(com.tornemex.paxsdk.internal.model.entity.MediaLanguageJoinAudioEntity).\n"
                            + " Expected:\n" + _infoApxMediaAudioLanguage + "\n"
                            + " Found:\n" + _existingApxMediaAudioLanguage);
                }
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsApxMediaSubtitleLanguage = new HashMap<String, androidx.room.util.TableInfo.Column>(2);
                _columnsApxMediaSubtitleLanguage.put("mediaId", new androidx.room.util.TableInfo.Column("mediaId", "TEXT", true, 1, null, 1));
                _columnsApxMediaSubtitleLanguage.put("languageId", new androidx.room.util.TableInfo.Column("languageId", "TEXT", true, 2, null, 1));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysApxMediaSubtitleLanguage = new HashSet<androidx.room.util.TableInfo.ForeignKey>(2);
                _foreignKeysApxMediaSubtitleLanguage.add(new androidx.room.util.TableInfo.ForeignKey("apx_language", "CASCADE", "CASCADE", Arrays.asList("languageId"), Arrays.asList("code")));
                _foreignKeysApxMediaSubtitleLanguage.add(new androidx.room.util.TableInfo.ForeignKey("apx_media", "CASCADE", "CASCADE", Arrays.asList("mediaId"), Arrays.asList("uuid")));
                final HashSet<androidx.room.util.TableInfo.Index> _indicesApxMediaSubtitleLanguage = new HashSet<androidx.room.util.TableInfo.Index>(2);
                _indicesApxMediaSubtitleLanguage.add(new androidx.room.util.TableInfo.Index("index_media_join_subtitle_mediaId_fk", false, Arrays.asList("mediaId")));
                _indicesApxMediaSubtitleLanguage.add(new androidx.room.util.TableInfo.Index("index_language_join_subtitle_languaId_fk", false, Arrays.asList("languageId")));
                final androidx.room.util.TableInfo _infoApxMediaSubtitleLanguage = new androidx.room.util.TableInfo("apx_media_subtitle_language", _columnsApxMediaSubtitleLanguage, _foreignKeysApxMediaSubtitleLanguage, _indicesApxMediaSubtitleLanguage);
                final androidx.room.util.TableInfo _existingApxMediaSubtitleLanguage = androidx.room.util.TableInfo.read(_db, "apx_media_subtitle_language");
                if (!_infoApxMediaSubtitleLanguage.equals(_existingApxMediaSubtitleLanguage)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "apx_media_subtitle_language(com.tornemex.paxsdk.internal.model.entity.MediaLanguageJoinSubtitleEntity).\n"
                            + " Expected:\n" + _infoApxMediaSubtitleLanguage + "\n"
                            + " Found:\n" + _existingApxMediaSubtitleLanguage);
                }
                // downloadInfoId is the INTEGER key at position 1, and all four columns are
                // expected to be not null.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsApxDownloadInfo = new HashMap<String, androidx.room.util.TableInfo.Column>(4);
                _columnsApxDownloadInfo.put("downloadInfoId", new androidx.room.util.TableInfo.Column("downloadInfoId", "INTEGER", true, 1, null, 1));
                _columnsApxDownloadInfo.put("downloadState", new androidx.room.util.TableInfo.Column("downloadState", "INTEGER", true, 0, null, 1));
                _columnsApxDownloadInfo.put("itemId", new androidx.room.util.TableInfo.Column("itemId", "TEXT", true, 0, null, 1));
                _columnsApxDownloadInfo.put("mediaCategory", new androidx.room.util.TableInfo.Column("mediaCategory", "TEXT", true, 0, null, 1));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysApxDownloadInfo = new HashSet<androidx.room.util.TableInfo.ForeignKey>(1);
                _foreignKeysApxDownloadInfo.add(new androidx.room.util.TableInfo.ForeignKey("apx_item", "CASCADE", "NO ACTION", Arrays.asList("itemId"), Arrays.asList("uuid")));
                final HashSet<androidx.room.util.TableInfo.Index> _indicesApxDownloadInfo = new HashSet<androidx.room.util.TableInfo.Index>(1);
                _indicesApxDownloadInfo.add(new androidx.room.util.TableInfo.Index("index_download_info_itemId_fk", false, Arrays.asList("itemId")));
                final androidx.room.util.TableInfo _infoApxDownloadInfo = new androidx.room.util.TableInfo("apx_download_info", _columnsApxDownloadInfo, _foreignKeysApxDownloadInfo, _indicesApxDownloadInfo);
                final androidx.room.util.TableInfo _existingApxDownloadInfo = androidx.room.util.TableInfo.read(_db, "apx_download_info");
                if (!_infoApxDownloadInfo.equals(_existingApxDownloadInfo)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "apx_download_info(com.tornemex.paxsdk.internal.model.entity.DownloadInfoEntity).\n"
                            + " Expected:\n" + _infoApxDownloadInfo + "\n"
                            + " Found:\n" + _existingApxDownloadInfo);
                }
                // componentId is the key. Of the eight columns, only localPath, tempLocalPath,
                // downloadPath and extension may be NULL.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsApxComponent = new HashMap<String, androidx.room.util.TableInfo.Column>(8);
                _columnsApxComponent.put("componentId", new androidx.room.util.TableInfo.Column("componentId", "INTEGER", true, 1, null, 1));
                _columnsApxComponent.put("localPath", new androidx.room.util.TableInfo.Column("localPath", "TEXT", false, 0, null, 1));
                _columnsApxComponent.put("tempLocalPath", new androidx.room.util.TableInfo.Column("tempLocalPath", "TEXT", false, 0, null, 1));
                _columnsApxComponent.put("downloadedSize", new androidx.room.util.TableInfo.Column("downloadedSize", "INTEGER", true, 0, null, 1));
                _columnsApxComponent.put("mediaId", new androidx.room.util.TableInfo.Column("mediaId", "TEXT", true, 0, null, 1));
                _columnsApxComponent.put("downloadPath", new androidx.room.util.TableInfo.Column("downloadPath", "TEXT", false, 0, null, 1));
                _columnsApxComponent.put("extension", new androidx.room.util.TableInfo.Column("extension", "TEXT", false, 0, null, 1));
                _columnsApxComponent.put("size", new androidx.room.util.TableInfo.Column("size", "INTEGER", true, 0, null, 1));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysApxComponent = new HashSet<androidx.room.util.TableInfo.ForeignKey>(1);
                _foreignKeysApxComponent.add(new androidx.room.util.TableInfo.ForeignKey("apx_media", "CASCADE", "NO ACTION", Arrays.asList("mediaId"), Arrays.asList("uuid")));
                final HashSet<androidx.room.util.TableInfo.Index> _indicesApxComponent = new HashSet<androidx.room.util.TableInfo.Index>(1);
                _indicesApxComponent.add(new androidx.room.util.TableInfo.Index("index_component_mediaId_fk", false, Arrays.asList("mediaId")));
                final androidx.room.util.TableInfo _infoApxComponent = new androidx.room.util.TableInfo("apx_component", _columnsApxComponent, _foreignKeysApxComponent, _indicesApxComponent);
                final androidx.room.util.TableInfo _existingApxComponent = androidx.room.util.TableInfo.read(_db, "apx_component");
                if (!_infoApxComponent.equals(_existingApxComponent)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "apx_component(com.tornemex.paxsdk.internal.model.entity.ComponentEntity).\n"
                            + " Expected:\n" + _infoApxComponent + "\n"
                            + " Found:\n" + _existingApxComponent);
                }
                // BLOB columns are compared by declared type like any other column. No foreign
                // keys or indexes are expected for either event table.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsApxEventSession = new HashMap<String, androidx.room.util.TableInfo.Column>(4);
                _columnsApxEventSession.put("identifier", new androidx.room.util.TableInfo.Column("identifier", "TEXT", true, 1, null, 1));
                _columnsApxEventSession.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsApxEventSession.put("startDate", new androidx.room.util.TableInfo.Column("startDate", "INTEGER", true, 0, null, 1));
                _columnsApxEventSession.put("solutions", new androidx.room.util.TableInfo.Column("solutions", "BLOB", true, 0, null, 1));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysApxEventSession = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesApxEventSession = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoApxEventSession = new androidx.room.util.TableInfo("apx_event_session", _columnsApxEventSession, _foreignKeysApxEventSession, _indicesApxEventSession);
                final androidx.room.util.TableInfo _existingApxEventSession = androidx.room.util.TableInfo.read(_db, "apx_event_session");
                if (!_infoApxEventSession.equals(_existingApxEventSession)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "apx_event_session(com.tornemex.paxsdk.internal.model.entity.events.SessionEventEntity).\n"
                            + " Expected:\n" + _infoApxEventSession + "\n"
                            + " Found:\n" + _existingApxEventSession);
                }
                // sessionEventId is the only nullable column here and has no foreign key, as in
                // the CREATE statement.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsApxEventInteract = new HashMap<String, androidx.room.util.TableInfo.Column>(6);
                _columnsApxEventInteract.put("sending", new androidx.room.util.TableInfo.Column("sending", "INTEGER", true, 0, null, 1));
                _columnsApxEventInteract.put("identifier", new androidx.room.util.TableInfo.Column("identifier", "TEXT", true, 1, null, 1));
                _columnsApxEventInteract.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsApxEventInteract.put("sessionEventId", new androidx.room.util.TableInfo.Column("sessionEventId", "TEXT", false, 0, null, 1));
                _columnsApxEventInteract.put("createdAt", new androidx.room.util.TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
                _columnsApxEventInteract.put("params", new androidx.room.util.TableInfo.Column("params", "BLOB", true, 0, null, 1));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysApxEventInteract = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesApxEventInteract = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoApxEventInteract = new androidx.room.util.TableInfo("apx_event_interact", _columnsApxEventInteract, _foreignKeysApxEventInteract, _indicesApxEventInteract);
                final androidx.room.util.TableInfo _existingApxEventInteract = androidx.room.util.TableInfo.read(_db, "apx_event_interact");
                if (!_infoApxEventInteract.equals(_existingApxEventInteract)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "apx_event_interact(com.tornemex.paxsdk.internal.model.entity.events.InteractEventEntity).\n"
                            + " Expected:\n" + _infoApxEventInteract + "\n"
                            + " Found:\n" + _existingApxEventInteract);
                }
                // A null message goes with success, while every failure path above carries a text.
                return new androidx.room.RoomOpenHelper.ValidationResult(true, null);
            }
        }, "8f77b5c26e32ae8732d83dda81e160a4", "b20b48246648e329f59429299c6926ff");
        // The callback built above goes into the configuration here. The object returned below
        // comes from configuration.sqliteOpenHelperFactory, not from this class.
        final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        // Which kind of helper is built depends on the factory chosen when the configuration was
        // made. A null configuration.name gives an in-memory database rather than a file.
        final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * Lists all thirteen tables by name, matching those created in createAllTables. The two empty maps mean
     * there are no shadow tables and no views.
     */
    /** Empties every table (children first, foreign keys deferred), as Room's generated code does. */
    @Override
    public void clearAllTables() {
        // Throws before any work is done when called on the main thread, unless the builder
        // allowed main-thread queries.
        super.assertNotMainThread();
        // Getting the writable database opens it if needed, which runs the open callbacks above
        // first.
        final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The transaction is begun through the base class and is paired with
            // super.endTransaction in the finally block, so it is always closed.
            super.beginTransaction();
            // Postpones foreign-key violation checks until commit, so a delete that briefly leaves
            // a child row pointing at a missing parent does not fail at once. The setting resets
            // when the transaction ends. CASCADE and SET NULL actions still fire on each delete,
            // which is why children are cleared before their parents.
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            // In this order, apx_component and apx_download_info come before apx_media and
            // apx_item. The two language join tables come before apx_media and apx_language,
            // apx_item_group before apx_catalog, and apx_catalog before apx_language. The event
            // tables reference nothing, so their position does not matter.
            for (String table : new String[]{"apx_event_interact", "apx_event_session", "apx_component", "apx_download_info",
                    "apx_media_subtitle_language", "apx_media_audio_language", "apx_item_itemgroup", "apx_visual", "apx_media",
                    "apx_item_group", "apx_item", "apx_catalog", "apx_language"}) {
                // A DELETE with no WHERE removes every row but keeps the table, its indexes and
                // the stored AUTOINCREMENT counters.
                _db.execSQL("DELETE FROM `" + table + "`");
            }
            // Reached only if every delete ran. An exception from any statement skips this line,
            // so endTransaction rolls all the deletes back together.
            super.setTransactionSuccessful();
        } finally {
            // Ends the transaction whether the deletes succeeded or failed.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction. It is skipped when an outer transaction is
            // still open on this connection, for instance when clearAllTables was itself called
            // within one. In that case the rows are gone but the file is not shrunk.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * The tracker can only report changes to the tables it is given here. A table added to
     * createAllTables but left off this list would change without notifying observers.
     */
    @Override
    protected androidx.room.InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "apx_item","apx_visual","apx_catalog","apx_item_group","apx_language","apx_media","apx_item_itemgroup","apx_media_audio_language","apx_media_subtitle_language","apx_download_info","apx_component","apx_event_session","apx_event_interact");
    }

    /**
     * Every DAO maps to an empty list, so none declares extra type converters.
     */
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // The map is keyed by DAO interface and the base class reads it when checking the type
        // converters supplied to the builder.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(ItemDao.class, Collections.emptyList());
        _typeConvertersMap.put(VisualDao.class, Collections.emptyList());
        _typeConvertersMap.put(CatalogDao.class, Collections.emptyList());
        _typeConvertersMap.put(LanguageDao.class, Collections.emptyList());
        _typeConvertersMap.put(MediaDao.class, Collections.emptyList());
        _typeConvertersMap.put(ItemGroupDao.class, Collections.emptyList());
        _typeConvertersMap.put(ItemGroupLinkDao.class, Collections.emptyList());
        _typeConvertersMap.put(ComponentDao.class, Collections.emptyList());
        _typeConvertersMap.put(DownloadInfoDao.class, Collections.emptyList());
        _typeConvertersMap.put(EventSessionDao.class, Collections.emptyList());
        _typeConvertersMap.put(EventInteractDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    /**
     * Uses double-checked lazy creation. After the first call, the unlocked read returns the
     * cached DAO without taking the lock. The second null check inside the lock stops two racing
     * threads from each building one. The lock is this database instance, shared by every getter
     * below, so first calls to different getters briefly wait on each other.
     */
    @Override
    public CatalogDao getCatalogDao() {
        if (catalogDao != null) {
            return catalogDao;
        } else {
            synchronized(this) {
                if(catalogDao == null) {
                    // The DAO is given this database instance, and its statements run against that
                    // instance.
                    catalogDao = new CatalogDaoImpl(this);
                }
                return catalogDao;
            }
        }
    }

    /**
     * Follows the same locked lazy creation as getCatalogDao, caching one ComponentDaoImpl per
     * database instance.
     */
    @Override
    public ComponentDao getComponentDao() {
        if (componentDao != null) {
            return componentDao;
        } else {
            synchronized(this) {
                if(componentDao == null) {
                    componentDao = new ComponentDaoImpl(this);
                }
                return componentDao;
            }
        }
    }

    /**
     * Follows the same lazy pattern. The object built and cached is an ApxItemDao, returned
     * through the ItemDao2 field type.
     */
    @Override
    public ItemDao2 getItemDao2() {
        if (itemDao2 != null) {
            return itemDao2;
        } else {
            synchronized(this) {
                if(itemDao2 == null) {
                    itemDao2 = new ApxItemDao(this);
                }
                return itemDao2;
            }
        }
    }

    /**
     * Follows the same lazy pattern. It builds an EventInteractDao2 once and returns it as an
     * EventInteractDao.
     */
    @Override
    public EventInteractDao getEventInteractDao() {
        if (eventInteractDao != null) {
            return eventInteractDao;
        } else {
            synchronized(this) {
                if(eventInteractDao == null) {
                    eventInteractDao = new EventInteractDao2(this);
                }
                return eventInteractDao;
            }
        }
    }

    /**
     * Follows the same lazy pattern. The object built and cached here is a DownloadInfoDao, held
     * in and returned through the itemDao field of type ItemDao.
     */
    @Override
    public ItemDao getItemDao() {
        if (itemDao != null) {
            return itemDao;
        } else {
            synchronized(this) {
                if(itemDao == null) {
                    itemDao = new DownloadInfoDao(this);
                }
                return itemDao;
            }
        }
    }

    /**
     * Follows the same lazy pattern. It builds an ItemGroupDao2 once and returns it as an
     * ItemGroupDao.
     */
    @Override
    public ItemGroupDao getItemGroupDao() {
        if (itemGroupDao != null) {
            return itemGroupDao;
        } else {
            synchronized(this) {
                if(itemGroupDao == null) {
                    itemGroupDao = new ItemGroupDao2(this);
                }
                return itemGroupDao;
            }
        }
    }

    /**
     * Backed by the itemGroupLinkDao field: the ItemGroupLinkDao built here on first use is
     * returned as an ItemQueryDao.
     */
    @Override
    public ItemQueryDao getItemQueryDao() {
        if (itemGroupLinkDao != null) {
            return itemGroupLinkDao;
        } else {
            synchronized(this) {
                if(itemGroupLinkDao == null) {
                    itemGroupLinkDao = new ItemGroupLinkDao(this);
                }
                return itemGroupLinkDao;
            }
        }
    }

    /**
     * Follows the same lazy pattern. It builds a LanguageDao once and returns it as a
     * LanguageDaoBase.
     */
    @Override
    public LanguageDaoBase getLanguageDao() {
        if (languageDao != null) {
            return languageDao;
        } else {
            synchronized(this) {
                if(languageDao == null) {
                    languageDao = new LanguageDao(this);
                }
                return languageDao;
            }
        }
    }

    /**
     * Follows the same lazy pattern. It builds a MediaDao once and returns it as a MediaDaoBase.
     */
    @Override
    public MediaDaoBase getMediaDao() {
        if (mediaDao != null) {
            return mediaDao;
        } else {
            synchronized(this) {
                if(mediaDao == null) {
                    mediaDao = new MediaDao(this);
                }
                return mediaDao;
            }
        }
    }

    /**
     * Follows the same lazy pattern. It builds an EventSessionDao2 once and returns it as an
     * EventSessionDao.
     */
    @Override
    public EventSessionDao getEventSessionDao() {
        if (eventSessionDao != null) {
            return eventSessionDao;
        } else {
            synchronized(this) {
                if(eventSessionDao == null) {
                    eventSessionDao = new EventSessionDao2(this);
                }
                return eventSessionDao;
            }
        }
    }

    /**
     * Follows the same lazy pattern. It builds a VisualDaoImpl once, which repeated calls on this
     * instance then share.
     */
    @Override
    public VisualDao getVisualDao() {
        if (visualDao != null) {
            return visualDao;
        } else {
            synchronized(this) {
                if(visualDao == null) {
                    visualDao = new VisualDaoImpl(this);
                }
                return visualDao;
            }
        }
    }
}
