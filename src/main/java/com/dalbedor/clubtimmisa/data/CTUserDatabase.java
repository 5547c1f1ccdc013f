/*
 * A Room database that declares four abstract DAO getters for Room to implement. It also holds a
 * static list of hand-written migrations that take the schema from version 1 to version 6. Each
 * Migration runs the SQL for one version step. Room chains them in order when opening an older
 * file, so a version-3 database runs the 3→4, 4→5 and 5→6 steps. The Companion returns the same
 * array for callers that use Kotlin-style access.
 */
package com.dalbedor.clubtimmisa.data;

import app.checkin.BoardingPassRepository;
import app.checkin.PushBoardingPassDao;
import app.checkin.TravelDao;
import app.checkin.UserDao;

import androidx.room.RoomDatabase;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class CTUserDatabase extends RoomDatabase {
    public static final Companion companion = new Companion(null);
    /**
     * Each step must leave the schema exactly as Room expects for its target version; otherwise
     * Room's schema validation fails when the database opens.
     */
    private static final Migration[] migrations = {new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Intrinsics.checkNotNullParameter(database, "db");
            // The new column is nullable TEXT, so existing Travel rows get NULL.
            database.execSQL("ALTER TABLE Travel ADD COLUMN travelClass TEXT");
        }
    }, new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Intrinsics.checkNotNullParameter(database, "db");
            // NOT NULL columns without defaults are allowed here because the table is new and has
            // no rows.
            database.execSQL("CREATE TABLE User (id INTEGER NOT NULL, name TEXT NOT NULL, lastName TEXT NOT NULL, email TEXT NOT NULL, token TEXT, PRIMARY KEY(id))");
        }
    }, new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Intrinsics.checkNotNullParameter(database, "db");
            // Both UTC columns are nullable INTEGERs, so rows saved before version 4 read as NULL.
            database.execSQL("ALTER TABLE Travel ADD COLUMN arrivalDateUTC INTEGER");
            database.execSQL("ALTER TABLE Travel ADD COLUMN departureDateUTC INTEGER");
        }
    }, new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Intrinsics.checkNotNullParameter(database, "db");
            database.execSQL("CREATE TABLE Message (id INTEGER NOT NULL, type INTEGER NOT NULL, title TEXT NOT NULL, body TEXT NOT NULL, PRIMARY KEY(id))");
        }
    }, new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Intrinsics.checkNotNullParameter(database, "db");
            // Nullable TEXT columns, so rows stored before version 6 have NULL for both.
            database.execSQL("ALTER TABLE Travel ADD COLUMN uniqueCustomerIdentifier TEXT");
            database.execSQL("ALTER TABLE Travel ADD COLUMN travelerLastname TEXT");
        }
    }};

    public abstract BoardingPassRepository getTravelDao();

    public abstract PushBoardingPassDao getMessageDao();

    public abstract TravelDao getUserDao();

    public abstract UserDao getTravelInfoDao();

    /**
     * Returns the shared static array itself, so every caller sees the same instance.
     */
    public static final Migration[] getMigrations() {
        return migrations;
    }

    /**
     * Only calls the interface's default onPostMigrate, so it adds no work after an automatic
     * migration.
     */
    public static final class DatabaseCallback implements AutoMigrationSpec {
        @Override
        public void onPostMigrate(SupportSQLiteDatabase database) {
            AutoMigrationSpec.super.onPostMigrate(database);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final Migration[] getMigrations() {
            return CTUserDatabase.getMigrations();
        }

        /**
         * The marker-taking constructor is the one the static field uses to build the single
         * Companion through the private constructor.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
