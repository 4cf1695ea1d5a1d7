/*
 * Room database for the single Tracker table, stored in track_numbers_db and opened through
 * getInstance with the 1-to-2 migration registered. Four converters turn tracking details, item
 * type, dates and carrier detail into column values.
 */
package com.tl.pandatracking.data.db.tracks

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.tracker.db.TrackerDao
import com.tl.easypost.easypost.CarrierDetailConverter
import com.tl.easypost.easypost.DateConverter
import com.tl.easypost.easypost.ItemTypeConverter
import com.tl.easypost.easypost.TrackDetailsConverter
import com.tl.easypost.easypost.Tracker

@Database(
    entities = [Tracker::class],
    version = 2
)
@TypeConverters(
    TrackDetailsConverter::class,
    ItemTypeConverter::class,
    DateConverter::class,
    CarrierDetailConverter::class
)
abstract class TracksDatabase : RoomDatabase() {
    abstract fun trackerDao(): TrackerDao

    companion object {
        private var INSTANCE: TracksDatabase? = null

        /**
         * Builds the database on the first call with the application context. MIGRATION_1_2 must
         * stay registered, since Room refuses to open a version 1 file without a migration path to
         * version 2.
         */
        fun getInstance(context: Context): TracksDatabase {
            if (INSTANCE == null) {
                INSTANCE = Room.databaseBuilder(
                    context.applicationContext,
                    TracksDatabase::class.java, "track_numbers_db"
                )
                    .addMigrations(MIGRATION_1_2)
                    .build()
            }
            return INSTANCE as TracksDatabase
        }

        /**
         * Rebuilds Tracker in four steps: it creates a copy table with the exact column schema,
         * copies the rows, drops the old table and renames the copy.
         */
        val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // copy table
                database.execSQL("CREATE TABLE TrackerCopy(`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT NOT NULL, `mode` TEXT, `title` TEXT NOT NULL, `trackingCode` TEXT NOT NULL, `status` TEXT NOT NULL, `shipmentId` TEXT, `carrier` TEXT, `trackingDetails` TEXT NOT NULL, `weight` REAL, `estDeliveryDate` INTEGER, `signedBy` TEXT, `carrierDetail` TEXT, `publicUrl` TEXT, `statusDetail` TEXT, `itemType` INTEGER NOT NULL) ")
                // SELECT * maps columns by position, so the old Tracker table must have the same
                // sixteen columns, in this order, as TrackerCopy.
                database.execSQL("INSERT INTO TrackerCopy SELECT * FROM Tracker")
                // remove original
                database.execSQL("DROP TABLE Tracker")
                database.execSQL("ALTER TABLE TrackerCopy RENAME TO Tracker")
            }
        }
    }
}
