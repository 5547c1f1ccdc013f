/*
 * Room database implementation for the Travel, TravelStopover, User, Message and BoardingPass
 * tables at schema version 7. Each DAO getter builds its implementation once, under double-checked
 * locking on a volatile field, and returns that same object afterwards. createOpenHelper wires a
 * RoomOpenHelper delegate that creates the tables on a fresh file, turns on foreign keys at every
 * open and compares the live schema with the expected one. clearAllTables empties every table in
 * one transaction, and getAutoMigrations supplies the step from version 6 to version 7. The getter
 * names do not follow their return types, so callers should go by the types.
 */
package com.dalbedor.clubtimmisa.data;

import androidx.room.InvalidationTracker;

import app.checkin.BoardingPassRepository;
import app.checkin.BoardingPassDaoImpl;
import app.checkin.MessageDaoImpl;
import app.checkin.PushBoardingPassDao;
import app.checkin.TravelDao;
import app.checkin.TravelDao_Impl;
import app.checkin.UserDao;
import app.checkin.UserDao_Impl;

import androidx.room.RoomOpenHelper;
import androidx.room.DatabaseConfiguration;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CTUserDatabase_Impl extends CTUserDatabase {
  // Cached TravelDao, returned by getUserDao. It is volatile so that a thread reading it without
  // the lock sees a fully built object.
  private volatile TravelDao travelDao;

  // Cached UserDao, returned by getTravelInfoDao.
  private volatile UserDao userDao;

  // Cached PushBoardingPassDao, returned by getMessageDao.
  private volatile PushBoardingPassDao messageDao;

  // Cached BoardingPassRepository, returned by getTravelDao.
  private volatile BoardingPassRepository travelStopoverDao;

  // Returns a BoardingPassRepository backed by BoardingPassDaoImpl. The first read skips the lock
  // once the field is set; only the first callers pay for synchronization.
  @Override
  public BoardingPassRepository getTravelDao() {
    if (travelStopoverDao != null) {
      return travelStopoverDao;
    } else {
      synchronized(this) {
        // Checked again under the lock, so two threads that both saw null still create only one
        // BoardingPassDaoImpl.
        if(travelStopoverDao == null) {
          // The DAO is given this database, so its queries use this instance's open helper.
          travelStopoverDao = new BoardingPassDaoImpl(CTUserDatabase_Impl.this);
        }
        return travelStopoverDao;
      }
    }
  }

  // Same lazy pattern; returns a MessageDaoImpl typed as PushBoardingPassDao.
  @Override
  public PushBoardingPassDao getMessageDao() {
    if (messageDao != null) {
      return messageDao;
    } else {
      synchronized(this) {
        if(messageDao == null) {
          messageDao = new MessageDaoImpl(CTUserDatabase_Impl.this);
        }
        return messageDao;
      }
    }
  }

  // Same lazy pattern; returns a TravelDao_Impl.
  @Override
  public TravelDao getUserDao() {
    if (travelDao != null) {
      return travelDao;
    } else {
      synchronized(this) {
        if(travelDao == null) {
          travelDao = new TravelDao_Impl(CTUserDatabase_Impl.this);
        }
        return travelDao;
      }
    }
  }

  // Same lazy pattern; returns a UserDao_Impl.
  @Override
  public UserDao getTravelInfoDao() {
    if (userDao != null) {
      return userDao;
    } else {
      synchronized(this) {
        if(userDao == null) {
          userDao = new UserDao_Impl(CTUserDatabase_Impl.this);
        }
        return userDao;
      }
    }
  }

  // Empties all five tables in one transaction; foreign-key checks are deferred to its end so the
  // order of the deletes does not matter.
  @Override
  public void clearAllTables() {
    // Room rejects this call on the main thread unless the database was built to allow main-thread
    // queries.
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction is begun through the database object rather than _db. If a delete throws,
      // setTransactionSuccessful is never reached, and endTransaction in the finally block rolls
      // every delete back.
      super.beginTransaction();
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // Travel is deleted first. With foreign keys on, the CASCADE clauses already remove the
      // TravelStopover rows that reference it, so the next delete may find nothing left.
      _db.execSQL("DELETE FROM `Travel`");
      _db.execSQL("DELETE FROM `TravelStopover`");
      _db.execSQL("DELETE FROM `User`");
      _db.execSQL("DELETE FROM `Message`");
      _db.execSQL("DELETE FROM `BoardingPass`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends, so the checkpoint can copy the committed deletes from the
      // write-ahead log into the main file. The returned cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If a caller's outer transaction is still open,
      // endTransaction has only closed the nested level, so the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because none of these tables has FTS shadow tables and the database has
    // no views.
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only tables named here can notify observers of changes, so a new table has to be added to
    // this list as well as to createAllTables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Travel","TravelStopover","User","Message","BoardingPass");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration _openHelperConfiguration) {
    // The delegate's version 7 must agree with the end version of BoardingPassMigration6To7. The
    // two strings passed after the delegate are the hashes RoomOpenHelper checks against
    // room_master_table, and the first must stay equal to the value written in createAllTables.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(_openHelperConfiguration, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(final androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Travel uses a text id as its key. It is the only table that other tables reference.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Travel` (`id` TEXT NOT NULL, `arrivalDate` INTEGER NOT NULL, `arrivalDateUTC` INTEGER, `departureDate` INTEGER NOT NULL, `departureDateUTC` INTEGER, `pnr` TEXT, `uniqueCustomerIdentifier` TEXT, `travelerLastname` TEXT, `reservationDate` INTEGER, `canCheckIn` INTEGER, `canEdit` INTEGER, `flightNo` TEXT, `airline` TEXT, `travelTime` INTEGER, `travelClass` TEXT, `isStopOver` INTEGER NOT NULL, `origin_iata` TEXT, `origin_name` TEXT, `destination_iata` TEXT, `destination_name` TEXT, PRIMARY KEY(`id`))");
        // Each row links two Travel rows. Because both columns cascade on delete, removing a
        // Travel removes every link in which it appears on either side.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TravelStopover` (`travelId` TEXT NOT NULL, `stopoverId` TEXT NOT NULL, PRIMARY KEY(`travelId`, `stopoverId`), FOREIGN KEY(`travelId`) REFERENCES `Travel`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`stopoverId`) REFERENCES `Travel`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The composite primary key starts with travelId, so it cannot serve lookups or cascades
        // by stopoverId alone; this index covers that case.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_TravelStopover_stopoverId` ON `TravelStopover` (`stopoverId`)");
        // User and Message get their ids from AUTOINCREMENT, so an id is never reused after its
        // row is deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `lastName` TEXT NOT NULL, `email` TEXT NOT NULL, `token` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Message` (`type` INTEGER NOT NULL, `title` TEXT NOT NULL, `body` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BoardingPass` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `surname` TEXT NOT NULL, `givenName` TEXT NOT NULL, `pnr` TEXT NOT NULL, `uniqueCustomerIdentifier` TEXT NOT NULL, `barcode` TEXT NOT NULL, `operatingCarrier` TEXT NOT NULL, `marketingCarrier` TEXT, `flightNumber` TEXT NOT NULL, `departureStation` TEXT NOT NULL, `arrivalStation` TEXT NOT NULL, `departureDate` INTEGER NOT NULL, `departureTime` INTEGER NOT NULL, `cabinClass` TEXT NOT NULL, `bookingClass` TEXT NOT NULL, `sequenceNumber` TEXT NOT NULL, `boardingZone` TEXT, `boardingTime` INTEGER, `boardingGate` TEXT, `departureTerminal` TEXT, `seat` TEXT, `journey_flight` TEXT NOT NULL, `journey_scheduledDeparture` INTEGER NOT NULL, `journey_scheduledArrival` INTEGER NOT NULL, `journey_originName` TEXT NOT NULL, `journey_destinationName` TEXT NOT NULL)");
        // Room's bookkeeping table, which holds the schema identity of this file.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Id 42 is a fixed key, so INSERT OR REPLACE always overwrites one single row instead of
        // adding rows.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7aa56be127c1200ed7802e12aa07b577')");
      }

      @Override
      public void dropAllTables(final androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // All five tables are dropped. Each entry of mCallbacks is then called in list order; a null mCallbacks
        // is skipped.
        _db.execSQL("DROP TABLE IF EXISTS `Travel`");
        // Each drop uses IF EXISTS, so a partly built file can still be cleared.
        _db.execSQL("DROP TABLE IF EXISTS `TravelStopover`");
        _db.execSQL("DROP TABLE IF EXISTS `User`");
        _db.execSQL("DROP TABLE IF EXISTS `Message`");
        _db.execSQL("DROP TABLE IF EXISTS `BoardingPass`");
        if (CTUserDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = CTUserDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            CTUserDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(final androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Runs after createAllTables on a brand-new file. Each callback registered with the
        // builder is told about the creation in list order.
        if (CTUserDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = CTUserDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            CTUserDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(final androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // mDatabase is set first, so that code reached from the steps below already finds the open
        // connection.
        CTUserDatabase_Impl.this.mDatabase = _db;
        // SQLite leaves foreign keys off on each new connection. Without this, the CASCADE clauses
        // on TravelStopover do nothing. It runs before internalInitInvalidationTracker(_db) and the mCallbacks entries, so they already
        // see enforcement.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // The invalidation tracker is set up on this connection before any callback runs, so
        // queries made from a callback are already tracked.
        CTUserDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (CTUserDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = CTUserDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            CTUserDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Nothing is done after migrations at this level. Any extra post-migration work is done in
      // the migration step's own hook.
      @Override
      public void onPostMigrate(final androidx.sqlite.db.SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(final androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Room's FTS sync triggers are removed before any migration step runs, so the steps run
        // without them in place.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Builds the expected shape of each table in turn, reads the actual one with
        // TableInfo.read and returns invalid at the first mismatch, with both shapes in the
        // message. The Column arguments are name, type, not-null flag, position in the primary key
        // (0 if not a key column), default value and origin. For example, id is TEXT, not null and
        // the first key column.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsTravel = new HashMap<String, androidx.room.util.TableInfo.Column>(20);
        _columnsTravel.put("id", new androidx.room.util.TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsTravel.put("arrivalDate", new androidx.room.util.TableInfo.Column("arrivalDate", "INTEGER", true, 0, null, 1));
        _columnsTravel.put("arrivalDateUTC", new androidx.room.util.TableInfo.Column("arrivalDateUTC", "INTEGER", false, 0, null, 1));
        _columnsTravel.put("departureDate", new androidx.room.util.TableInfo.Column("departureDate", "INTEGER", true, 0, null, 1));
        _columnsTravel.put("departureDateUTC", new androidx.room.util.TableInfo.Column("departureDateUTC", "INTEGER", false, 0, null, 1));
        _columnsTravel.put("pnr", new androidx.room.util.TableInfo.Column("pnr", "TEXT", false, 0, null, 1));
        _columnsTravel.put("uniqueCustomerIdentifier", new androidx.room.util.TableInfo.Column("uniqueCustomerIdentifier", "TEXT", false, 0, null, 1));
        _columnsTravel.put("travelerLastname", new androidx.room.util.TableInfo.Column("travelerLastname", "TEXT", false, 0, null, 1));
        _columnsTravel.put("reservationDate", new androidx.room.util.TableInfo.Column("reservationDate", "INTEGER", false, 0, null, 1));
        _columnsTravel.put("canCheckIn", new androidx.room.util.TableInfo.Column("canCheckIn", "INTEGER", false, 0, null, 1));
        _columnsTravel.put("canEdit", new androidx.room.util.TableInfo.Column("canEdit", "INTEGER", false, 0, null, 1));
        _columnsTravel.put("flightNo", new androidx.room.util.TableInfo.Column("flightNo", "TEXT", false, 0, null, 1));
        _columnsTravel.put("airline", new androidx.room.util.TableInfo.Column("airline", "TEXT", false, 0, null, 1));
        _columnsTravel.put("travelTime", new androidx.room.util.TableInfo.Column("travelTime", "INTEGER", false, 0, null, 1));
        _columnsTravel.put("travelClass", new androidx.room.util.TableInfo.Column("travelClass", "TEXT", false, 0, null, 1));
        _columnsTravel.put("isStopOver", new androidx.room.util.TableInfo.Column("isStopOver", "INTEGER", true, 0, null, 1));
        _columnsTravel.put("origin_iata", new androidx.room.util.TableInfo.Column("origin_iata", "TEXT", false, 0, null, 1));
        _columnsTravel.put("origin_name", new androidx.room.util.TableInfo.Column("origin_name", "TEXT", false, 0, null, 1));
        _columnsTravel.put("destination_iata", new androidx.room.util.TableInfo.Column("destination_iata", "TEXT", false, 0, null, 1));
        _columnsTravel.put("destination_name", new androidx.room.util.TableInfo.Column("destination_name", "TEXT", false, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysTravel = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesTravel = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoTravel = new androidx.room.util.TableInfo("Travel", _columnsTravel, _foreignKeysTravel, _indicesTravel);
        final androidx.room.util.TableInfo _existingTravel = androidx.room.util.TableInfo.read(_db, "Travel");
        // The comparison covers columns, foreign keys and indices. A column with the wrong type,
        // the wrong nullability or the wrong key position therefore fails here.
        if (! _infoTravel.equals(_existingTravel)) {
          return new RoomOpenHelper.ValidationResult(false, "Travel(com.dalbedor.clubtimmisa.model.travels.Travel).\n"
                  + " Expected:\n" + _infoTravel + "\n"
                  + " Found:\n" + _existingTravel);
        }
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsTravelStopover = new HashMap<String, androidx.room.util.TableInfo.Column>(2);
        // Key positions 1 and 2 follow PRIMARY KEY(travelId, stopoverId). Swapping them would fail
        // validation even though the columns are the same.
        _columnsTravelStopover.put("travelId", new androidx.room.util.TableInfo.Column("travelId", "TEXT", true, 1, null, 1));
        _columnsTravelStopover.put("stopoverId", new androidx.room.util.TableInfo.Column("stopoverId", "TEXT", true, 2, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysTravelStopover = new HashSet<androidx.room.util.TableInfo.ForeignKey>(2);
        // The arguments are the referenced table, the delete action, the update action, the local
        // columns and the referenced columns. They mirror ON DELETE CASCADE and ON UPDATE NO
        // ACTION in createAllTables.
        _foreignKeysTravelStopover.add(new androidx.room.util.TableInfo.ForeignKey("Travel", "CASCADE", "NO ACTION",Arrays.asList("travelId"), Arrays.asList("id")));
        _foreignKeysTravelStopover.add(new androidx.room.util.TableInfo.ForeignKey("Travel", "CASCADE", "NO ACTION",Arrays.asList("stopoverId"), Arrays.asList("id")));
        final HashSet<androidx.room.util.TableInfo.Index> _indicesTravelStopover = new HashSet<androidx.room.util.TableInfo.Index>(1);
        // Non-unique, ascending, on stopoverId alone, exactly as created in createAllTables.
        _indicesTravelStopover.add(new androidx.room.util.TableInfo.Index("index_TravelStopover_stopoverId", false, Arrays.asList("stopoverId"), Arrays.asList("ASC")));
        final androidx.room.util.TableInfo _infoTravelStopover = new androidx.room.util.TableInfo("TravelStopover", _columnsTravelStopover, _foreignKeysTravelStopover, _indicesTravelStopover);
        final androidx.room.util.TableInfo _existingTravelStopover = androidx.room.util.TableInfo.read(_db, "TravelStopover");
        if (! _infoTravelStopover.equals(_existingTravelStopover)) {
          return new RoomOpenHelper.ValidationResult(false, "TravelStopover(com.dalbedor.clubtimmisa.data.relations.TravelStopover).\n"
                  + " Expected:\n" + _infoTravelStopover + "\n"
                  + " Found:\n" + _existingTravelStopover);
        }
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsUser = new HashMap<String, androidx.room.util.TableInfo.Column>(5);
        // AUTOINCREMENT does not appear in TableInfo. Only the INTEGER type, the not-null flag and
        // key position 1 are compared.
        _columnsUser.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsUser.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsUser.put("lastName", new androidx.room.util.TableInfo.Column("lastName", "TEXT", true, 0, null, 1));
        _columnsUser.put("email", new androidx.room.util.TableInfo.Column("email", "TEXT", true, 0, null, 1));
        _columnsUser.put("token", new androidx.room.util.TableInfo.Column("token", "TEXT", false, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysUser = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesUser = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoUser = new androidx.room.util.TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
        final androidx.room.util.TableInfo _existingUser = androidx.room.util.TableInfo.read(_db, "User");
        if (! _infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "User(com.dalbedor.clubtimmisa.model.user.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsMessage = new HashMap<String, androidx.room.util.TableInfo.Column>(4);
        _columnsMessage.put("type", new androidx.room.util.TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsMessage.put("title", new androidx.room.util.TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsMessage.put("body", new androidx.room.util.TableInfo.Column("body", "TEXT", true, 0, null, 1));
        _columnsMessage.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesMessage = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoMessage = new androidx.room.util.TableInfo("Message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
        final androidx.room.util.TableInfo _existingMessage = androidx.room.util.TableInfo.read(_db, "Message");
        if (! _infoMessage.equals(_existingMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "Message(com.dalbedor.clubtimmisa.service.push.Message).\n"
                  + " Expected:\n" + _infoMessage + "\n"
                  + " Found:\n" + _existingMessage);
        }
        // Capacity 27 equals the number of BoardingPass columns. The nullable columns here must
        // stay nullable in both CREATE statements for BoardingPass.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsBoardingPass = new HashMap<String, androidx.room.util.TableInfo.Column>(27);
        _columnsBoardingPass.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsBoardingPass.put("title", new androidx.room.util.TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsBoardingPass.put("surname", new androidx.room.util.TableInfo.Column("surname", "TEXT", true, 0, null, 1));
        _columnsBoardingPass.put("givenName", new androidx.room.util.TableInfo.Column("givenName", "TEXT", true, 0, null, 1));
        _columnsBoardingPass.put("pnr", new androidx.room.util.TableInfo.Column("pnr", "TEXT", true, 0, null, 1));
        _columnsBoardingPass.put("uniqueCustomerIdentifier", new androidx.room.util.TableInfo.Column("uniqueCustomerIdentifier", "TEXT", true, 0, null, 1));
        _columnsBoardingPass.put("barcode", new androidx.room.util.TableInfo.Column("barcode", "TEXT", true, 0, null, 1));
        _columnsBoardingPass.put("operatingCarrier", new androidx.room.util.TableInfo.Column("operatingCarrier", "TEXT", true, 0, null, 1));
        _columnsBoardingPass.put("marketingCarrier", new androidx.room.util.TableInfo.Column("marketingCarrier", "TEXT", false, 0, null, 1));
        _columnsBoardingPass.put("flightNumber", new androidx.room.util.TableInfo.Column("flightNumber", "TEXT", true, 0, null, 1));
        _columnsBoardingPass.put("departureStation", new androidx.room.util.TableInfo.Column("departureStation", "TEXT", true, 0, null, 1));
        _columnsBoardingPass.put("arrivalStation", new androidx.room.util.TableInfo.Column("arrivalStation", "TEXT", true, 0, null, 1));
        _columnsBoardingPass.put("departureDate", new androidx.room.util.TableInfo.Column("departureDate", "INTEGER", true, 0, null, 1));
        _columnsBoardingPass.put("departureTime", new androidx.room.util.TableInfo.Column("departureTime", "INTEGER", true, 0, null, 1));
        _columnsBoardingPass.put("cabinClass", new androidx.room.util.TableInfo.Column("cabinClass", "TEXT", true, 0, null, 1));
        _columnsBoardingPass.put("bookingClass", new androidx.room.util.TableInfo.Column("bookingClass", "TEXT", true, 0, null, 1));
        _columnsBoardingPass.put("sequenceNumber", new androidx.room.util.TableInfo.Column("sequenceNumber", "TEXT", true, 0, null, 1));
        _columnsBoardingPass.put("boardingZone", new androidx.room.util.TableInfo.Column("boardingZone", "TEXT", false, 0, null, 1));
        _columnsBoardingPass.put("boardingTime", new androidx.room.util.TableInfo.Column("boardingTime", "INTEGER", false, 0, null, 1));
        _columnsBoardingPass.put("boardingGate", new androidx.room.util.TableInfo.Column("boardingGate", "TEXT", false, 0, null, 1));
        _columnsBoardingPass.put("departureTerminal", new androidx.room.util.TableInfo.Column("departureTerminal", "TEXT", false, 0, null, 1));
        _columnsBoardingPass.put("seat", new androidx.room.util.TableInfo.Column("seat", "TEXT", false, 0, null, 1));
        // The journey_ prefix matches the flattened column names in both CREATE statements for
        // BoardingPass.
        _columnsBoardingPass.put("journey_flight", new androidx.room.util.TableInfo.Column("journey_flight", "TEXT", true, 0, null, 1));
        _columnsBoardingPass.put("journey_scheduledDeparture", new androidx.room.util.TableInfo.Column("journey_scheduledDeparture", "INTEGER", true, 0, null, 1));
        _columnsBoardingPass.put("journey_scheduledArrival", new androidx.room.util.TableInfo.Column("journey_scheduledArrival", "INTEGER", true, 0, null, 1));
        _columnsBoardingPass.put("journey_originName", new androidx.room.util.TableInfo.Column("journey_originName", "TEXT", true, 0, null, 1));
        _columnsBoardingPass.put("journey_destinationName", new androidx.room.util.TableInfo.Column("journey_destinationName", "TEXT", true, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysBoardingPass = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesBoardingPass = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoBoardingPass = new androidx.room.util.TableInfo("BoardingPass", _columnsBoardingPass, _foreignKeysBoardingPass, _indicesBoardingPass);
        final androidx.room.util.TableInfo _existingBoardingPass = androidx.room.util.TableInfo.read(_db, "BoardingPass");
        if (! _infoBoardingPass.equals(_existingBoardingPass)) {
          return new RoomOpenHelper.ValidationResult(false, "BoardingPass(com.dalbedor.clubtimmisa.model.checkin.entity.CheckinBoardingPass).\n"
                  + " Expected:\n" + _infoBoardingPass + "\n"
                  + " Found:\n" + _existingBoardingPass);
        }
        // Reached only when all five tables match their expected shapes.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7aa56be127c1200ed7802e12aa07b577", "d11cdf83c80834fcd3c7c03c418cec71");
    // _openHelper becomes the SQLite callback, so create, upgrade and open events from the
    // platform reach RoomOpenHelper, which then calls the delegate above. The file name and
    // context are taken from the configuration that was passed in.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_openHelperConfiguration.context).name(_openHelperConfiguration.name).callback(_openHelper).build();
    // The factory in the configuration decides which helper actually opens the file.
    final SupportSQLiteOpenHelper _helper = _openHelperConfiguration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List getAutoMigrations(Map autoMigrationSpecs) {
    // The autoMigrationSpecs map is not read. The list always holds exactly one step,
    // BoardingPassMigration6To7, which Room adds to the migrations it can run.
    List mylist = new ArrayList();
    mylist.add(new BoardingPassMigration6To7());
    return mylist;
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    // Empty, so no AutoMigrationSpec instances have to be supplied through the builder; the 6 to 7
    // step creates its own hook object.
    return new HashSet();
  }

  @Override
  protected Map getRequiredTypeConverters() {
    // Keyed by DAO interface. Each value comes from a static method of the matching implementation
    // class.
    final HashMap _typeConvertersMap = new HashMap();
    _typeConvertersMap.put(TravelDao.class, TravelDao_Impl.emptyTravels());
    _typeConvertersMap.put(UserDao.class, UserDao_Impl.emptyUsers());
    _typeConvertersMap.put(PushBoardingPassDao.class, MessageDaoImpl.emptyMessages());
    _typeConvertersMap.put(BoardingPassRepository.class, BoardingPassDaoImpl.emptyList());
    return _typeConvertersMap;
  }
}
