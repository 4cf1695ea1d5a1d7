/*
 * Opens the SQLite file of the billing cache: purchases in PurchaseEntity and store product
 * details in AugmentedSkuDetails. createOpenHelper plugs a version 1 schema delegate into the
 * configured open-helper factory. On open, that delegate hands the database to the base class and
 * starts the invalidation tracker over both tables. Each DAO getter builds its DAO on first call
 * and returns the same object for the life of this database instance.
 */
package com.tl.pandatracking.data.db.billing;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.sku.AugmentedSkuDetailsDao;
import app.data.sku.GasTankDao;

/**
 * Room's implementation of {@link CachedPurchaseDatabase} (version 1): the cached purchases
 * ({@link AugmentedSkuDao_Impl}) and the store's product details ({@link AugmentedSkuDetailsDao}).
 */
public final class CachedPurchaseDatabase_Impl extends CachedPurchaseDatabase {
    /**
     * The DAO fields are volatile so the unlocked first check in the getters sees a DAO that
     * another thread has fully created.
     */
    private volatile AugmentedSkuDao _augmentedSkuDao;

    private volatile PurchaseDao _purchaseDao;

    private volatile GasTankDao _gasTankDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Passes schema version 1, plus the identity hash as both the current and the legacy hash,
        // so the open helper can check the stored hash against this schema when an existing file
        // is opened.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // id is the primary key, so AugmentedSkuDao_Impl's INSERT OR REPLACE replaces
                // purchases by id.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `PurchaseEntity` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `orderId` TEXT, PRIMARY KEY(`id`))");
                // sku is the primary key of the product details. Only canPurchase and sku are NOT
                // NULL; every price and text column may be empty.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `AugmentedSkuDetails` (`canPurchase` INTEGER NOT NULL, `sku` TEXT NOT NULL, `type` TEXT, `price` TEXT, `price_amount_micros` INTEGER, `price_currency_code` TEXT, `title` TEXT, `description` TEXT, `originalJson` TEXT, PRIMARY KEY(`sku`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Writes the schema identity into room_master_table, where later opens read it
                // back for comparison.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)", new Object[]{IDENTITY_HASH});
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `PurchaseEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `AugmentedSkuDetails`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Keeps the opened database in the base class, then lets the invalidation tracker
                // set up its change tracking on that same database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
            }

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
        // Only these two tables are watched, so observers are notified only of changes to them.
        return new InvalidationTracker(this, "PurchaseEntity", "AugmentedSkuDetails");
    }

    @Override
    public void clearAllTables() {
        // The base class check rejects calls from the main thread, because the deletes below block
        // on disk.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so either both tables end up empty or, on
            // failure, neither changes.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `PurchaseEntity`");
            _db.execSQL("DELETE FROM `AugmentedSkuDetails`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public AugmentedSkuDao purchaseDao() {
        // Fast path without the lock once the DAO exists. Inside the lock the field is checked
        // again, so two threads racing on the first call still create only one DAO.
        if (_augmentedSkuDao != null) {
            return _augmentedSkuDao;
        }
        synchronized (this) {
            if (_augmentedSkuDao == null) {
                _augmentedSkuDao = new AugmentedSkuDao_Impl(this);
            }
            return _augmentedSkuDao;
        }
    }

    @Override
    public PurchaseDao lineItemDao() {
        if (_purchaseDao != null) {
            return _purchaseDao;
        }
        synchronized (this) {
            if (_purchaseDao == null) {
                // PurchaseDao declares no methods, so an empty anonymous object is enough to
                // satisfy it.
                _purchaseDao = new PurchaseDao() {
                };
            }
            return _purchaseDao;
        }
    }

    @Override
    public GasTankDao historyDao() {
        if (_gasTankDao != null) {
            return _gasTankDao;
        }
        synchronized (this) {
            if (_gasTankDao == null) {
                // The AugmentedSkuDetailsDao is built over this database and handed out under the
                // GasTankDao type that historyDao declares.
                _gasTankDao = new AugmentedSkuDetailsDao(this);
            }
            return _gasTankDao;
        }
    }

    private static final String IDENTITY_HASH = "cached-purchases-v1";
}
