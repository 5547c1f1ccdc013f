/*
 * Stores and reads Travel rows in a Room-managed SQLite database, together with the TravelStopover
 * links that attach stopover Travel rows to a parent Travel. Writes go through two insertion
 * adapters whose bind methods put each object's fields into numbered placeholders, converting
 * dates through one shared DateTimeConverter, booleans to 1/0 and each Airport to a pair of
 * columns. getTravels reads every Travel not flagged as a stopover and collects their ids into a
 * map of empty lists. loadStopoverTravels fills those lists through a join over TravelStopover,
 * and getTravels then builds one TravelWithStopovers per row. deleteAll defers its work to a
 * Completable, while updateTravels and loadTravels hand off to TravelDaoHelper.
 */
package app.checkin;

import kotlin.Unit;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import android.database.Cursor;

import app.converters.DateTimeConverter;
import app.entities.StopoverLink;
import app.relations.TravelWithStopovers;

import com.dalbedor.clubtimmisa.model.travels.Airport;
import com.dalbedor.clubtimmisa.model.travels.Travel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;
import org.joda.time.LocalDateTime;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * The unchecked warning is suppressed because the adapters and the ArrayMap are used as raw types,
 * and values taken from the map are cast to ArrayList<Travel>.
 */
@SuppressWarnings("unchecked")
public final class TravelDao_Impl implements TravelDao {
  /**
   * The database given at construction; the two adapters and the shared delete statement are built
   * on this same instance, so every statement, cursor and transaction here goes to one database.
   */
  private final RoomDatabase __db;

  /**
   * One converter serves the write path in bind and both read paths, so a date written through
   * localDateTimeToMillis or dateTimeToMillis is read back through toLocalDateTime or toDateTime
   * on the same instance.
   */
  private final DateTimeConverter __dateTimeConverter = new DateTimeConverter();

  /**
   * Writes whole Travel objects with INSERT OR REPLACE; built once in the constructor and reused
   * by every insertTravels call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfTravel;

  /**
   * Writes StopoverLink pairs into the TravelStopover table that loadStopoverTravels later joins
   * through.
   */
  private final EntityInsertionAdapter __insertionAdapterOfTravelStopover;

  /**
   * Statement that empties the Travel table; deleteAll acquires it and releases it on each run.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Builds the three statements once per DAO instance; each supplies its SQL through createQuery,
   * and the two adapters also supply the binding logic used on every insert.
   */
  public TravelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTravel = new EntityInsertionAdapter(__db) {
      @Override
      protected String createQuery() {
        // The 20 column names here and the placeholder positions used in bind must stay in the
        // same order: position 1 is id, 16 is isStopOver, 17 and 18 hold the origin airport, and
        // 19 and 20 the destination airport. With OR REPLACE, a row that collides with an existing
        // row on a unique key replaces that row instead of failing the insert.
        return "INSERT OR REPLACE INTO `Travel` (`id`,`arrivalDate`,`arrivalDateUTC`,`departureDate`,`departureDateUTC`,`pnr`,`uniqueCustomerIdentifier`,`travelerLastname`,`reservationDate`,`canCheckIn`,`canEdit`,`flightNo`,`airline`,`travelTime`,`travelClass`,`isStopOver`,`origin_iata`,`origin_name`,`destination_iata`,`destination_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Object value) {
        // The adapter hands entities over as Object; this cast routes each one to the typed
        // overload below, so anything other than a Travel fails here with a ClassCastException.
        bind(stmt, (Travel) value);
      }

      // Binds one Travel. Each nullable field binds SQL NULL when absent, so a null on the object
      // comes back as null when the row is read.
      protected void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Travel value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        final Long _tmp;
        // Local and UTC dates use different converter methods: arrivalDate is a LocalDateTime and
        // arrivalDateUTC a DateTime, and each reader applies the matching inverse. A null
        // converter result binds NULL.
        _tmp = __dateTimeConverter.localDateTimeToMillis(value.getArrivalDate());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = __dateTimeConverter.dateTimeToMillis(value.getArrivalDateUTC());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        final Long _tmp_2;
        _tmp_2 = __dateTimeConverter.localDateTimeToMillis(value.getDepartureDate());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_2);
        }
        final Long _tmp_3;
        _tmp_3 = __dateTimeConverter.dateTimeToMillis(value.getDepartureDateUTC());
        if (_tmp_3 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_3);
        }
        if (value.getPnr() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPnr());
        }
        if (value.getUniqueCustomerIdentifier() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUniqueCustomerIdentifier());
        }
        if (value.getTravelerLastname() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTravelerLastname());
        }
        final Long _tmp_4;
        _tmp_4 = __dateTimeConverter.dateTimeToMillis(value.getReservationDate());
        if (_tmp_4 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_4);
        }
        // canCheckIn is a nullable Boolean stored in three states: true binds 1, false binds 0 and
        // null binds NULL. On reading, any nonzero value becomes true, so a stored 2 would also
        // read back as true.
        final Integer _tmp_5;
        if (value.getCanCheckIn() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.getCanCheckIn() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_5);
        }
        final Integer _tmp_6;
        if (value.getCanEdit() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.getCanEdit() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_6);
        }
        if (value.getFlightNo() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFlightNo());
        }
        if (value.getAirline() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getAirline());
        }
        if (value.getTravelTime() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getTravelTime());
        }
        if (value.getTravelClass() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTravelClass());
        }
        // isStopOver is a primitive boolean, so this column never receives NULL; getTravels relies
        // on it by filtering with isStopOver = 0.
        final int _tmp_7;
        _tmp_7 = value.isStopOver() ? 1 : 0;
        stmt.bindLong(16, _tmp_7);
        // An Airport is flattened into two columns. A null Airport binds both as NULL, and the
        // readers turn both-NULL back into a null Airport, so an Airport whose iata and name are
        // both null also comes back as null rather than as an empty Airport.
        final Airport _tmp_8;
        _tmp_8 = value.getOriginAirport();
        if (_tmp_8 != null) {
          if (_tmp_8.getIata() == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmp_8.getIata());
          }
          if (_tmp_8.getName() == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmp_8.getName());
          }
        } else {
          stmt.bindNull(17);
          stmt.bindNull(18);
        }
        final Airport _tmp_9;
        _tmp_9 = value.getDestinationAirport();
        if (_tmp_9 != null) {
          if (_tmp_9.getIata() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmp_9.getIata());
          }
          if (_tmp_9.getName() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmp_9.getName());
          }
        } else {
          stmt.bindNull(19);
          stmt.bindNull(20);
        }
      }
    };
    this.__insertionAdapterOfTravelStopover = new EntityInsertionAdapter(__db) {
      @Override
      protected String createQuery() {
        // Each link is a (travelId, stopoverId) pair: travelId is matched against parent Travel
        // ids and stopoverId against the id of the stopover Travel row, as the join in
        // loadStopoverTravels reads them.
        return "INSERT OR REPLACE INTO `TravelStopover` (`travelId`,`stopoverId`) VALUES (?,?)";
      }

      @Override
      protected void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Object value) {
        bind(stmt, (StopoverLink) value);
      }

      protected void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, StopoverLink value) {
        if (value.getTravelId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTravelId());
        }
        if (value.getStopoverId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStopoverId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every Travel row; this statement leaves TravelStopover rows untouched.
        final String _query = "DELETE FROM Travel";
        return _query;
      }
    };
  }

  /**
   * Writes all travels in one transaction. If any insert throws, setTransactionSuccessful is
   * skipped and endTransaction rolls back the whole list, so a partly written list is never
   * committed.
   */
  @Override
  public void insertTravels(final List<Travel> travels) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTravel.insert(travels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same pattern as insertTravels: the whole list of links commits or rolls back together.
   */
  @Override
  public void insertStopoverLinks(final List<StopoverLink> stopovers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTravelStopover.insert(stopovers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Saving is delegated to TravelDaoHelper.saveTravels. The finally block still reaches __db.endTransaction()
   * if saving throws.
   */
  @Override
  public void updateTravels(final List<Travel> travels) {
    // Android's SQLite nests transactions: a transaction that saveTravels opens on __db joins this
    // one, and if an inner one ends without success, this outer endTransaction rolls back
    // everything.
    __db.beginTransaction();
    try {
      TravelDao.TravelDaoHelper.saveTravels(this, travels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Nothing runs until the Completable is subscribed, and each subscription deletes again. An
   * exception from the delete reaches the subscriber as onError.
   */
  @Override
  public Completable deleteAll() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // acquire hands out the shared compiled statement; the outer finally returns it even when
        // beginTransaction or the delete throws.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            // Callable<Void> must return a value; Completable ignores it.
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    });
  }

  /**
   * Returns the raw Single produced by TravelDaoHelper.loadTravelsAsync for this DAO, so the
   * element type is whatever that helper emits.
   */
  @Override
  public Single loadTravels() {
    return TravelDao.TravelDaoHelper.loadTravelsAsync(this);
  }

  /**
   * Loads one chunk into the lists of that chunk's map. The returned Unit.INSTANCE carries no data from
   * this method.
   */
  private Unit loadStopoverTravelsChunk(final androidx.collection.ArrayMap mapFirstToken) {
    loadStopoverTravels(mapFirstToken);
    return Unit.INSTANCE;
  }

  /**
   * Returns the shared immutable empty list from Collections; adding to it throws
   * UnsupportedOperationException.
   */
  public static List<Travel> emptyTravels() {
    return Collections.emptyList();
  }

  /**
   * Fills the map in place: each key is a parent Travel id and each value an ArrayList<Travel>
   * that receives the stopover Travels linked to it. Callers read the lists after the call. An
   * empty map returns at once without any query.
   */
  private void loadStopoverTravels(final androidx.collection.ArrayMap mapFirstToken) {
    final Set<String> __mapKeySet = mapFirstToken.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // 999 matches SQLite's default limit on bound parameters per statement, and one key is bound
    // per placeholder. Each part passes back through loadStopoverTravelsChunk into this method,
    // where it now falls under the limit.
    if(mapFirstToken.size() > 999) {
      // Large key sets are split and loaded in chunks
      androidx.room.util.RelationUtil.recursiveFetchArrayMap(mapFirstToken, true, (map) -> loadStopoverTravelsChunk((androidx.collection.ArrayMap) map));
      return;
    }
    final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
    // Selects the 20 Travel columns of each linked stopover row at indexes 0 to 19 and the link's
    // travelId at index 20. The join pairs each TravelStopover link with the Travel row named by
    // its stopoverId. There is no ORDER BY, so stopovers arrive in whatever order SQLite returns
    // them.
    _stringBuilder.append("SELECT `Travel`.`id` AS `id`,`Travel`.`arrivalDate` AS `arrivalDate`,`Travel`.`arrivalDateUTC` AS `arrivalDateUTC`,`Travel`.`departureDate` AS `departureDate`,`Travel`.`departureDateUTC` AS `departureDateUTC`,`Travel`.`pnr` AS `pnr`,`Travel`.`uniqueCustomerIdentifier` AS `uniqueCustomerIdentifier`,`Travel`.`travelerLastname` AS `travelerLastname`,`Travel`.`reservationDate` AS `reservationDate`,`Travel`.`canCheckIn` AS `canCheckIn`,`Travel`.`canEdit` AS `canEdit`,`Travel`.`flightNo` AS `flightNo`,`Travel`.`airline` AS `airline`,`Travel`.`travelTime` AS `travelTime`,`Travel`.`travelClass` AS `travelClass`,`Travel`.`isStopOver` AS `isStopOver`,`Travel`.`origin_iata` AS `origin_iata`,`Travel`.`origin_name` AS `origin_name`,`Travel`.`destination_iata` AS `destination_iata`,`Travel`.`destination_name` AS `destination_name`,_junction.`travelId` FROM `TravelStopover` AS _junction INNER JOIN `Travel` ON (_junction.`stopoverId` = `Travel`.`id`) WHERE _junction.`travelId` IN (");
    final int _inputSize = __mapKeySet.size();
    // Adds one comma-separated placeholder per key; for example, 3 keys give IN (?,?,?).
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One argument per key; the leading 0 counts the query's fixed arguments, of which there are
    // none.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binding follows the key set's iteration order, one key per placeholder starting at index 1,
    // which matches the order in which the placeholders were appended.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _stmt, false, null);
    try {
      // These indexes are fixed positions rather than lookups by name, so they depend on the
      // column order in the SELECT text above; changing one without the other makes every column
      // read the wrong value.
      final int _itemKeyIndex = 20;
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfArrivalDate = 1;
      final int _cursorIndexOfArrivalDateUTC = 2;
      final int _cursorIndexOfDepartureDate = 3;
      final int _cursorIndexOfDepartureDateUTC = 4;
      final int _cursorIndexOfPnr = 5;
      final int _cursorIndexOfUniqueCustomerIdentifier = 6;
      final int _cursorIndexOfTravelerLastname = 7;
      final int _cursorIndexOfReservationDate = 8;
      final int _cursorIndexOfCanCheckIn = 9;
      final int _cursorIndexOfCanEdit = 10;
      final int _cursorIndexOfFlightNo = 11;
      final int _cursorIndexOfAirline = 12;
      final int _cursorIndexOfTravelTime = 13;
      final int _cursorIndexOfTravelClass = 14;
      final int _cursorIndexOfIsStopOver = 15;
      final int _cursorIndexOfIata = 16;
      final int _cursorIndexOfName = 17;
      final int _cursorIndexOfIata_1 = 18;
      final int _cursorIndexOfName_1 = 19;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        // A null parent key, or a key missing from the map, skips the row. A stopover linked to
        // two parents yields two rows and is built twice, once for each parent's list.
        if (_tmpKey != null) {
          final ArrayList<Travel> _tmpRelation = (ArrayList<Travel>) mapFirstToken.get(_tmpKey);
          if (_tmpRelation != null) {
            final Travel _item_1;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfArrivalDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfArrivalDate);
            }
            final LocalDateTime _tmpArrivalDate;
            _tmpArrivalDate = __dateTimeConverter.toLocalDateTime(_tmp);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfArrivalDateUTC)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfArrivalDateUTC);
            }
            final DateTime _tmpArrivalDateUTC;
            _tmpArrivalDateUTC = __dateTimeConverter.toDateTime(_tmp_1);
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDepartureDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfDepartureDate);
            }
            final LocalDateTime _tmpDepartureDate;
            _tmpDepartureDate = __dateTimeConverter.toLocalDateTime(_tmp_2);
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDepartureDateUTC)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfDepartureDateUTC);
            }
            final DateTime _tmpDepartureDateUTC;
            _tmpDepartureDateUTC = __dateTimeConverter.toDateTime(_tmp_3);
            final String _tmpPnr;
            if (_cursor.isNull(_cursorIndexOfPnr)) {
              _tmpPnr = null;
            } else {
              _tmpPnr = _cursor.getString(_cursorIndexOfPnr);
            }
            final String _tmpUniqueCustomerIdentifier;
            if (_cursor.isNull(_cursorIndexOfUniqueCustomerIdentifier)) {
              _tmpUniqueCustomerIdentifier = null;
            } else {
              _tmpUniqueCustomerIdentifier = _cursor.getString(_cursorIndexOfUniqueCustomerIdentifier);
            }
            final String _tmpTravelerLastname;
            if (_cursor.isNull(_cursorIndexOfTravelerLastname)) {
              _tmpTravelerLastname = null;
            } else {
              _tmpTravelerLastname = _cursor.getString(_cursorIndexOfTravelerLastname);
            }
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfReservationDate)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfReservationDate);
            }
            final DateTime _tmpReservationDate;
            _tmpReservationDate = __dateTimeConverter.toDateTime(_tmp_4);
            final Boolean _tmpCanCheckIn;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfCanCheckIn)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfCanCheckIn);
            }
            if (_tmp_5 == null) {
              _tmpCanCheckIn = null;
            } else {
              _tmpCanCheckIn = _tmp_5 != 0;
            }
            final Boolean _tmpCanEdit;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfCanEdit)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfCanEdit);
            }
            if (_tmp_6 == null) {
              _tmpCanEdit = null;
            } else {
              _tmpCanEdit = _tmp_6 != 0;
            }
            final String _tmpFlightNo;
            if (_cursor.isNull(_cursorIndexOfFlightNo)) {
              _tmpFlightNo = null;
            } else {
              _tmpFlightNo = _cursor.getString(_cursorIndexOfFlightNo);
            }
            final String _tmpAirline;
            if (_cursor.isNull(_cursorIndexOfAirline)) {
              _tmpAirline = null;
            } else {
              _tmpAirline = _cursor.getString(_cursorIndexOfAirline);
            }
            final Integer _tmpTravelTime;
            if (_cursor.isNull(_cursorIndexOfTravelTime)) {
              _tmpTravelTime = null;
            } else {
              _tmpTravelTime = _cursor.getInt(_cursorIndexOfTravelTime);
            }
            final String _tmpTravelClass;
            if (_cursor.isNull(_cursorIndexOfTravelClass)) {
              _tmpTravelClass = null;
            } else {
              _tmpTravelClass = _cursor.getString(_cursorIndexOfTravelClass);
            }
            final boolean _tmpIsStopOver;
            final int _tmp_7;
            // Read without a null check because the writer always stores 0 or 1 here.
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsStopOver);
            _tmpIsStopOver = _tmp_7 != 0;
            final Airport _tmpOriginAirport;
            // Both columns NULL gives a null Airport; if only one is NULL, an Airport is still
            // built with that field null.
            if (_cursor.isNull(_cursorIndexOfIata) && _cursor.isNull(_cursorIndexOfName)) {
              _tmpOriginAirport = null;
            } else {
              final String _tmpIata;
              if (_cursor.isNull(_cursorIndexOfIata)) {
                _tmpIata = null;
              } else {
                _tmpIata = _cursor.getString(_cursorIndexOfIata);
              }
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              _tmpOriginAirport = new Airport(_tmpIata,_tmpName);
            }
            final Airport _tmpDestinationAirport;
            if (_cursor.isNull(_cursorIndexOfIata_1) && _cursor.isNull(_cursorIndexOfName_1)) {
              _tmpDestinationAirport = null;
            } else {
              final String _tmpIata_1;
              if (_cursor.isNull(_cursorIndexOfIata_1)) {
                _tmpIata_1 = null;
              } else {
                _tmpIata_1 = _cursor.getString(_cursorIndexOfIata_1);
              }
              final String _tmpName_1;
              if (_cursor.isNull(_cursorIndexOfName_1)) {
                _tmpName_1 = null;
              } else {
                _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
              }
              _tmpDestinationAirport = new Airport(_tmpIata_1,_tmpName_1);
            }
            // The Travel constructor takes the two airports before isStopOver, unlike the column
            // order, so the arguments follow the constructor and not the SELECT.
            _item_1 = new Travel(_tmpId,_tmpArrivalDate,_tmpArrivalDateUTC,_tmpDepartureDate,_tmpDepartureDateUTC,_tmpPnr,_tmpUniqueCustomerIdentifier,_tmpTravelerLastname,_tmpReservationDate,_tmpCanCheckIn,_tmpCanEdit,_tmpFlightNo,_tmpAirline,_tmpTravelTime,_tmpTravelClass,_tmpOriginAirport,_tmpDestinationAirport,_tmpIsStopOver);
            // Appending changes the list held in the caller's map, which is how results reach
            // getTravels.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Reads every Travel with isStopOver = 0, sorted by ascending departureDate (SQLite sorts NULL
   * first), each with its stopover list. The main query and the stopover join run in one
   * transaction so both see the same data, and the cursor is walked twice.
   */
  @Override
  public List<TravelWithStopovers> getTravels() {
    final String _sql = "SELECT * FROM Travel WHERE isStopOver = 0 ORDER BY departureDate";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, true, null);
      try {
        // Here indexes are looked up by name, so the column order of SELECT * does not matter; a
        // missing column throws at this point.
        final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfArrivalDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalDate");
        final int _cursorIndexOfArrivalDateUTC = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalDateUTC");
        final int _cursorIndexOfDepartureDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "departureDate");
        final int _cursorIndexOfDepartureDateUTC = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "departureDateUTC");
        final int _cursorIndexOfPnr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pnr");
        final int _cursorIndexOfUniqueCustomerIdentifier = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueCustomerIdentifier");
        final int _cursorIndexOfTravelerLastname = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "travelerLastname");
        final int _cursorIndexOfReservationDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "reservationDate");
        final int _cursorIndexOfCanCheckIn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "canCheckIn");
        final int _cursorIndexOfCanEdit = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "canEdit");
        final int _cursorIndexOfFlightNo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "flightNo");
        final int _cursorIndexOfAirline = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "airline");
        final int _cursorIndexOfTravelTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "travelTime");
        final int _cursorIndexOfTravelClass = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "travelClass");
        final int _cursorIndexOfIsStopOver = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isStopOver");
        final int _cursorIndexOfIata = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "origin_iata");
        final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "origin_name");
        final int _cursorIndexOfIata_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "destination_iata");
        final int _cursorIndexOfName_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "destination_name");
        // Maps each parent id to its stopover list in two steps: the first pass adds an empty list
        // per id, then loadStopoverTravels appends the stopovers.
        final androidx.collection.ArrayMap _collectionStopoverTravels = new androidx.collection.ArrayMap();
        while (_cursor.moveToNext()) {
          final String _tmpKey;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getString(_cursorIndexOfId);
          }
          if (_tmpKey != null) {
            // The containsKey check keeps duplicate ids on one shared list instead of letting a
            // later row replace the earlier list.
            if (!_collectionStopoverTravels.containsKey(_tmpKey)) {
              _collectionStopoverTravels.put(_tmpKey, new ArrayList<Travel>());
            }
          }
        }
        // Rewinds to before the first row so that the second loop's first moveToNext lands on row
        // 0; without it, the second pass would find no rows.
        _cursor.moveToPosition(-1);
        // For example, rows A and B with links (A,X) and (A,Y) leave the map as {A: [X, Y], B:
        // []}.
        loadStopoverTravels(_collectionStopoverTravels);
        // getCount sizes the list for one result per row.
        final List<TravelWithStopovers> _result = new ArrayList<TravelWithStopovers>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final TravelWithStopovers _item;
          final String _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
          }
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfArrivalDate)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfArrivalDate);
          }
          final LocalDateTime _tmpArrivalDate;
          _tmpArrivalDate = __dateTimeConverter.toLocalDateTime(_tmp);
          final Long _tmp_1;
          if (_cursor.isNull(_cursorIndexOfArrivalDateUTC)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfArrivalDateUTC);
          }
          final DateTime _tmpArrivalDateUTC;
          _tmpArrivalDateUTC = __dateTimeConverter.toDateTime(_tmp_1);
          final Long _tmp_2;
          if (_cursor.isNull(_cursorIndexOfDepartureDate)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getLong(_cursorIndexOfDepartureDate);
          }
          final LocalDateTime _tmpDepartureDate;
          _tmpDepartureDate = __dateTimeConverter.toLocalDateTime(_tmp_2);
          final Long _tmp_3;
          if (_cursor.isNull(_cursorIndexOfDepartureDateUTC)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getLong(_cursorIndexOfDepartureDateUTC);
          }
          final DateTime _tmpDepartureDateUTC;
          _tmpDepartureDateUTC = __dateTimeConverter.toDateTime(_tmp_3);
          final String _tmpPnr;
          if (_cursor.isNull(_cursorIndexOfPnr)) {
            _tmpPnr = null;
          } else {
            _tmpPnr = _cursor.getString(_cursorIndexOfPnr);
          }
          final String _tmpUniqueCustomerIdentifier;
          if (_cursor.isNull(_cursorIndexOfUniqueCustomerIdentifier)) {
            _tmpUniqueCustomerIdentifier = null;
          } else {
            _tmpUniqueCustomerIdentifier = _cursor.getString(_cursorIndexOfUniqueCustomerIdentifier);
          }
          final String _tmpTravelerLastname;
          if (_cursor.isNull(_cursorIndexOfTravelerLastname)) {
            _tmpTravelerLastname = null;
          } else {
            _tmpTravelerLastname = _cursor.getString(_cursorIndexOfTravelerLastname);
          }
          final Long _tmp_4;
          if (_cursor.isNull(_cursorIndexOfReservationDate)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getLong(_cursorIndexOfReservationDate);
          }
          final DateTime _tmpReservationDate;
          _tmpReservationDate = __dateTimeConverter.toDateTime(_tmp_4);
          final Boolean _tmpCanCheckIn;
          final Integer _tmp_5;
          if (_cursor.isNull(_cursorIndexOfCanCheckIn)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getInt(_cursorIndexOfCanCheckIn);
          }
          if (_tmp_5 == null) {
            _tmpCanCheckIn = null;
          } else {
            _tmpCanCheckIn = _tmp_5 != 0;
          }
          final Boolean _tmpCanEdit;
          final Integer _tmp_6;
          if (_cursor.isNull(_cursorIndexOfCanEdit)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getInt(_cursorIndexOfCanEdit);
          }
          if (_tmp_6 == null) {
            _tmpCanEdit = null;
          } else {
            _tmpCanEdit = _tmp_6 != 0;
          }
          final String _tmpFlightNo;
          if (_cursor.isNull(_cursorIndexOfFlightNo)) {
            _tmpFlightNo = null;
          } else {
            _tmpFlightNo = _cursor.getString(_cursorIndexOfFlightNo);
          }
          final String _tmpAirline;
          if (_cursor.isNull(_cursorIndexOfAirline)) {
            _tmpAirline = null;
          } else {
            _tmpAirline = _cursor.getString(_cursorIndexOfAirline);
          }
          final Integer _tmpTravelTime;
          if (_cursor.isNull(_cursorIndexOfTravelTime)) {
            _tmpTravelTime = null;
          } else {
            _tmpTravelTime = _cursor.getInt(_cursorIndexOfTravelTime);
          }
          final String _tmpTravelClass;
          if (_cursor.isNull(_cursorIndexOfTravelClass)) {
            _tmpTravelClass = null;
          } else {
            _tmpTravelClass = _cursor.getString(_cursorIndexOfTravelClass);
          }
          final boolean _tmpIsStopOver;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfIsStopOver);
          _tmpIsStopOver = _tmp_7 != 0;
          final Airport _tmpOriginAirport;
          if (_cursor.isNull(_cursorIndexOfIata) && _cursor.isNull(_cursorIndexOfName)) {
            _tmpOriginAirport = null;
          } else {
            final String _tmpIata;
            if (_cursor.isNull(_cursorIndexOfIata)) {
              _tmpIata = null;
            } else {
              _tmpIata = _cursor.getString(_cursorIndexOfIata);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _tmpOriginAirport = new Airport(_tmpIata,_tmpName);
          }
          final Airport _tmpDestinationAirport;
          if (_cursor.isNull(_cursorIndexOfIata_1) && _cursor.isNull(_cursorIndexOfName_1)) {
            _tmpDestinationAirport = null;
          } else {
            final String _tmpIata_1;
            if (_cursor.isNull(_cursorIndexOfIata_1)) {
              _tmpIata_1 = null;
            } else {
              _tmpIata_1 = _cursor.getString(_cursorIndexOfIata_1);
            }
            final String _tmpName_1;
            if (_cursor.isNull(_cursorIndexOfName_1)) {
              _tmpName_1 = null;
            } else {
              _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
            }
            _tmpDestinationAirport = new Airport(_tmpIata_1,_tmpName_1);
          }
          final ArrayList<Travel> _tmpStopoverTravelsCollection;
          final String _tmpKey_1;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
          }
          // A null id cannot be a map key, so such a row gets a fresh empty list; a non-null id
          // always finds the list placed in the map during the first pass.
          if (_tmpKey_1 != null) {
            _tmpStopoverTravelsCollection = (ArrayList<Travel>) _collectionStopoverTravels.get(_tmpKey_1);
          } else {
            _tmpStopoverTravelsCollection = new ArrayList<Travel>();
          }
          // Takes the same 18 fields as the Travel constructor, in the same order, followed by the
          // stopover list.
          _item = new TravelWithStopovers(_tmpId,_tmpArrivalDate,_tmpArrivalDateUTC,_tmpDepartureDate,_tmpDepartureDateUTC,_tmpPnr,_tmpUniqueCustomerIdentifier,_tmpTravelerLastname,_tmpReservationDate,_tmpCanCheckIn,_tmpCanEdit,_tmpFlightNo,_tmpAirline,_tmpTravelTime,_tmpTravelClass,_tmpOriginAirport,_tmpDestinationAirport,_tmpIsStopOver,_tmpStopoverTravelsCollection);
          _result.add(_item);
        }
        // Reached only after every row is built; if building throws, endTransaction runs without
        // this mark.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the query object released whether or not reading succeeded.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }
}
