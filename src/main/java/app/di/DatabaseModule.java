/*
 * Builds the app's Room database and hands out its DAOs. provideDatabase creates the database file
 * named user_database with the migrations published by the database class's companion. Each DAO
 * method asks the database instance it is given for one DAO, so the DAOs share whatever database
 * object they receive.
 */
package app.di;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

import app.checkin.BoardingPassRepository;
import app.checkin.PushBoardingPassDao;
import app.checkin.TravelDao;
import app.checkin.UserDao;
import com.dalbedor.clubtimmisa.data.CTUserDatabase;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class DatabaseModule {
    public static final DatabaseModule INSTANCE = new DatabaseModule();

    private DatabaseModule() {
    }

    public final BoardingPassRepository provideFirstDao(CTUserDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");
        // Returns what getTravelDao gives, typed as BoardingPassRepository.
        return database.getTravelDao();
    }

    public final PushBoardingPassDao provideSecondDao(CTUserDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");
        return database.getMessageDao();
    }

    public final TravelDao provideThirdDao(CTUserDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");
        return database.getUserDao();
    }

    public final UserDao provideFourthDao(CTUserDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");
        return database.getTravelInfoDao();
    }

    public final CTUserDatabase provideDatabase(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        RoomDatabase.Builder builderDatabaseBuilder = Room.databaseBuilder(context, CTUserDatabase.class, "user_database");
        CTUserDatabase.Companion companion = CTUserDatabase.companion;
        Migration[] migrations = companion.getMigrations();
        // Arrays.copyOf passes a copy of the migration array to the varargs addMigrations; without
        // a migration covering a version change, Room fails when it opens an older database file.
        return (CTUserDatabase) builderDatabaseBuilder.addMigrations(Arrays.copyOf(migrations, migrations.length)).build();
    }
}
