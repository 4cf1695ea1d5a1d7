/*
 * Opens the tracks database, whose schema at version 2 is a single Tracker table. createOpenHelper
 * plugs the schema delegate into the configured open-helper factory. When the database opens,
 * onOpen hands it to the base class and starts invalidation tracking on Tracker. trackerDao
 * creates the one TrackerDaoImpl lazily. clearAllTables empties the table off the main thread
 * inside a transaction.
 */
package com.tl.pandatracking.data.db.tracks;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.tracker.db.TrackerDao;
import app.tracker.db.TrackerDaoImpl;

/**
 * Room's implementation of {@link TracksDatabase} (version 2): the Tracker table exactly as
 * MIGRATION_1_2 builds it, with {@link TrackerDaoImpl} as its DAO.
 */
@SuppressWarnings("unchecked")
public final class TracksDatabase_Impl extends TracksDatabase {
    private volatile TrackerDao _trackerDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 2. Opening an older file makes the open helper run the registered
        // migrations and then call validateMigration below.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // uid is an autoincrement primary key, so each insert gets a fresh uid. id, title,
                // trackingCode, status, trackingDetails and itemType are NOT NULL; every other
                // column may be null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Tracker` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT NOT NULL, `mode` TEXT, `title` TEXT NOT NULL, `trackingCode` TEXT NOT NULL, `status` TEXT NOT NULL, `shipmentId` TEXT, `carrier` TEXT, `trackingDetails` TEXT NOT NULL, `weight` REAL, `estDeliveryDate` INTEGER, `signedBy` TEXT, `carrierDetail` TEXT, `publicUrl` TEXT, `statusDetail` TEXT, `itemType` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the schema identity that later opens compare against this schema.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)", new Object[]{IDENTITY_HASH});
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Tracker is the only table this schema drops.
                _db.execSQL("DROP TABLE IF EXISTS `Tracker`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Keeps the opened database in the base class before the tracker starts watching
                // it.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
            }

            // The migrated table is the one MIGRATION_1_2 creates, which is the schema above.
            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only Tracker is watched, so observers of track queries hear of changes to that table
        // alone.
        return new InvalidationTracker(this, "Tracker");
    }

    @Override
    public void clearAllTables() {
        // Calling from the main thread fails the base class check, since the delete blocks on
        // disk.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs in a transaction that ends in finally, so an exception rolls it
            // back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `Tracker`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public TrackerDao trackerDao() {
        // The first check runs without the lock; the second, inside it, makes sure racing threads
        // still share one DAO.
        if (_trackerDao != null) {
            return _trackerDao;
        }
        synchronized (this) {
            if (_trackerDao == null) {
                _trackerDao = new TrackerDaoImpl(this);
            }
            return _trackerDao;
        }
    }

    private static final String IDENTITY_HASH = "tracks-v2";
}
