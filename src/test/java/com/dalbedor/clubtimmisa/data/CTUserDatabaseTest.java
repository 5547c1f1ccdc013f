/*
 * Opens the real user database through DatabaseModule and drives each DAO through small io helpers
 * that subscribe on the io scheduler and block for the result. The getters' names do not match the
 * DAO types they return, so each test states the type it uses. The migration test first writes a
 * version-1 file with plain SQLiteDatabase, then opens it through Room so the migrations run.
 */
package com.dalbedor.clubtimmisa.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.EmptyResultSetException;

import app.checkin.BoardingPassRepository;
import app.checkin.PushBoardingPassDao;
import app.checkin.TravelDao;
import app.checkin.UserDao;
import app.di.DatabaseModule;

import com.dalbedor.clubtimmisa.model.checkin.entity.CheckinBoardingPass;
import com.dalbedor.clubtimmisa.model.travels.Airport;
import com.dalbedor.clubtimmisa.model.travels.Travel;
import com.dalbedor.clubtimmisa.model.user.User;
import com.dalbedor.clubtimmisa.service.push.PushMessage;
import com.dalbedor.clubtimmisa.service.push.PushMessage.MessageType;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The user database as the app opens it (DatabaseModule: file "user_database", version 7), its
 * four DAOs, and the upgrade from a version-1 file. Room refuses database work on the main thread,
 * so every call runs on the io scheduler.
 */
@RunWith(RobolectricTestRunner.class)
public class CTUserDatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private CTUserDatabase db;

    /**
     * open() assigns db, so this closes the connection each test opened. db stays null if a test
     * failed before opening.
     */
    @After
    public void close() {
        if (db != null) {
            db.close();
        }
    }

    private CTUserDatabase open() {
        // Called once per test; the field is kept so close() can release it.
        db = DatabaseModule.INSTANCE.provideDatabase(context);
        // Room finds the hand-expanded implementation by its name.
        assertTrue(db instanceof CTUserDatabase_Impl);
        return db;
    }

    /**
     * The three io overloads cover a plain Callable for synchronous DAO calls, a Single for
     * queries and a Completable for writes. Each blocks the test thread, and blockingGet or
     * blockingAwait rethrows any error.
     */
    private static <T> T io(Callable<T> work) {
        return Single.fromCallable(work).subscribeOn(Schedulers.io()).blockingGet();
    }

    private static <T> T io(Single<T> single) {
        return single.subscribeOn(Schedulers.io()).blockingGet();
    }

    private static void io(Completable completable) {
        completable.subscribeOn(Schedulers.io()).blockingAwait();
    }

    /**
     * ignoreElement turns the Single into a Completable, whose blockingGet returns the error, or
     * null on success, instead of throwing it.
     */
    private static Throwable error(Single<?> single) {
        return single.subscribeOn(Schedulers.io()).ignoreElement().blockingGet();
    }

    /**
     * The travel departs at 10:00 on the given day and arrives 3 hours later. The day also forms
     * the flight number, so day 5 gives "GL5".
     */
    private static Travel travel(String id, int day, List<Travel> stopovers) {
        LocalDateTime departure = new LocalDateTime(2026, 3, day, 10, 0);
        return new Travel(id, departure.plusHours(3), null, departure, null, "ABC123", null, "Hansen",
                null, true, null, "GL" + day, "Air Greenland", 180, null,
                new Airport("CPH", "Copenhagen"), new Airport("GOH", "Nuuk"), stopovers, false);
    }

    /**
     * Every pass is for the same passenger and flight, so two passes differ only in seat.
     */
    private static CheckinBoardingPass pass(String seat) {
        DateTime departure = new DateTime(2026, 3, 1, 10, 0);
        return new CheckinBoardingPass(0, "MR", "Hansen", "Ole", "ABC123", "UCI1", "M1HANSEN/OLE", "GL",
                null, "GL781", "CPH", "GOH", new LocalDate(2026, 3, 1), new LocalTime(10, 0), "Y", "Y", "001",
                null, null, null, null, seat,
                new CheckinBoardingPass.JourneyInfo("GL781", departure, departure.plusHours(5), "Copenhagen", "Nuuk"));
    }

    @Test
    public void travelsAreReadBackWithTheirStopoversAndDeletedWithThem() {
        TravelDao dao = open().getUserDao();
        Travel later = travel("T2", 5, null);
        // "later" is listed first, so the order read back comes from departure dates and not
        // insertion. T1 carries one stopover, S1.
        Travel first = travel("T1", 1, Collections.singletonList(travel("S1", 2, null)));
        io(() -> { dao.updateTravels(Arrays.asList(later, first)); return true; });

        List<Travel> travels = io(dao.loadTravels());
        // Stopovers are not listed on their own; top-level travels come by departure date.
        assertEquals(2, travels.size());
        assertEquals("T1", travels.get(0).getId());
        assertEquals("S1", travels.get(0).getStopovers().get(0).getId());
        assertTrue(travels.get(0).getStopovers().get(0).isStopOver());
        assertTrue(travels.get(1).getStopovers().isEmpty());
        assertEquals("Nuuk", travels.get(0).getDestinationAirport().getName());
        assertEquals(new LocalDateTime(2026, 3, 1, 10, 0), travels.get(0).getDepartureDate());

        io(dao.deleteAll());
        assertTrue(io(dao.loadTravels()).isEmpty());
        // The link table is counted with a raw query to show that deleteAll clears it too. The
        // query goes through io because of Room's main-thread check.
        assertEquals(0, (int) io(() -> count("TravelStopover")));
    }

    private int count(String table) {
        // The cursor is closed in finally even when moveToFirst or getInt throws.
        android.database.Cursor c = db.query("SELECT COUNT(*) FROM " + table, null);
        try {
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            c.close();
        }
    }

    @Test
    public void userIsStoredReadAndDeleted() {
        // getTravelInfoDao returns the UserDao.
        UserDao dao = open().getTravelInfoDao();
        io(dao.insertUser(new User(7, "Ole", "Hansen", "ole@example.org", "tok")));

        // The cast is needed because io returns the Single's element type as declared.
        User user = (User) io(dao.observeUser());
        assertEquals(7, user.getId());
        assertEquals("ole@example.org", user.getEmail());

        io(dao.deleteAllUsers());
        // Once the user is deleted, the query errors with EmptyResultSetException rather than
        // emitting null.
        assertTrue(error(dao.observeUser()) instanceof EmptyResultSetException);
    }

    @Test
    public void savingAPassengersPassesReplacesTheirEarlierOnes() {
        // getTravelDao returns the BoardingPassRepository; the second save for the same passenger
        // leaves only the 14C pass.
        BoardingPassRepository dao = open().getTravelDao();
        io(dao.saveAsync(Collections.singletonList(pass("12A"))));
        io(dao.saveAsync(Collections.singletonList(pass("14C"))));

        List<CheckinBoardingPass> passes = io(dao.getProvider());
        assertEquals(1, passes.size());
        assertEquals("14C", passes.get(0).getSeat());
        assertEquals(new LocalTime(10, 0), passes.get(0).getDepartureTime());
        assertEquals("Nuuk", passes.get(0).getJourneyInfo().getDestinationName());
    }

    @Test
    public void messagesAreFoundByIdAndTypeAndDeleted() {
        PushBoardingPassDao dao = open().getMessageDao();
        Single<List<PushMessage>> all = dao.loadAllPushed();
        assertTrue(io(all).isEmpty());

        // savePush returns the new row id as a Long. It is unboxed and narrowed to the int that
        // loadPushesById and deletePushById take.
        int flight = (int) (long) io(dao.savePush(new PushMessage(MessageType.values()[0], "Delay", "GL781 is late")));
        io(dao.savePush(new PushMessage(MessageType.values()[1], "Check-in", "Check-in is open")));
        // The same Single runs its query again on each subscription and sees the new rows.
        assertEquals(2, io(all).size());
        assertEquals("Delay", io(dao.loadPushesById(flight)).getTitle());
        // Only the second message has type values()[1].
        assertEquals(1, io(dao.loadPushesByType(MessageType.values()[1])).size());

        io(dao.deletePushById(flight));
        // A deleted id errors as an empty result, like a missing user.
        assertTrue(error(dao.loadPushesById(flight)) instanceof EmptyResultSetException);
        io(dao.deletePushesByType(MessageType.values()[1]));
        // Deleting by type removes the last message, so the reused Single now finds nothing.
        assertTrue(io(all).isEmpty());
    }

    @Test
    public void versionOneDatabaseIsMigratedToSevenKeepingItsTravels() {
        // Version-1 schema: Travel without the columns migrations 1->2, 3->4 and 5->6 add, the
        // stopover links, and the two check-in tables that the 6->7 step drops.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("user_database"), null);
        old.execSQL("CREATE TABLE `Travel` (`id` TEXT NOT NULL, `arrivalDate` INTEGER NOT NULL, `departureDate` INTEGER NOT NULL, `pnr` TEXT, `reservationDate` INTEGER, `canCheckIn` INTEGER, `canEdit` INTEGER, `flightNo` TEXT, `airline` TEXT, `travelTime` INTEGER, `isStopOver` INTEGER NOT NULL, `origin_iata` TEXT, `origin_name` TEXT, `destination_iata` TEXT, `destination_name` TEXT, PRIMARY KEY(`id`))");
        old.execSQL("CREATE TABLE `TravelStopover` (`travelId` TEXT NOT NULL, `stopoverId` TEXT NOT NULL, PRIMARY KEY(`travelId`, `stopoverId`), FOREIGN KEY(`travelId`) REFERENCES `Travel`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`stopoverId`) REFERENCES `Travel`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        old.execSQL("CREATE INDEX `index_TravelStopover_stopoverId` ON `TravelStopover` (`stopoverId`)");
        old.execSQL("CREATE TABLE `CheckinBoardingPass` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `barcode` TEXT NOT NULL)");
        old.execSQL("CREATE TABLE `CheckinBoardingPassSegment` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `passId` INTEGER NOT NULL)");
        // Dates are stored as epoch milliseconds in the default time zone. Arrival is 3,600,000
        // ms, one hour, after departure.
        long departure = new LocalDateTime(2026, 3, 1, 10, 0).toDateTime().getMillis();
        old.execSQL("INSERT INTO Travel (id, arrivalDate, departureDate, pnr, flightNo, isStopOver, destination_iata, destination_name) VALUES (?, ?, ?, ?, ?, 0, ?, ?)",
                new Object[] {"OLD1", departure + 3_600_000L, departure, "XYZ789", "GL782", "GOH", "Nuuk"});
        // setVersion writes SQLite's user_version, which Room reads to pick the migrations from 1
        // up.
        old.setVersion(1);
        old.close();

        CTUserDatabase migrated = open();
        List<Travel> travels = io(migrated.getUserDao().loadTravels());
        assertEquals(1, travels.size());
        assertEquals("XYZ789", travels.get(0).getPnr());
        assertEquals(new LocalDateTime(2026, 3, 1, 10, 0), travels.get(0).getDepartureDate());
        // travelClass comes from a column a migration added, so the old row reads it as null.
        assertNull(travels.get(0).getTravelClass());
        // The version is read inside io, since the open helper reaches the database file.
        assertEquals(7, (int) io(() -> migrated.getOpenHelper().getReadableDatabase().getVersion()));
        // The tables added by the migrations are usable.
        io(migrated.getTravelDao().saveAsync(Collections.singletonList(pass("1A"))));
        io(migrated.getMessageDao().savePush(new PushMessage(MessageType.values()[0], "t", "b")));
        assertEquals(1, io(migrated.getTravelDao().getProvider()).size());
    }
}
