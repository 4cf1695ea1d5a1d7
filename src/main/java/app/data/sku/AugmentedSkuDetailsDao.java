/*
 * Room data access for the AugmentedSkuDetails table, implementing GasTankDao. Writes go through
 * insert, update and updateCanPurchase, each inside a database transaction; reads are either a
 * blocking single-row lookup by sku or LiveData lists filtered by type 'subs' or 'inapp'. Each
 * LiveData query registers a table invalidation observer on its first compute, so any write to the
 * table makes it run its query again on the database's query executor. Prepared statements come
 * from Room's pools and are released once they are no longer used.
 */
package app.data.sku;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class AugmentedSkuDetailsDao implements GasTankDao{
    public final RoomDatabase database;
    /**
     * Built once per DAO; Room reuses its compiled statement across insert calls.
     */
    public final EntityInsertionAdapter insertionAdapter;
    /**
     * Shared UPDATE statement used by update(); every acquire must be paired with a release so the
     * pooled statement can be reused.
     */
    public final SharedSQLiteStatement updateStatement;

    public AugmentedSkuDetailsDao(RoomDatabase database) {
        this.database = database;
        // bind receives each entity passed to insert and fills the nine placeholders of
        // createQuery, in column order.
        this.insertionAdapter = (EntityInsertionAdapter)(new EntityInsertionAdapter(database) {
            public String createQuery() {
                // OR REPLACE means a row that conflicts with an existing key overwrites that row
                // instead of failing the insert.
                return "INSERT OR REPLACE INTO `AugmentedSkuDetails`(`canPurchase`,`sku`,`type`,`price`,`price_amount_micros`,`price_currency_code`,`title`,`description`,`originalJson`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, Object value) {
                AugmentedSkuDetails details = (AugmentedSkuDetails) value;
                // canPurchase is stored as an integer, true as 1 and false as 0, matching the != 0
                // check used when rows are read back.
                stmt.bindLong(1, (long)((int)(details.canPurchase() ? 1L : 0L)));
                // bindString does not accept null, so each nullable value takes the bindNull
                // branch instead.
                if (details.sku == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, details.sku);
                }

                if (details.type() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, details.type());
                }

                if (details.price == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, details.price);
                }

                if (details.priceAmountMicros == null) {
                    stmt.bindNull(5);
                } else {
                    // priceAmountMicros is a boxed Long and is unboxed only after the null check,
                    // so a missing amount is stored as NULL rather than throwing.
                    stmt.bindLong(5, details.priceAmountMicros);
                }

                if (details.priceCurrencyCode == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, details.priceCurrencyCode);
                }

                if (details.title() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, details.title());
                }

                if (details.description() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, details.description());
                }

                if (details.originalJson == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, details.originalJson);
                }

            }
        });
        this.updateStatement = (SharedSQLiteStatement)(new SharedSQLiteStatement(database) {
            public String createQuery() {
                // Placeholder 1 is the new flag as 0 or 1 and placeholder 2 is the sku; rows with
                // another sku are untouched, and a null sku matches no row because = NULL is never
                // true in SQL.
                return "UPDATE AugmentedSkuDetails SET canPurchase = ? WHERE sku = ?";
            }
        });
    }

    public void insert(AugmentedSkuDetails sku) {
        // setTransactionSuccessful is reached only if insert did not throw, and endTransaction in
        // finally then commits, or rolls back on failure.
        this.database.beginTransaction();

        try {
            this.insertionAdapter.insert(sku);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    public LiveData<List<AugmentedSkuDetails>> getSubsDetails() {
        // The statement has no bind arguments and is acquired once, then reused for every
        // recompute of the returned LiveData.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM AugmentedSkuDetails WHERE type = 'subs'", 0);
        return (new ComputableLiveData(this.database.getQueryExecutor()) {
            public InvalidationTracker.Observer observer;

            public List compute() {
                // The observer is created lazily on the first compute and held in this field;
                // addWeakObserver keeps only a weak reference, so this strong field keeps it alive
                // as long as the LiveData.
                if (this.observer == null) {
                    this.observer = (InvalidationTracker.Observer)(new SubsInvalidationObserver(this, "AugmentedSkuDetails"));
                    InvalidationTracker tracker = AugmentedSkuDetailsDao.this.database.getInvalidationTracker();
                    InvalidationTracker.Observer currentObserver = this.observer;
                    tracker.addWeakObserver(currentObserver);
                }

                // Runs on the query executor thread; the cursor is closed in finally even if a
                // column lookup throws.
                Cursor _cursor = AugmentedSkuDetailsDao.this.database.query(_statement);

                List list;
                try {
                    // getColumnIndexOrThrow throws IllegalArgumentException if a column is
                    // missing, so renaming any of these columns breaks this read.
                    int _cursorIndexOfCanPurchase = _cursor.getColumnIndexOrThrow("canPurchase");
                    int _cursorIndexOfSku = _cursor.getColumnIndexOrThrow("sku");
                    int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
                    int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
                    int _cursorIndexOfPriceAmountMicros = _cursor.getColumnIndexOrThrow("price_amount_micros");
                    int _cursorIndexOfPriceCurrencyCode = _cursor.getColumnIndexOrThrow("price_currency_code");
                    int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
                    int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
                    int _cursorIndexOfOriginalJson = _cursor.getColumnIndexOrThrow("originalJson");
                    // Sized from the row count; an empty result yields an empty list, never null.
                    List _result = (List)(new ArrayList(_cursor.getCount()));

                    while(_cursor.moveToNext()) {
                        // Reads back the 0 or 1 written by bind; any non-zero value counts as
                        // true.
                        boolean canPurchase = _cursor.getInt(_cursorIndexOfCanPurchase) != 0;
                        String sku = _cursor.getString(_cursorIndexOfSku);
                        String type = _cursor.getString(_cursorIndexOfType);
                        String price = _cursor.getString(_cursorIndexOfPrice);
                        Long priceAmountMicros;
                        // A NULL amount stays null instead of being read with getLong, which could
                        // turn it into 0 and make it look like a zero price.
                        if (_cursor.isNull(_cursorIndexOfPriceAmountMicros)) {
                            priceAmountMicros = null;
                        } else {
                            priceAmountMicros = _cursor.getLong(_cursorIndexOfPriceAmountMicros);
                        }

                        // Arguments are positional in the constructor's order, which matches the
                        // column order of the insert query.
                        AugmentedSkuDetails details = new AugmentedSkuDetails(canPurchase, sku, type, price, priceAmountMicros, _cursor.getString(_cursorIndexOfPriceCurrencyCode), _cursor.getString(_cursorIndexOfTitle), _cursor.getString(_cursorIndexOfDescription), _cursor.getString(_cursorIndexOfOriginalJson));
                        _result.add(details);
                    }

                    list = _result;
                } finally {
                    _cursor.close();
                }

                return list;
            }

            // Returns the statement to Room's pool only when this LiveData's computer is garbage
            // collected.
            public void finalize() {
                _statement.release();
            }
        }).getLiveData();
    }

    /**
     * Delegates to the GasTankDao default implementation inside an outer transaction; Room
     * transactions nest, so any writes that implementation makes through this DAO commit or roll
     * back together.
     */
    public void updateCanPurchase(String sku, boolean canPurchase) {
        this.database.beginTransaction();

        try {
            GasTankDao.DefaultImpls.updateCanPurchase(this, sku, canPurchase);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    public void update(String sku, boolean canPurchase) {
        // The pooled statement is acquired before the transaction and released in finally after
        // endTransaction, so it returns to the pool whether the update succeeds or throws.
        final SupportSQLiteStatement _stmt = this.updateStatement.acquire();
        this.database.beginTransaction();

        try {
            _stmt.bindLong(1, canPurchase ? 1L : 0L);
            if (sku == null) {
                _stmt.bindNull(2);
            } else {
                _stmt.bindString(2, sku);
            }

            // The affected row count is discarded; a sku with no matching row is not treated as an
            // error.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateStatement.release(_stmt);
        }

    }

    public LiveData<List<AugmentedSkuDetails>> getInAppDetails() {
        // Works like getSubsDetails but filters on type 'inapp'; each call builds a separate
        // LiveData with its own statement and observer.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM AugmentedSkuDetails WHERE type = 'inapp'", 0);
        LiveData<List<AugmentedSkuDetails>> liveData = (new ComputableLiveData(this.database.getQueryExecutor()) {
            public InvalidationTracker.Observer observer;

            public List compute() {
                if (this.observer == null) {
                    this.observer = (InvalidationTracker.Observer)(new InAppInvalidationObserver(this, "AugmentedSkuDetails"));
                    InvalidationTracker tracker = AugmentedSkuDetailsDao.this.database.getInvalidationTracker();
                    InvalidationTracker.Observer currentObserver = this.observer;
                    tracker.addWeakObserver(currentObserver);
                }

                Cursor _cursor = AugmentedSkuDetailsDao.this.database.query(_statement);

                List list;
                try {
                    int _cursorIndexOfCanPurchase = _cursor.getColumnIndexOrThrow("canPurchase");
                    int _cursorIndexOfSku = _cursor.getColumnIndexOrThrow("sku");
                    int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
                    int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
                    int _cursorIndexOfPriceAmountMicros = _cursor.getColumnIndexOrThrow("price_amount_micros");
                    int _cursorIndexOfPriceCurrencyCode = _cursor.getColumnIndexOrThrow("price_currency_code");
                    int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
                    int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
                    int _cursorIndexOfOriginalJson = _cursor.getColumnIndexOrThrow("originalJson");
                    List _result = (List)(new ArrayList(_cursor.getCount()));

                    while(_cursor.moveToNext()) {
                        boolean canPurchase = _cursor.getInt(_cursorIndexOfCanPurchase) != 0;
                        String sku = _cursor.getString(_cursorIndexOfSku);
                        String type = _cursor.getString(_cursorIndexOfType);
                        String price = _cursor.getString(_cursorIndexOfPrice);
                        Long priceAmountMicros;
                        if (_cursor.isNull(_cursorIndexOfPriceAmountMicros)) {
                            priceAmountMicros = null;
                        } else {
                            priceAmountMicros = _cursor.getLong(_cursorIndexOfPriceAmountMicros);
                        }

                        AugmentedSkuDetails details = new AugmentedSkuDetails(canPurchase, sku, type, price, priceAmountMicros, _cursor.getString(_cursorIndexOfPriceCurrencyCode), _cursor.getString(_cursorIndexOfTitle), _cursor.getString(_cursorIndexOfDescription), _cursor.getString(_cursorIndexOfOriginalJson));
                        _result.add(details);
                    }

                    list = _result;
                } finally {
                    _cursor.close();
                }

                return list;
            }

            public void finalize() {
                _statement.release();
            }
        }).getLiveData();
        return liveData;
    }

    /**
     * Blocking lookup on the calling thread that returns the matching row, or null when no row has
     * this sku.
     */
    public AugmentedSkuDetails getDetailsBySku(String sku) {
        AugmentedSkuDetails details = null;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM AugmentedSkuDetails WHERE sku = ?", 1);
        // A null sku is bound as NULL, and since sku = NULL is never true, the method then returns
        // null.
        if (sku == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, sku);
        }

        Cursor _result = this.database.query(_statement);

        try {
            int _cursorIndexOfCanPurchase = _result.getColumnIndexOrThrow("canPurchase");
            int _cursorIndexOfSku = _result.getColumnIndexOrThrow("sku");
            int _cursorIndexOfType = _result.getColumnIndexOrThrow("type");
            int _cursorIndexOfPrice = _result.getColumnIndexOrThrow("price");
            int _cursorIndexOfPriceAmountMicros = _result.getColumnIndexOrThrow("price_amount_micros");
            int _cursorIndexOfPriceCurrencyCode = _result.getColumnIndexOrThrow("price_currency_code");
            int _cursorIndexOfTitle = _result.getColumnIndexOrThrow("title");
            int _cursorIndexOfDescription = _result.getColumnIndexOrThrow("description");
            int _cursorIndexOfOriginalJson = _result.getColumnIndexOrThrow("originalJson");
            // Only the first row is read; moveToFirst returns false for an empty result, which
            // leaves details null.
            if (_result.moveToFirst()) {
                boolean canPurchase = _result.getInt(_cursorIndexOfCanPurchase) != 0;
                String foundSku = _result.getString(_cursorIndexOfSku);
                String type = _result.getString(_cursorIndexOfType);
                String price = _result.getString(_cursorIndexOfPrice);
                Long priceAmountMicros;
                if (_result.isNull(_cursorIndexOfPriceAmountMicros)) {
                    priceAmountMicros = null;
                } else {
                    priceAmountMicros = _result.getLong(_cursorIndexOfPriceAmountMicros);
                }

                details = new AugmentedSkuDetails(canPurchase, foundSku, type, price, priceAmountMicros, _result.getString(_cursorIndexOfPriceCurrencyCode), _result.getString(_cursorIndexOfTitle), _result.getString(_cursorIndexOfDescription), _result.getString(_cursorIndexOfOriginalJson));
            }

            AugmentedSkuDetails found = details;
            return found;
        } finally {
            // This statement was acquired for a single query, so it goes back to the pool right
            // after the cursor is closed.
            _result.close();
            _statement.release();
        }
    }
}
