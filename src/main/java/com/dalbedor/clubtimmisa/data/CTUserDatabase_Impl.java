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

import Y.s_2;
import Y.f_2;

import c0.h;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CTUserDatabase_Impl extends CTUserDatabase {
  // Lazily created in getUserDao; volatile so the double-checked locking below publishes a fully
  // built instance to other threads.
  private volatile TravelDao travelDao;

  private volatile UserDao userDao;

  private volatile PushBoardingPassDao messageDao;

  private volatile BoardingPassRepository travelStopoverDao;

  // Returns the BoardingPassRepository stored in travelStopoverDao, built at most once per
  // database instance. The second null check inside the lock stops two racing threads from each
  // creating one.
  @Override
  public BoardingPassRepository getTravelDao() {
    if (travelStopoverDao != null) {
      return travelStopoverDao;
    } else {
      synchronized(this) {
        if(travelStopoverDao == null) {
          travelStopoverDao = new BoardingPassDaoImpl(CTUserDatabase_Impl.this);
        }
        return travelStopoverDao;
      }
    }
  }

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

  // The table names must match the five tables created below. There are no shadow tables or views,
  // so both maps stay empty.
  @Override
  protected InvalidationTracker g() {
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Travel","TravelStopover","User","Message","BoardingPass");
  }

  @Override
  protected h h(final f_2 _openHelperConfiguration) {
    // 7 matches the target version of BoardingPassMigration6To7.
    final s_2 _openHelper = new s_2(_openHelperConfiguration, new s_2.b_2(7) {
      @Override
      public void a(final c0.g _db) {
        _db.t("CREATE TABLE IF NOT EXISTS `Travel` (`id` TEXT NOT NULL, `arrivalDate` INTEGER NOT NULL, `arrivalDateUTC` INTEGER, `departureDate` INTEGER NOT NULL, `departureDateUTC` INTEGER, `pnr` TEXT, `uniqueCustomerIdentifier` TEXT, `travelerLastname` TEXT, `reservationDate` INTEGER, `canCheckIn` INTEGER, `canEdit` INTEGER, `flightNo` TEXT, `airline` TEXT, `travelTime` INTEGER, `travelClass` TEXT, `isStopOver` INTEGER NOT NULL, `origin_iata` TEXT, `origin_name` TEXT, `destination_iata` TEXT, `destination_name` TEXT, PRIMARY KEY(`id`))");
        // Both foreign keys point at Travel with ON DELETE CASCADE. Deleting a Travel row removes
        // every link where its id appears, as either travelId or stopoverId.
        _db.t("CREATE TABLE IF NOT EXISTS `TravelStopover` (`travelId` TEXT NOT NULL, `stopoverId` TEXT NOT NULL, PRIMARY KEY(`travelId`, `stopoverId`), FOREIGN KEY(`travelId`) REFERENCES `Travel`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`stopoverId`) REFERENCES `Travel`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // stopoverId is the second primary-key column, so the key alone does not index it. This
        // index covers lookups and cascade checks by stopoverId.
        _db.t("CREATE INDEX IF NOT EXISTS `index_TravelStopover_stopoverId` ON `TravelStopover` (`stopoverId`)");
        _db.t("CREATE TABLE IF NOT EXISTS `User` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `lastName` TEXT NOT NULL, `email` TEXT NOT NULL, `token` TEXT)");
        _db.t("CREATE TABLE IF NOT EXISTS `Message` (`type` INTEGER NOT NULL, `title` TEXT NOT NULL, `body` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.t("CREATE TABLE IF NOT EXISTS `BoardingPass` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `surname` TEXT NOT NULL, `givenName` TEXT NOT NULL, `pnr` TEXT NOT NULL, `uniqueCustomerIdentifier` TEXT NOT NULL, `barcode` TEXT NOT NULL, `operatingCarrier` TEXT NOT NULL, `marketingCarrier` TEXT, `flightNumber` TEXT NOT NULL, `departureStation` TEXT NOT NULL, `arrivalStation` TEXT NOT NULL, `departureDate` INTEGER NOT NULL, `departureTime` INTEGER NOT NULL, `cabinClass` TEXT NOT NULL, `bookingClass` TEXT NOT NULL, `sequenceNumber` TEXT NOT NULL, `boardingZone` TEXT, `boardingTime` INTEGER, `boardingGate` TEXT, `departureTerminal` TEXT, `seat` TEXT, `journey_flight` TEXT NOT NULL, `journey_scheduledDeparture` INTEGER NOT NULL, `journey_scheduledArrival` INTEGER NOT NULL, `journey_originName` TEXT NOT NULL, `journey_destinationName` TEXT NOT NULL)");
        _db.t("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This value must stay identical to the first string passed after this callback. Row id 42
        // is always replaced, never duplicated.
        _db.t("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7aa56be127c1200ed7802e12aa07b577')");
      }

      @Override
      public void b(final c0.g _db) {
        // All five tables are dropped. Each entry of h_3 is then called in list order; a null h_3
        // is skipped.
        _db.t("DROP TABLE IF EXISTS `Travel`");
        _db.t("DROP TABLE IF EXISTS `TravelStopover`");
        _db.t("DROP TABLE IF EXISTS `User`");
        _db.t("DROP TABLE IF EXISTS `Message`");
        _db.t("DROP TABLE IF EXISTS `BoardingPass`");
        if (CTUserDatabase_Impl.this.h_3 != null) {
          for (int _i = 0, _size = CTUserDatabase_Impl.this.h_3.size(); _i < _size; _i++) {
            CTUserDatabase_Impl.this.h_3.get(_i).b(_db);
          }
        }
      }

      @Override
      public void c(final c0.g _db) {
        if (CTUserDatabase_Impl.this.h_3 != null) {
          for (int _i = 0, _size = CTUserDatabase_Impl.this.h_3.size(); _i < _size; _i++) {
            CTUserDatabase_Impl.this.h_3.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(final c0.g _db) {
        // The connection is stored before anything else runs on it.
        CTUserDatabase_Impl.this.a = _db;
        // SQLite leaves foreign keys off on each new connection. Without this, the CASCADE clauses
        // on TravelStopover do nothing. It runs before u(_db) and the h_3 entries, so they already
        // see enforcement.
        _db.t("PRAGMA foreign_keys = ON");
        CTUserDatabase_Impl.this.u(_db);
        if (CTUserDatabase_Impl.this.h_3 != null) {
          for (int _i = 0, _size = CTUserDatabase_Impl.this.h_3.size(); _i < _size; _i++) {
            CTUserDatabase_Impl.this.h_3.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(final c0.g _db) {
      }

      @Override
      public void f(final c0.g _db) {
        a0.b_2.a(_db);
      }

      // Tables are checked in order. The first mismatch returns false with the entity class,
      // expected and found layouts, and later tables are not checked. Expected values mirror the
      // CREATE statements: true marks NOT NULL, and the fourth argument is the primary-key
      // position, with 0 for columns outside the key.
      @Override
      public s_2.c_2 g(final c0.g _db) {
        // Capacity 20 equals the column count of Travel.
        final HashMap<String, a0.f_2.a_2> _columnsTravel = new HashMap<String, a0.f_2.a_2>(20);
        _columnsTravel.put("id", new a0.f_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsTravel.put("arrivalDate", new a0.f_2.a_2("arrivalDate", "INTEGER", true, 0, null, 1));
        _columnsTravel.put("arrivalDateUTC", new a0.f_2.a_2("arrivalDateUTC", "INTEGER", false, 0, null, 1));
        _columnsTravel.put("departureDate", new a0.f_2.a_2("departureDate", "INTEGER", true, 0, null, 1));
        _columnsTravel.put("departureDateUTC", new a0.f_2.a_2("departureDateUTC", "INTEGER", false, 0, null, 1));
        _columnsTravel.put("pnr", new a0.f_2.a_2("pnr", "TEXT", false, 0, null, 1));
        _columnsTravel.put("uniqueCustomerIdentifier", new a0.f_2.a_2("uniqueCustomerIdentifier", "TEXT", false, 0, null, 1));
        _columnsTravel.put("travelerLastname", new a0.f_2.a_2("travelerLastname", "TEXT", false, 0, null, 1));
        _columnsTravel.put("reservationDate", new a0.f_2.a_2("reservationDate", "INTEGER", false, 0, null, 1));
        _columnsTravel.put("canCheckIn", new a0.f_2.a_2("canCheckIn", "INTEGER", false, 0, null, 1));
        _columnsTravel.put("canEdit", new a0.f_2.a_2("canEdit", "INTEGER", false, 0, null, 1));
        _columnsTravel.put("flightNo", new a0.f_2.a_2("flightNo", "TEXT", false, 0, null, 1));
        _columnsTravel.put("airline", new a0.f_2.a_2("airline", "TEXT", false, 0, null, 1));
        _columnsTravel.put("travelTime", new a0.f_2.a_2("travelTime", "INTEGER", false, 0, null, 1));
        _columnsTravel.put("travelClass", new a0.f_2.a_2("travelClass", "TEXT", false, 0, null, 1));
        _columnsTravel.put("isStopOver", new a0.f_2.a_2("isStopOver", "INTEGER", true, 0, null, 1));
        _columnsTravel.put("origin_iata", new a0.f_2.a_2("origin_iata", "TEXT", false, 0, null, 1));
        _columnsTravel.put("origin_name", new a0.f_2.a_2("origin_name", "TEXT", false, 0, null, 1));
        _columnsTravel.put("destination_iata", new a0.f_2.a_2("destination_iata", "TEXT", false, 0, null, 1));
        _columnsTravel.put("destination_name", new a0.f_2.a_2("destination_name", "TEXT", false, 0, null, 1));
        final HashSet<a0.f_2.c_2> _foreignKeysTravel = new HashSet<a0.f_2.c_2>(0);
        final HashSet<a0.f_2.e_2> _indicesTravel = new HashSet<a0.f_2.e_2>(0);
        final a0.f_2 _infoTravel = new a0.f_2("Travel", _columnsTravel, _foreignKeysTravel, _indicesTravel);
        // _existingTravel is read from _db and compared whole: columns, foreign keys and indices.
        final a0.f_2 _existingTravel = a0.f_2.a(_db, "Travel");
        if (! _infoTravel.equals(_existingTravel)) {
          return new s_2.c_2(false, "Travel(com.dalbedor.clubtimmisa.model.travels.Travel).\n"
                  + " Expected:\n" + _infoTravel + "\n"
                  + " Found:\n" + _existingTravel);
        }
        final HashMap<String, a0.f_2.a_2> _columnsTravelStopover = new HashMap<String, a0.f_2.a_2>(2);
        _columnsTravelStopover.put("travelId", new a0.f_2.a_2("travelId", "TEXT", true, 1, null, 1));
        // Position 2 follows PRIMARY KEY(`travelId`, `stopoverId`). Swapping the order in either
        // place breaks the match.
        _columnsTravelStopover.put("stopoverId", new a0.f_2.a_2("stopoverId", "TEXT", true, 2, null, 1));
        final HashSet<a0.f_2.c_2> _foreignKeysTravelStopover = new HashSet<a0.f_2.c_2>(2);
        // Arguments follow the DDL: ON DELETE CASCADE, then ON UPDATE NO ACTION, from travelId to
        // Travel.id.
        _foreignKeysTravelStopover.add(new a0.f_2.c_2("Travel", "CASCADE", "NO ACTION",Arrays.asList("travelId"), Arrays.asList("id")));
        _foreignKeysTravelStopover.add(new a0.f_2.c_2("Travel", "CASCADE", "NO ACTION",Arrays.asList("stopoverId"), Arrays.asList("id")));
        final HashSet<a0.f_2.e_2> _indicesTravelStopover = new HashSet<a0.f_2.e_2>(1);
        // Non-unique and ascending, matching index_TravelStopover_stopoverId as created above.
        _indicesTravelStopover.add(new a0.f_2.e_2("index_TravelStopover_stopoverId", false, Arrays.asList("stopoverId"), Arrays.asList("ASC")));
        final a0.f_2 _infoTravelStopover = new a0.f_2("TravelStopover", _columnsTravelStopover, _foreignKeysTravelStopover, _indicesTravelStopover);
        final a0.f_2 _existingTravelStopover = a0.f_2.a(_db, "TravelStopover");
        if (! _infoTravelStopover.equals(_existingTravelStopover)) {
          return new s_2.c_2(false, "TravelStopover(com.dalbedor.clubtimmisa.data.relations.TravelStopover).\n"
                  + " Expected:\n" + _infoTravelStopover + "\n"
                  + " Found:\n" + _existingTravelStopover);
        }
        final HashMap<String, a0.f_2.a_2> _columnsUser = new HashMap<String, a0.f_2.a_2>(5);
        _columnsUser.put("id", new a0.f_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsUser.put("name", new a0.f_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsUser.put("lastName", new a0.f_2.a_2("lastName", "TEXT", true, 0, null, 1));
        _columnsUser.put("email", new a0.f_2.a_2("email", "TEXT", true, 0, null, 1));
        _columnsUser.put("token", new a0.f_2.a_2("token", "TEXT", false, 0, null, 1));
        final HashSet<a0.f_2.c_2> _foreignKeysUser = new HashSet<a0.f_2.c_2>(0);
        final HashSet<a0.f_2.e_2> _indicesUser = new HashSet<a0.f_2.e_2>(0);
        final a0.f_2 _infoUser = new a0.f_2("User", _columnsUser, _foreignKeysUser, _indicesUser);
        final a0.f_2 _existingUser = a0.f_2.a(_db, "User");
        if (! _infoUser.equals(_existingUser)) {
          return new s_2.c_2(false, "User(com.dalbedor.clubtimmisa.model.user.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, a0.f_2.a_2> _columnsMessage = new HashMap<String, a0.f_2.a_2>(4);
        _columnsMessage.put("type", new a0.f_2.a_2("type", "INTEGER", true, 0, null, 1));
        _columnsMessage.put("title", new a0.f_2.a_2("title", "TEXT", true, 0, null, 1));
        _columnsMessage.put("body", new a0.f_2.a_2("body", "TEXT", true, 0, null, 1));
        _columnsMessage.put("id", new a0.f_2.a_2("id", "INTEGER", true, 1, null, 1));
        final HashSet<a0.f_2.c_2> _foreignKeysMessage = new HashSet<a0.f_2.c_2>(0);
        final HashSet<a0.f_2.e_2> _indicesMessage = new HashSet<a0.f_2.e_2>(0);
        final a0.f_2 _infoMessage = new a0.f_2("Message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
        final a0.f_2 _existingMessage = a0.f_2.a(_db, "Message");
        if (! _infoMessage.equals(_existingMessage)) {
          return new s_2.c_2(false, "Message(com.dalbedor.clubtimmisa.service.push.Message).\n"
                  + " Expected:\n" + _infoMessage + "\n"
                  + " Found:\n" + _existingMessage);
        }
        // Capacity 27 equals the BoardingPass column count. Any column change needs the same edit
        // in both CREATE statements for BoardingPass and here.
        final HashMap<String, a0.f_2.a_2> _columnsBoardingPass = new HashMap<String, a0.f_2.a_2>(27);
        _columnsBoardingPass.put("id", new a0.f_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsBoardingPass.put("title", new a0.f_2.a_2("title", "TEXT", true, 0, null, 1));
        _columnsBoardingPass.put("surname", new a0.f_2.a_2("surname", "TEXT", true, 0, null, 1));
        _columnsBoardingPass.put("givenName", new a0.f_2.a_2("givenName", "TEXT", true, 0, null, 1));
        _columnsBoardingPass.put("pnr", new a0.f_2.a_2("pnr", "TEXT", true, 0, null, 1));
        _columnsBoardingPass.put("uniqueCustomerIdentifier", new a0.f_2.a_2("uniqueCustomerIdentifier", "TEXT", true, 0, null, 1));
        _columnsBoardingPass.put("barcode", new a0.f_2.a_2("barcode", "TEXT", true, 0, null, 1));
        _columnsBoardingPass.put("operatingCarrier", new a0.f_2.a_2("operatingCarrier", "TEXT", true, 0, null, 1));
        _columnsBoardingPass.put("marketingCarrier", new a0.f_2.a_2("marketingCarrier", "TEXT", false, 0, null, 1));
        _columnsBoardingPass.put("flightNumber", new a0.f_2.a_2("flightNumber", "TEXT", true, 0, null, 1));
        _columnsBoardingPass.put("departureStation", new a0.f_2.a_2("departureStation", "TEXT", true, 0, null, 1));
        _columnsBoardingPass.put("arrivalStation", new a0.f_2.a_2("arrivalStation", "TEXT", true, 0, null, 1));
        _columnsBoardingPass.put("departureDate", new a0.f_2.a_2("departureDate", "INTEGER", true, 0, null, 1));
        _columnsBoardingPass.put("departureTime", new a0.f_2.a_2("departureTime", "INTEGER", true, 0, null, 1));
        _columnsBoardingPass.put("cabinClass", new a0.f_2.a_2("cabinClass", "TEXT", true, 0, null, 1));
        _columnsBoardingPass.put("bookingClass", new a0.f_2.a_2("bookingClass", "TEXT", true, 0, null, 1));
        _columnsBoardingPass.put("sequenceNumber", new a0.f_2.a_2("sequenceNumber", "TEXT", true, 0, null, 1));
        _columnsBoardingPass.put("boardingZone", new a0.f_2.a_2("boardingZone", "TEXT", false, 0, null, 1));
        _columnsBoardingPass.put("boardingTime", new a0.f_2.a_2("boardingTime", "INTEGER", false, 0, null, 1));
        _columnsBoardingPass.put("boardingGate", new a0.f_2.a_2("boardingGate", "TEXT", false, 0, null, 1));
        _columnsBoardingPass.put("departureTerminal", new a0.f_2.a_2("departureTerminal", "TEXT", false, 0, null, 1));
        _columnsBoardingPass.put("seat", new a0.f_2.a_2("seat", "TEXT", false, 0, null, 1));
        _columnsBoardingPass.put("journey_flight", new a0.f_2.a_2("journey_flight", "TEXT", true, 0, null, 1));
        _columnsBoardingPass.put("journey_scheduledDeparture", new a0.f_2.a_2("journey_scheduledDeparture", "INTEGER", true, 0, null, 1));
        _columnsBoardingPass.put("journey_scheduledArrival", new a0.f_2.a_2("journey_scheduledArrival", "INTEGER", true, 0, null, 1));
        _columnsBoardingPass.put("journey_originName", new a0.f_2.a_2("journey_originName", "TEXT", true, 0, null, 1));
        _columnsBoardingPass.put("journey_destinationName", new a0.f_2.a_2("journey_destinationName", "TEXT", true, 0, null, 1));
        final HashSet<a0.f_2.c_2> _foreignKeysBoardingPass = new HashSet<a0.f_2.c_2>(0);
        final HashSet<a0.f_2.e_2> _indicesBoardingPass = new HashSet<a0.f_2.e_2>(0);
        final a0.f_2 _infoBoardingPass = new a0.f_2("BoardingPass", _columnsBoardingPass, _foreignKeysBoardingPass, _indicesBoardingPass);
        final a0.f_2 _existingBoardingPass = a0.f_2.a(_db, "BoardingPass");
        if (! _infoBoardingPass.equals(_existingBoardingPass)) {
          return new s_2.c_2(false, "BoardingPass(com.dalbedor.clubtimmisa.model.checkin.entity.CheckinBoardingPass).\n"
                  + " Expected:\n" + _infoBoardingPass + "\n"
                  + " Found:\n" + _existingBoardingPass);
        }
        // Reached only when all five tables match.
        return new s_2.c_2(true, null);
      }
    }, "7aa56be127c1200ed7802e12aa07b577", "d11cdf83c80834fcd3c7c03c418cec71");
    final h.b_2 _sqliteConfig = h.b_2.a(_openHelperConfiguration.a).c(_openHelperConfiguration.b).b(_openHelper).a();
    final h _helper = _openHelperConfiguration.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public List j(Map autoMigrationSpecs) {
    List mylist = new ArrayList();
    mylist.add(new BoardingPassMigration6To7());
    return mylist;
  }

  @Override
  public Set o() {
    return new HashSet();
  }

  @Override
  protected Map p() {
    final HashMap _typeConvertersMap = new HashMap();
    _typeConvertersMap.put(TravelDao.class, TravelDao_Impl.emptyTravels());
    _typeConvertersMap.put(UserDao.class, UserDao_Impl.emptyUsers());
    _typeConvertersMap.put(PushBoardingPassDao.class, MessageDaoImpl.emptyList());
    _typeConvertersMap.put(BoardingPassRepository.class, BoardingPassDaoImpl.emptyList());
    return _typeConvertersMap;
  }
}
