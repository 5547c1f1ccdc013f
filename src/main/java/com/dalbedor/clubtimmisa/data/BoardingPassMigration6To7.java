/*
 * Moves a version-6 database to version 7. It drops both check-in tables along with their rows,
 * creates an empty BoardingPass table, and then passes the database to a post-migrate hook.
 */
package com.dalbedor.clubtimmisa.data;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

// Schema 6 -> 7: replaces the old check-in tables with the BoardingPass table.
final class BoardingPassMigration6To7 extends Migration
{
    /**
     * The hook that migrate calls once the new table exists; what it does is defined in
     * CTUserDatabase.DatabaseCallback.
     */
    private final AutoMigrationSpec schemaHelper = new CTUserDatabase.DatabaseCallback();

    public BoardingPassMigration6To7() {
        // Makes this step apply only to the upgrade from version 6 to version 7.
        super(6, 7);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // These drops have no IF EXISTS, so if either table is missing, execSQL throws and the
        // upgrade stops.
        database.execSQL("DROP TABLE `CheckinBoardingPass`");
        database.execSQL("DROP TABLE `CheckinBoardingPassSegment`");
        // This statement must match the BoardingPass statement and the expected BoardingPass
        // columns in CTUserDatabase_Impl, or the schema check that follows the migration fails.
        database.execSQL("CREATE TABLE IF NOT EXISTS `BoardingPass` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `surname` TEXT NOT NULL, `givenName` TEXT NOT NULL, `pnr` TEXT NOT NULL, `uniqueCustomerIdentifier` TEXT NOT NULL, `barcode` TEXT NOT NULL, `operatingCarrier` TEXT NOT NULL, `marketingCarrier` TEXT, `flightNumber` TEXT NOT NULL, `departureStation` TEXT NOT NULL, `arrivalStation` TEXT NOT NULL, `departureDate` INTEGER NOT NULL, `departureTime` INTEGER NOT NULL, `cabinClass` TEXT NOT NULL, `bookingClass` TEXT NOT NULL, `sequenceNumber` TEXT NOT NULL, `boardingZone` TEXT, `boardingTime` INTEGER, `boardingGate` TEXT, `departureTerminal` TEXT, `seat` TEXT, `journey_flight` TEXT NOT NULL, `journey_scheduledDeparture` INTEGER NOT NULL, `journey_scheduledArrival` INTEGER NOT NULL, `journey_originName` TEXT NOT NULL, `journey_destinationName` TEXT NOT NULL)");
        schemaHelper.onPostMigrate(database);
    }

}
