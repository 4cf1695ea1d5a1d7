/*
 * Room database holding the cached billing tables (purchases, line items, history, account info,
 * gas tank and augmented SKU details) with the PurchaseConverters type converters. It is handed
 * out as one lazily built instance through getInstance.
 */
package com.tl.pandatracking.data.db.billing

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.data.sku.AugmentedSkuDetails
import app.data.sku.GasTankDao

@Database(
    entities = [
        PurchaseEntity::class,
        LineItemEntity::class,
        HistoryEntity::class,
        AccountInfo::class,
        GasTankEntity::class,
        AugmentedSkuDetails::class
    ],
    version = 1,
    exportSchema = false
)
@TypeConverters(PurchaseConverters::class)
abstract class CachedPurchaseDatabase : RoomDatabase() {
    abstract fun purchaseDao(): AugmentedSkuDao
    abstract fun lineItemDao(): PurchaseDao
    abstract fun historyDao(): GasTankDao

    companion object {
        @Volatile
        private var INSTANCE: CachedPurchaseDatabase? = null

        /**
         * Builds the database on the first call using the application context, so the instance
         * does not hold on to a caller's activity; later calls return the stored one.
         */
        fun getInstance(context: Context): CachedPurchaseDatabase {
            if (INSTANCE == null) {
                INSTANCE = Room.databaseBuilder(
                    context.applicationContext,
                    CachedPurchaseDatabase::class.java, "cached_purchase_db"
                ).build()
            }
            return INSTANCE as CachedPurchaseDatabase
        }
    }
}
