/*
 * Stores boarding passes in the BoardingPass SQLite table through Room and reads them back. One
 * INSERT OR REPLACE adapter flattens each pass, including its nested JourneyInfo, into 27 columns,
 * and a shared DateTimeConverter turns dates and times into millisecond Longs. getProvider does
 * the reverse mapping row by row and wraps it in an Rx Single. Deleting by customer uses a
 * reusable three-argument statement, and persist and saveAsync hand the list, with this DAO, to
 * BoardingPassRepository.Helper. validate, persist, recordPassenger and getProvider's query each
 * run between beginTransaction and endTransaction on the one RoomDatabase.
 */
package app.checkin;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import app.converters.DateTimeConverter;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalbedor.clubtimmisa.model.checkin.entity.CheckinBoardingPass;
import com.dalbedor.clubtimmisa.model.checkin.entity.CheckinBoardingPass.JourneyInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

import io.reactivex.Completable;
import io.reactivex.Single;

public final class BoardingPassDaoImpl implements BoardingPassRepository {
  /**
   * The database that every adapter, shared statement and transaction in this class uses.
   */
  private final RoomDatabase __db;

  /**
   * Used by validate(); its bind() fixes which pass field goes to each of the 27 parameter
   * positions.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCheckinBoardingPass;

  /**
   * Binds only the pass's id, so a delete through it matches rows by id alone.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCheckinBoardingPass;

  /**
   * The delete-by-customer statement; recordPassenger acquires it and releases it around each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByCustomer;

  /**
   * One converter instance serves both directions: bind() turns Joda dates, times and DateTimes
   * into Long millis, and getProvider turns them back. The two conversions must stay inverse for a
   * stored pass to read back with the same values.
   */
  private final DateTimeConverter converters = new DateTimeConverter();

  /**
   * Builds the three reusable statements against the given database. Nothing runs here; each
   * statement takes its SQL from createQuery() when first used.
   */
  public BoardingPassDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means a row that clashes on a unique key, such as an existing id, is
    // deleted and rewritten instead of failing the insert.
    this.__insertionAdapterOfCheckinBoardingPass = new EntityInsertionAdapter<CheckinBoardingPass>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL and any other id unchanged: id 0 stores NULL in
        // the id column, and id 42 stores 42. The column order here must match the parameter
        // indexes used in bind().
        return "INSERT OR REPLACE INTO `BoardingPass` (`id`,`title`,`surname`,`givenName`,`pnr`,`uniqueCustomerIdentifier`,`barcode`,`operatingCarrier`,`marketingCarrier`,`flightNumber`,`departureStation`,`arrivalStation`,`departureDate`,`departureTime`,`cabinClass`,`bookingClass`,`sequenceNumber`,`boardingZone`,`boardingTime`,`boardingGate`,`departureTerminal`,`seat`,`journey_flight`,`journey_scheduledDeparture`,`journey_scheduledArrival`,`journey_originName`,`journey_destinationName`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CheckinBoardingPass value) {
        // The id is bound directly as a long. Each nullable String field after it binds NULL when
        // absent. The index on each bind is the column's position in the INSERT list, from 1 to
        // 27.
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getSurname() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSurname());
        }
        if (value.getGivenName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getGivenName());
        }
        if (value.getPnr() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPnr());
        }
        if (value.getUniqueCustomerIdentifier() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUniqueCustomerIdentifier());
        }
        if (value.getBarcode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBarcode());
        }
        if (value.getOperatingCarrier() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOperatingCarrier());
        }
        if (value.getMarketingCarrier() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMarketingCarrier());
        }
        if (value.getFlightNumber() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFlightNumber());
        }
        if (value.getDepartureStation() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDepartureStation());
        }
        if (value.getArrivalStation() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getArrivalStation());
        }
        // Temporal fields go through the converter first. A null Long from it binds SQL NULL, so a
        // missing value is stored as NULL rather than 0.
        final Long _tmp;
        _tmp = converters.localDateToMillis(value.getDepartureDate());
        if (_tmp == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp);
        }
        final Long _tmp_1;
        // departureTime and boardingTime (index 19) both go through localTimeToMillis, so the two
        // columns share one storage format.
        _tmp_1 = converters.localTimeToMillis(value.getDepartureTime());
        if (_tmp_1 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_1);
        }
        if (value.getCabinClass() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCabinClass());
        }
        if (value.getBookingClass() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getBookingClass());
        }
        if (value.getSequenceNumber() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getSequenceNumber());
        }
        if (value.getBoardingZone() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getBoardingZone());
        }
        final Long _tmp_2;
        _tmp_2 = converters.localTimeToMillis(value.getBoardingTime());
        if (_tmp_2 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_2);
        }
        if (value.getBoardingGate() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getBoardingGate());
        }
        if (value.getDepartureTerminal() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getDepartureTerminal());
        }
        if (value.getSeat() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getSeat());
        }
        // getJourneyInfo() is dereferenced without a null check, so every pass inserted here needs
        // a non-null JourneyInfo. Its five fields fill the journey_ columns 23 to 27.
        final JourneyInfo _tmpJourneyInfo = value.getJourneyInfo();
        if (_tmpJourneyInfo.getFlight() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmpJourneyInfo.getFlight());
        }
        final Long _tmp_3;
        // Scheduled departure and arrival use dateTimeToMillis, a different conversion from the
        // LocalDate and LocalTime columns above.
        _tmp_3 = converters.dateTimeToMillis(_tmpJourneyInfo.getScheduledDeparture());
        if (_tmp_3 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, _tmp_3);
        }
        final Long _tmp_4;
        _tmp_4 = converters.dateTimeToMillis(_tmpJourneyInfo.getScheduledArrival());
        if (_tmp_4 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, _tmp_4);
        }
        if (_tmpJourneyInfo.getOriginName() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmpJourneyInfo.getOriginName());
        }
        if (_tmpJourneyInfo.getDestinationName() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, _tmpJourneyInfo.getDestinationName());
        }
      }
    };
    // Every field of the passed pass except its id is ignored.
    this.__deletionAdapterOfCheckinBoardingPass = new EntityDeletionOrUpdateAdapter<CheckinBoardingPass>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `BoardingPass` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CheckinBoardingPass value) {
        // The single parameter is the id, matching the one ? in the DELETE.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteByCustomer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Each condition uses = ?, and an SQL comparison with NULL is never true. So passing null
        // for any argument deletes no rows, even a row whose pnr is NULL.
        final String _query = "\n"
                + "        DELETE FROM BoardingPass\n"
                + "        WHERE surname = ? \n"
                + "        AND uniqueCustomerIdentifier = ? \n"
                + "        AND pnr = ?\n"
                + "        ";
        return _query;
      }
    };
  }

  @Override
  public Single<List<CheckinBoardingPass>> getProvider() {
    // Selects every column of every row with no ORDER BY, so the list order is whatever SQLite
    // returns.
    final String _sql = "SELECT * FROM BoardingPass";
    // Takes zero bind arguments. The acquired query is held by the Callable below and released in
    // its finalize().
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom.createSingle runs call() on subscription, so the query runs once for each subscriber,
    // not when getProvider() returns.
    return RxRoom.createSingle(new Callable<List<CheckinBoardingPass>>() {
      @Override
      public List<CheckinBoardingPass> call() throws Exception {
        // beginTransaction() comes before the try and endTransaction() sits in the outer finally, so endTransaction() runs even when the
        // query or a row conversion throws. setTransactionSuccessful() is reached only after the whole list is built.
        __db.beginTransaction();
        try {
          // No CancellationSignal is passed, so a running query cannot be cancelled through it.
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // Column positions are looked up once, before the loop. getColumnIndexOrThrow throws
            // if a named column is absent from the result, which fails the Single and skips
            // setTransactionSuccessful.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
            final int _cursorIndexOfGivenName = CursorUtil.getColumnIndexOrThrow(_cursor, "givenName");
            final int _cursorIndexOfPnr = CursorUtil.getColumnIndexOrThrow(_cursor, "pnr");
            final int _cursorIndexOfUniqueCustomerIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueCustomerIdentifier");
            final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
            final int _cursorIndexOfOperatingCarrier = CursorUtil.getColumnIndexOrThrow(_cursor, "operatingCarrier");
            final int _cursorIndexOfMarketingCarrier = CursorUtil.getColumnIndexOrThrow(_cursor, "marketingCarrier");
            final int _cursorIndexOfFlightNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "flightNumber");
            final int _cursorIndexOfDepartureStation = CursorUtil.getColumnIndexOrThrow(_cursor, "departureStation");
            final int _cursorIndexOfArrivalStation = CursorUtil.getColumnIndexOrThrow(_cursor, "arrivalStation");
            final int _cursorIndexOfDepartureDate = CursorUtil.getColumnIndexOrThrow(_cursor, "departureDate");
            final int _cursorIndexOfDepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "departureTime");
            final int _cursorIndexOfCabinClass = CursorUtil.getColumnIndexOrThrow(_cursor, "cabinClass");
            final int _cursorIndexOfBookingClass = CursorUtil.getColumnIndexOrThrow(_cursor, "bookingClass");
            final int _cursorIndexOfSequenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sequenceNumber");
            final int _cursorIndexOfBoardingZone = CursorUtil.getColumnIndexOrThrow(_cursor, "boardingZone");
            final int _cursorIndexOfBoardingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "boardingTime");
            final int _cursorIndexOfBoardingGate = CursorUtil.getColumnIndexOrThrow(_cursor, "boardingGate");
            final int _cursorIndexOfDepartureTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "departureTerminal");
            final int _cursorIndexOfSeat = CursorUtil.getColumnIndexOrThrow(_cursor, "seat");
            final int _cursorIndexOfJourneyInfoFlight = CursorUtil.getColumnIndexOrThrow(_cursor, "journey_flight");
            final int _cursorIndexOfJourneyInfoScheduledDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "journey_scheduledDeparture");
            final int _cursorIndexOfJourneyInfoScheduledArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "journey_scheduledArrival");
            final int _cursorIndexOfJourneyInfoOriginName = CursorUtil.getColumnIndexOrThrow(_cursor, "journey_originName");
            final int _cursorIndexOfJourneyInfoDestinationName = CursorUtil.getColumnIndexOrThrow(_cursor, "journey_destinationName");
            // Sized to the row count. An empty table yields an empty list, not null, and the
            // transaction is still marked successful.
            final List<CheckinBoardingPass> _result = new ArrayList<CheckinBoardingPass>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpTitle;
              // For String columns, SQL NULL becomes a null field and any other value is read with
              // getString.
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final String _tmpSurname;
              if (_cursor.isNull(_cursorIndexOfSurname)) {
                _tmpSurname = null;
              } else {
                _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
              }
              final String _tmpGivenName;
              if (_cursor.isNull(_cursorIndexOfGivenName)) {
                _tmpGivenName = null;
              } else {
                _tmpGivenName = _cursor.getString(_cursorIndexOfGivenName);
              }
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
              final String _tmpBarcode;
              if (_cursor.isNull(_cursorIndexOfBarcode)) {
                _tmpBarcode = null;
              } else {
                _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
              }
              final String _tmpOperatingCarrier;
              if (_cursor.isNull(_cursorIndexOfOperatingCarrier)) {
                _tmpOperatingCarrier = null;
              } else {
                _tmpOperatingCarrier = _cursor.getString(_cursorIndexOfOperatingCarrier);
              }
              final String _tmpMarketingCarrier;
              if (_cursor.isNull(_cursorIndexOfMarketingCarrier)) {
                _tmpMarketingCarrier = null;
              } else {
                _tmpMarketingCarrier = _cursor.getString(_cursorIndexOfMarketingCarrier);
              }
              final String _tmpFlightNumber;
              if (_cursor.isNull(_cursorIndexOfFlightNumber)) {
                _tmpFlightNumber = null;
              } else {
                _tmpFlightNumber = _cursor.getString(_cursorIndexOfFlightNumber);
              }
              final String _tmpDepartureStation;
              if (_cursor.isNull(_cursorIndexOfDepartureStation)) {
                _tmpDepartureStation = null;
              } else {
                _tmpDepartureStation = _cursor.getString(_cursorIndexOfDepartureStation);
              }
              final String _tmpArrivalStation;
              if (_cursor.isNull(_cursorIndexOfArrivalStation)) {
                _tmpArrivalStation = null;
              } else {
                _tmpArrivalStation = _cursor.getString(_cursorIndexOfArrivalStation);
              }
              // Temporal columns are first read as a nullable Long, so a stored NULL reaches the
              // converter as null rather than as 0. The converter decides what null becomes.
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfDepartureDate)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfDepartureDate);
              }
              final LocalDate _tmpDepartureDate;
              // Reverses localDateToMillis from bind(); departureTime and boardingTime below go
              // through toLocalTime the same way.
              _tmpDepartureDate = converters.toLocalDate(_tmp);
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfDepartureTime)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfDepartureTime);
              }
              final LocalTime _tmpDepartureTime;
              _tmpDepartureTime = converters.toLocalTime(_tmp_1);
              final String _tmpCabinClass;
              if (_cursor.isNull(_cursorIndexOfCabinClass)) {
                _tmpCabinClass = null;
              } else {
                _tmpCabinClass = _cursor.getString(_cursorIndexOfCabinClass);
              }
              final String _tmpBookingClass;
              if (_cursor.isNull(_cursorIndexOfBookingClass)) {
                _tmpBookingClass = null;
              } else {
                _tmpBookingClass = _cursor.getString(_cursorIndexOfBookingClass);
              }
              final String _tmpSequenceNumber;
              if (_cursor.isNull(_cursorIndexOfSequenceNumber)) {
                _tmpSequenceNumber = null;
              } else {
                _tmpSequenceNumber = _cursor.getString(_cursorIndexOfSequenceNumber);
              }
              final String _tmpBoardingZone;
              if (_cursor.isNull(_cursorIndexOfBoardingZone)) {
                _tmpBoardingZone = null;
              } else {
                _tmpBoardingZone = _cursor.getString(_cursorIndexOfBoardingZone);
              }
              final Long _tmp_2;
              if (_cursor.isNull(_cursorIndexOfBoardingTime)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfBoardingTime);
              }
              final LocalTime _tmpBoardingTime;
              _tmpBoardingTime = converters.toLocalTime(_tmp_2);
              final String _tmpBoardingGate;
              if (_cursor.isNull(_cursorIndexOfBoardingGate)) {
                _tmpBoardingGate = null;
              } else {
                _tmpBoardingGate = _cursor.getString(_cursorIndexOfBoardingGate);
              }
              final String _tmpDepartureTerminal;
              if (_cursor.isNull(_cursorIndexOfDepartureTerminal)) {
                _tmpDepartureTerminal = null;
              } else {
                _tmpDepartureTerminal = _cursor.getString(_cursorIndexOfDepartureTerminal);
              }
              final String _tmpSeat;
              if (_cursor.isNull(_cursorIndexOfSeat)) {
                _tmpSeat = null;
              } else {
                _tmpSeat = _cursor.getString(_cursorIndexOfSeat);
              }
              final String _tmpFlight;
              if (_cursor.isNull(_cursorIndexOfJourneyInfoFlight)) {
                _tmpFlight = null;
              } else {
                _tmpFlight = _cursor.getString(_cursorIndexOfJourneyInfoFlight);
              }
              final Long _tmp_3;
              if (_cursor.isNull(_cursorIndexOfJourneyInfoScheduledDeparture)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getLong(_cursorIndexOfJourneyInfoScheduledDeparture);
              }
              final DateTime _tmpScheduledDeparture;
              // Reverses dateTimeToMillis, for both scheduled departure and scheduled arrival.
              _tmpScheduledDeparture = converters.toDateTime(_tmp_3);
              final Long _tmp_4;
              if (_cursor.isNull(_cursorIndexOfJourneyInfoScheduledArrival)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getLong(_cursorIndexOfJourneyInfoScheduledArrival);
              }
              final DateTime _tmpScheduledArrival;
              _tmpScheduledArrival = converters.toDateTime(_tmp_4);
              final String _tmpOriginName;
              if (_cursor.isNull(_cursorIndexOfJourneyInfoOriginName)) {
                _tmpOriginName = null;
              } else {
                _tmpOriginName = _cursor.getString(_cursorIndexOfJourneyInfoOriginName);
              }
              final String _tmpDestinationName;
              if (_cursor.isNull(_cursorIndexOfJourneyInfoDestinationName)) {
                _tmpDestinationName = null;
              } else {
                _tmpDestinationName = _cursor.getString(_cursorIndexOfJourneyInfoDestinationName);
              }
              // A JourneyInfo is built for every row, even when all five journey_ columns are
              // NULL. Constructor arguments are positional, so their order must match the
              // JourneyInfo and CheckinBoardingPass constructors.
              final JourneyInfo _tmpJourneyInfo = new JourneyInfo(_tmpFlight,_tmpScheduledDeparture,_tmpScheduledArrival,_tmpOriginName,_tmpDestinationName);
              final CheckinBoardingPass _item = new CheckinBoardingPass(_tmpId,_tmpTitle,_tmpSurname,_tmpGivenName,_tmpPnr,_tmpUniqueCustomerIdentifier,_tmpBarcode,_tmpOperatingCarrier,_tmpMarketingCarrier,_tmpFlightNumber,_tmpDepartureStation,_tmpArrivalStation,_tmpDepartureDate,_tmpDepartureTime,_tmpCabinClass,_tmpBookingClass,_tmpSequenceNumber,_tmpBoardingZone,_tmpBoardingTime,_tmpBoardingGate,_tmpDepartureTerminal,_tmpSeat,_tmpJourneyInfo);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor closes before the outer finally runs endTransaction().
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // Returns the query to RoomSQLiteQuery's pool when the Callable is finalized. Until then
        // the same acquired query serves every subscription.
        _statement.release();
      }
    });
  }

  @Override
  public List<Long> validate(List<CheckinBoardingPass> boardingPassList) {
    // assertNotSuspendingTransaction() runs before beginTransaction() and outside the try. If it throws, endTransaction() is never called.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns whatever insertAndReturnIdsList() yields for the given list. The list is passed straight through
      // without checks here.
      List<Long> _result = __insertionAdapterOfCheckinBoardingPass.insertAndReturnIdsList(boardingPassList);
      // Because all inserts share one transaction, a throw on any pass rolls back the whole list.
      // On success there is one row id per pass, in list order.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void persist(List<CheckinBoardingPass> boardingPassList) {
    // Helper.persist runs between beginTransaction() and setTransactionSuccessful(). If it throws, setTransactionSuccessful() is skipped but endTransaction() still runs.
    __db.beginTransaction();
    try {
      // recordPassengers receives this DAO and the list. Any database calls it makes synchronously
      // on this thread run inside the transaction opened above, so they commit only if it returns
      // without throwing.
      BoardingPassRepository.Helper.recordPassengers(this, boardingPassList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the boarding passes matching surname, customer identifier and PNR.
  @Override
  public void recordPassenger(String surname, String uniqueCustomerId, String pnr) {
    // Unlike the other paths, binding happens before the try. A failure while binding therefore
    // skips release of the statement obtained from acquire().
    __db.assertNotSuspendingTransaction();
    // acquire() hands out the shared compiled statement. Until release() below, another caller
    // gets a separate statement instead of this one.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCustomer.acquire();
    // Positions follow the WHERE clause: 1 surname, 2 uniqueCustomerIdentifier, 3 pnr.
    int _argIndex = 1;
    if (surname == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, surname);
    }
    _argIndex = 2;
    if (uniqueCustomerId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uniqueCustomerId);
    }
    _argIndex = 3;
    if (pnr == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pnr);
    }
    // beginTransaction sits inside the outer try, so the statement is still released if opening
    // the transaction throws.
    try {
      __db.beginTransaction();
      try {
        // The count of deleted rows is discarded, so callers cannot tell whether any pass matched.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // The statement is handed back in the outermost finally, so it is released whether executeUpdateDelete()
      // succeeds or throws.
      __preparedStmtOfDeleteByCustomer.release(_stmt);
    }
  }

  @Override
  public Completable saveAsync(List<CheckinBoardingPass> boardingPassList) {
    // Returns the helper's Completable unchanged. No transaction is opened here, so atomicity
    // depends on persistAsync.
    return BoardingPassRepository.Helper.persistAsync(this, boardingPassList);
  }

  /**
   * Returns the shared immutable empty list from Collections; adding to it throws
   * UnsupportedOperationException.
   */
  public static List<Object> emptyList() {
    return Collections.<Object>emptyList();
  }
}
