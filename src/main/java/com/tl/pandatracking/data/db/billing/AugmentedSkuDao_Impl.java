/*
 * Reads and writes the cached purchases in the PurchaseEntity table over one shared RoomDatabase.
 * The constructor builds two statement adapters once: one for insert-or-replace and one for delete
 * by id. Each write runs its adapter inside its own transaction. Reads run a plain query and build
 * each entity column by column. Every call runs synchronously on the caller's thread.
 */
package com.tl.pandatracking.data.db.billing;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Room's implementation of {@link AugmentedSkuDao} over the PurchaseEntity table.
 */
public final class AugmentedSkuDao_Impl implements AugmentedSkuDao {
    private final RoomDatabase __db;

    /**
     * Binds id, type and orderId in that order. INSERT OR REPLACE means a second insert with the
     * same id overwrites the cached row instead of failing on the primary key.
     */
    private final EntityInsertionAdapter<PurchaseEntity> __insertionAdapterOfPurchaseEntity;

    private final EntityDeletionOrUpdateAdapter<PurchaseEntity> __deletionAdapterOfPurchaseEntity;

    public AugmentedSkuDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPurchaseEntity = new EntityInsertionAdapter<PurchaseEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `PurchaseEntity`(`id`,`type`,`orderId`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PurchaseEntity value) {
                // id and type are bound without a null check, which matches their non-null Kotlin
                // types and the NOT NULL columns they fill.
                stmt.bindString(1, value.getId());
                stmt.bindString(2, value.getType());
                // orderId is nullable, so a missing order id is stored as SQL NULL instead of
                // going through bindString.
                if (value.getOrderId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getOrderId());
                }
            }
        };
        // Matches on the primary key alone, so the passed entity's type and orderId are ignored
        // and any entity with the same id removes the row.
        this.__deletionAdapterOfPurchaseEntity = new EntityDeletionOrUpdateAdapter<PurchaseEntity>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `PurchaseEntity` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PurchaseEntity value) {
                stmt.bindString(1, value.getId());
            }
        };
    }

    @Override
    public void insert(PurchaseEntity purchase) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfPurchaseEntity.insert(purchase);
            // Marking success before endTransaction commits the write. If the adapter throws, this
            // step is skipped and endTransaction in the finally block rolls back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(PurchaseEntity purchase) {
        __db.beginTransaction();
        try {
            __deletionAdapterOfPurchaseEntity.handle(purchase);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<PurchaseEntity> getPurchases() {
        // The query takes no arguments and has no ORDER BY, so rows come back in whatever order
        // SQLite returns them.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM PurchaseEntity", 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up once by name before the loop. getColumnIndexOrThrow
            // throws if the table lacks one of the three columns.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("orderId");
            // The list is sized from the cursor's row count. An empty table yields an empty list,
            // not null.
            final List<PurchaseEntity> _result = new ArrayList<PurchaseEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(new PurchaseEntity(_cursor.getString(_cursorIndexOfId),
                        _cursor.getString(_cursorIndexOfType), _cursor.getString(_cursorIndexOfOrderId)));
            }
            return _result;
        } finally {
            // Closes the cursor and returns the pooled query statement even when building an
            // entity throws.
            _cursor.close();
            _statement.release();
        }
    }
}
