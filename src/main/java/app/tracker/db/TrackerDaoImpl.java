/*
 * Stores Tracker objects in the Tracker SQLite table through Room and reads them back. It offers
 * insert-or-replace, delete by uid, a title update by id, a one-shot read of every row, and two
 * observable reads that re-run when the table changes. Each write runs inside its own database
 * transaction. Each read walks a cursor column by column and rebuilds stored strings, longs and
 * ints into tracking details, carrier detail, dates and item types, using the same four converter
 * instances that the insert binding uses. The observable list registers a TrackerTableObserver on
 * its first computation, so later changes to the table trigger a recompute.
 */
package app.tracker.db;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tl.easypost.easypost.CarrierDetail;
import com.tl.easypost.easypost.CarrierDetailConverter;
import com.tl.easypost.easypost.DateConverter;
import com.tl.easypost.easypost.ItemType;
import com.tl.easypost.easypost.ItemTypeConverter;
import com.tl.easypost.easypost.TrackDetailsConverter;
import com.tl.easypost.easypost.Tracker;
import com.tl.easypost.easypost.TrackingDetail;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;

/**
 * The adapter fields are declared with raw types, so calls such as insert(tracker) and
 * handle(tracker) are unchecked; this annotation silences those warnings.
 */
@SuppressWarnings("unchecked")
public final class TrackerDaoImpl implements TrackerDao {
    /**
     * Every adapter, shared statement, query and transaction in this class runs against this one
     * database.
     */
    public final RoomDatabase database;

    /**
     * Built once in the constructor. It holds the insert SQL and the rule that binds a Tracker's
     * sixteen fields to it.
     */
    public final EntityInsertionAdapter insertionAdapter;

    /**
     * Turns the List<TrackingDetail> into the single string stored in the trackingDetails column
     * and back. The insert binding and all three read paths use this one instance, so the write
     * and read formats stay paired.
     */
    public final TrackDetailsConverter trackDetailsConverter = new TrackDetailsConverter();

    /**
     * Turns a Date into the Long stored in estDeliveryDate and back. A null result from toLong is
     * written as SQL NULL.
     */
    public final DateConverter dateConverter = new DateConverter();

    /**
     * Turns a CarrierDetail into the string held in the carrierDetail column and back.
     */
    public final CarrierDetailConverter carrierDetailConverter = new CarrierDetailConverter();

    /**
     * Maps ItemType to the integer in the itemType column and back. The insert binds its result
     * with bindLong and no null branch, so every ItemType a Tracker can carry must map to a
     * number.
     */
    public final ItemTypeConverter itemTypeConverter = new ItemTypeConverter();

    /**
     * Deletes by uid only. The other fields of the Tracker passed to deleteTracker play no part in
     * choosing the row.
     */
    public final EntityDeletionOrUpdateAdapter deletionAdapter;

    /**
     * One reusable UPDATE statement shared across calls to updateTitle. Each call must acquire it
     * and release it again, which updateTitle does in its finally block.
     */
    public final SharedSQLiteStatement updateTitleStatement;

    /**
     * The three statement holders are tied to the given database here, so they are ready before
     * any DAO method runs.
     */
    public TrackerDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<Tracker>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a bound uid of 0 into NULL, so 0 stands for "no uid given".
                // OR REPLACE means a row that collides on a unique constraint is replaced whole
                // rather than making the insert fail.
                return "INSERT OR REPLACE INTO `Tracker`(`uid`,`id`,`mode`,`title`,`trackingCode`,`status`,`shipmentId`,`carrier`,`trackingDetails`,`weight`,`estDeliveryDate`,`signedBy`,`carrierDetail`,`publicUrl`,`statusDetail`,`itemType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Tracker value) {
                stmt.bindLong(1, value.getUid());
                // Every nullable string field is checked first, so a null value is written as SQL
                // NULL rather than passed to bindString.
                if (value.getId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getId());
                }
                if (value.getMode() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getMode());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTitle());
                }
                if (value.getTrackingCode() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getTrackingCode());
                }
                if (value.getStatus() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getStatus());
                }
                if (value.getShipmentId() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getShipmentId());
                }
                if (value.getCarrier() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getCarrier());
                }
                final String _tmp;
                // The converter may return null, for example for an absent list. That case is
                // bound as NULL just like a null plain field.
                _tmp = trackDetailsConverter.toString(value.getTrackingDetails());
                if (_tmp == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, _tmp);
                }
                // The Float weight widens to double for bindDouble. The read paths narrow it back
                // with getFloat.
                if (value.getWeight() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindDouble(10, value.getWeight());
                }
                final Long _tmp_1;
                // The date is stored as a Long from the converter. Only a null Long becomes SQL
                // NULL.
                _tmp_1 = dateConverter.toLong(value.getEstDeliveryDate());
                if (_tmp_1 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, _tmp_1);
                }
                if (value.getSignedBy() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getSignedBy());
                }
                final String _tmp_2;
                // Carrier detail is serialised to one string column, with the same null handling
                // as the tracking details.
                _tmp_2 = carrierDetailConverter.toString(value.getCarrierDetail());
                if (_tmp_2 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, _tmp_2);
                }
                if (value.getPublicUrl() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getPublicUrl());
                }
                if (value.getStatusDetail() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getStatusDetail());
                }
                // The item type is bound unconditionally, so this column always receives the
                // converter's integer.
                stmt.bindLong(16, itemTypeConverter.fromItemType(value.getItemType()));
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Tracker>(database) {
            @Override
            public String createQuery() {
                // Only the uid is bound. A Tracker whose uid matches no row deletes nothing and
                // raises no error.
                return "DELETE FROM `Tracker` WHERE `uid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Tracker value) {
                stmt.bindLong(1, value.getUid());
            }
        };
        this.updateTitleStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Matches on id, not on the uid key. Every row sharing that id gets the new title,
                // and an id with no match changes nothing.
                final String _query = "UPDATE Tracker SET title = ? WHERE id = ?";
                return _query;
            }
        };
    }

    @Override
    public void insertTracker(Tracker tracker) {
        // The insert runs in its own transaction. If insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls the change back.
        database.beginTransaction();
        try {
            insertionAdapter.insert(tracker);
            // This must come after the insert and before endTransaction; without it,
            // endTransaction discards the write.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public LiveData<List<Tracker>> observeTrackers() {
        // Selects every column of every row. The rows are mapped by column name below, so the
        // table's column order does not matter.
        final String _sql = "select * from Tracker";
        // Acquired with zero bind arguments. Because compute runs again on each invalidation, the
        // statement is kept for the life of the LiveData and released only in finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // compute runs on the database's query executor, off the caller's thread. getLiveData
        // exposes the result, and calling invalidate schedules another compute.
        return new ComputableLiveData<List<Tracker>>(database.getQueryExecutor()) {
            public InvalidationTracker.Observer _observer;

            @Override
            public List<Tracker> compute() {
                // The observer is created and registered once, on the first compute. It is kept in
                // a field because addWeakObserver holds it only weakly, so without this reference
                // it could be collected and updates would stop.
                if (_observer == null) {
                    _observer = new TrackerTableObserver(this, "Tracker");
                    database.getInvalidationTracker().addWeakObserver(_observer);
                }
                // The same acquired statement is re-run on every compute, giving a fresh snapshot
                // of the table each time.
                final Cursor _cursor = database.query(_statement);
                try {
                    // Column indexes are looked up by name once per query. getColumnIndexOrThrow
                    // fails at once if a column has been renamed or removed.
                    final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfMode = _cursor.getColumnIndexOrThrow("mode");
                    final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
                    final int _cursorIndexOfTrackingCode = _cursor.getColumnIndexOrThrow("trackingCode");
                    final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
                    final int _cursorIndexOfShipmentId = _cursor.getColumnIndexOrThrow("shipmentId");
                    final int _cursorIndexOfCarrier = _cursor.getColumnIndexOrThrow("carrier");
                    final int _cursorIndexOfTrackingDetails = _cursor.getColumnIndexOrThrow("trackingDetails");
                    final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
                    final int _cursorIndexOfEstDeliveryDate = _cursor.getColumnIndexOrThrow("estDeliveryDate");
                    final int _cursorIndexOfSignedBy = _cursor.getColumnIndexOrThrow("signedBy");
                    final int _cursorIndexOfCarrierDetail = _cursor.getColumnIndexOrThrow("carrierDetail");
                    final int _cursorIndexOfPublicUrl = _cursor.getColumnIndexOrThrow("publicUrl");
                    final int _cursorIndexOfStatusDetail = _cursor.getColumnIndexOrThrow("statusDetail");
                    final int _cursorIndexOfItemType = _cursor.getColumnIndexOrThrow("itemType");
                    // The list is sized to the row count up front. An empty table yields an empty
                    // list, not null.
                    final List<Tracker> _result = new ArrayList<Tracker>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Tracker _item;
                        final long _tmpUid;
                        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final String _tmpMode;
                        _tmpMode = _cursor.getString(_cursorIndexOfMode);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final String _tmpTrackingCode;
                        _tmpTrackingCode = _cursor.getString(_cursorIndexOfTrackingCode);
                        final String _tmpStatus;
                        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                        final String _tmpShipmentId;
                        _tmpShipmentId = _cursor.getString(_cursorIndexOfShipmentId);
                        final String _tmpCarrier;
                        _tmpCarrier = _cursor.getString(_cursorIndexOfCarrier);
                        final List<TrackingDetail> _tmpTrackingDetails;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfTrackingDetails);
                        // The raw string, possibly null, goes straight to the converter, which
                        // decides what an absent list becomes.
                        _tmpTrackingDetails = trackDetailsConverter.fromString(_tmp);
                        final Float _tmpWeight;
                        // The weight is checked for NULL first, so a missing weight stays null
                        // instead of being read as a number.
                        if (_cursor.isNull(_cursorIndexOfWeight)) {
                            _tmpWeight = null;
                        } else {
                            _tmpWeight = _cursor.getFloat(_cursorIndexOfWeight);
                        }
                        final Date _tmpEstDeliveryDate;
                        final Long _tmp_1;
                        // The same NULL check is applied to the date: only a non-null long is
                        // handed to the converter as a value, otherwise it receives null.
                        if (_cursor.isNull(_cursorIndexOfEstDeliveryDate)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getLong(_cursorIndexOfEstDeliveryDate);
                        }
                        _tmpEstDeliveryDate = dateConverter.fromLong(_tmp_1);
                        final String _tmpSignedBy;
                        _tmpSignedBy = _cursor.getString(_cursorIndexOfSignedBy);
                        final CarrierDetail _tmpCarrierDetail;
                        final String _tmp_2;
                        _tmp_2 = _cursor.getString(_cursorIndexOfCarrierDetail);
                        _tmpCarrierDetail = carrierDetailConverter.fromString(_tmp_2);
                        final String _tmpPublicUrl;
                        _tmpPublicUrl = _cursor.getString(_cursorIndexOfPublicUrl);
                        final String _tmpStatusDetail;
                        _tmpStatusDetail = _cursor.getString(_cursorIndexOfStatusDetail);
                        final ItemType _tmpItemType;
                        final int _tmp_3;
                        // Read with getInt and no null check, so the stored integer goes straight
                        // to the item type converter.
                        _tmp_3 = _cursor.getInt(_cursorIndexOfItemType);
                        _tmpItemType = itemTypeConverter.toItemType(_tmp_3);
                        // The arguments follow the Tracker constructor's parameter order, the same
                        // field order used by the insert binding.
                        _item = new Tracker(_tmpUid,_tmpId,_tmpMode,_tmpTitle,_tmpTrackingCode,_tmpStatus,_tmpShipmentId,_tmpCarrier,_tmpTrackingDetails,_tmpWeight,_tmpEstDeliveryDate,_tmpSignedBy,_tmpCarrierDetail,_tmpPublicUrl,_tmpStatusDetail,_tmpItemType);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here. The statement must survive for the next
                    // recompute.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // The shared statement is released when this ComputableLiveData is finalized,
                // since compute reuses it on every run.
                _statement.release();
            }
        }.getLiveData();
    }

    /**
     * Runs synchronously on the calling thread and returns a single snapshot with no further
     * updates. It uses the same column mapping as observeTrackers.
     */
    @Override
    public List<Tracker> getAllTrackers() {
        final String _sql = "select * from Tracker";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfMode = _cursor.getColumnIndexOrThrow("mode");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfTrackingCode = _cursor.getColumnIndexOrThrow("trackingCode");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfShipmentId = _cursor.getColumnIndexOrThrow("shipmentId");
            final int _cursorIndexOfCarrier = _cursor.getColumnIndexOrThrow("carrier");
            final int _cursorIndexOfTrackingDetails = _cursor.getColumnIndexOrThrow("trackingDetails");
            final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
            final int _cursorIndexOfEstDeliveryDate = _cursor.getColumnIndexOrThrow("estDeliveryDate");
            final int _cursorIndexOfSignedBy = _cursor.getColumnIndexOrThrow("signedBy");
            final int _cursorIndexOfCarrierDetail = _cursor.getColumnIndexOrThrow("carrierDetail");
            final int _cursorIndexOfPublicUrl = _cursor.getColumnIndexOrThrow("publicUrl");
            final int _cursorIndexOfStatusDetail = _cursor.getColumnIndexOrThrow("statusDetail");
            final int _cursorIndexOfItemType = _cursor.getColumnIndexOrThrow("itemType");
            // An empty table gives an empty list. Each row becomes one new Tracker in cursor
            // order.
            final List<Tracker> _result = new ArrayList<Tracker>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Tracker _item;
                final long _tmpUid;
                _tmpUid = _cursor.getLong(_cursorIndexOfUid);
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpMode;
                _tmpMode = _cursor.getString(_cursorIndexOfMode);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpTrackingCode;
                _tmpTrackingCode = _cursor.getString(_cursorIndexOfTrackingCode);
                final String _tmpStatus;
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                final String _tmpShipmentId;
                _tmpShipmentId = _cursor.getString(_cursorIndexOfShipmentId);
                final String _tmpCarrier;
                _tmpCarrier = _cursor.getString(_cursorIndexOfCarrier);
                final List<TrackingDetail> _tmpTrackingDetails;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfTrackingDetails);
                _tmpTrackingDetails = this.trackDetailsConverter.fromString(_tmp);
                final Float _tmpWeight;
                if (_cursor.isNull(_cursorIndexOfWeight)) {
                    _tmpWeight = null;
                } else {
                    _tmpWeight = _cursor.getFloat(_cursorIndexOfWeight);
                }
                final Date _tmpEstDeliveryDate;
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfEstDeliveryDate)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfEstDeliveryDate);
                }
                _tmpEstDeliveryDate = this.dateConverter.fromLong(_tmp_1);
                final String _tmpSignedBy;
                _tmpSignedBy = _cursor.getString(_cursorIndexOfSignedBy);
                final CarrierDetail _tmpCarrierDetail;
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfCarrierDetail);
                _tmpCarrierDetail = this.carrierDetailConverter.fromString(_tmp_2);
                final String _tmpPublicUrl;
                _tmpPublicUrl = _cursor.getString(_cursorIndexOfPublicUrl);
                final String _tmpStatusDetail;
                _tmpStatusDetail = _cursor.getString(_cursorIndexOfStatusDetail);
                final ItemType _tmpItemType;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfItemType);
                _tmpItemType = this.itemTypeConverter.toItemType(_tmp_3);
                _item = new Tracker(_tmpUid,_tmpId,_tmpMode,_tmpTitle,_tmpTrackingCode,_tmpStatus,_tmpShipmentId,_tmpCarrier,_tmpTrackingDetails,_tmpWeight,_tmpEstDeliveryDate,_tmpSignedBy,_tmpCarrierDetail,_tmpPublicUrl,_tmpStatusDetail,_tmpItemType);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed first and the statement is then released back to Room, because
            // this statement is used for one query only.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Flowable<Tracker> getTrackerById(String id) {
        // Selects by id rather than by uid, so several rows could match; only the first one is
        // used below.
        final String _sql = "select * from Tracker where id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id is bound as NULL. Since id = NULL is never true in SQL, that query finds no
        // row and call returns null.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        // RxRoom re-runs this Callable whenever the Tracker table is invalidated, so subscribers
        // see later changes to that row.
        return RxRoom.createFlowable(database, new String[]{"Tracker"},new Callable<Tracker>() {
                    @Override
                    public Tracker call() throws Exception {
                        final Cursor _cursor = database.query(_statement);
                        try {
                            final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
                            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                            final int _cursorIndexOfMode = _cursor.getColumnIndexOrThrow("mode");
                            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
                            final int _cursorIndexOfTrackingCode = _cursor.getColumnIndexOrThrow("trackingCode");
                            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
                            final int _cursorIndexOfShipmentId = _cursor.getColumnIndexOrThrow("shipmentId");
                            final int _cursorIndexOfCarrier = _cursor.getColumnIndexOrThrow("carrier");
                            final int _cursorIndexOfTrackingDetails = _cursor.getColumnIndexOrThrow("trackingDetails");
                            final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
                            final int _cursorIndexOfEstDeliveryDate = _cursor.getColumnIndexOrThrow("estDeliveryDate");
                            final int _cursorIndexOfSignedBy = _cursor.getColumnIndexOrThrow("signedBy");
                            final int _cursorIndexOfCarrierDetail = _cursor.getColumnIndexOrThrow("carrierDetail");
                            final int _cursorIndexOfPublicUrl = _cursor.getColumnIndexOrThrow("publicUrl");
                            final int _cursorIndexOfStatusDetail = _cursor.getColumnIndexOrThrow("statusDetail");
                            final int _cursorIndexOfItemType = _cursor.getColumnIndexOrThrow("itemType");
                            final Tracker _result;
                            // Only the first matching row is mapped. With no match the result is
                            // null.
                            if(_cursor.moveToFirst()) {
                                final long _tmpUid;
                                _tmpUid = _cursor.getLong(_cursorIndexOfUid);
                                final String _tmpId;
                                _tmpId = _cursor.getString(_cursorIndexOfId);
                                final String _tmpMode;
                                _tmpMode = _cursor.getString(_cursorIndexOfMode);
                                final String _tmpTitle;
                                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                                final String _tmpTrackingCode;
                                _tmpTrackingCode = _cursor.getString(_cursorIndexOfTrackingCode);
                                final String _tmpStatus;
                                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                                final String _tmpShipmentId;
                                _tmpShipmentId = _cursor.getString(_cursorIndexOfShipmentId);
                                final String _tmpCarrier;
                                _tmpCarrier = _cursor.getString(_cursorIndexOfCarrier);
                                final List<TrackingDetail> _tmpTrackingDetails;
                                final String _tmp;
                                _tmp = _cursor.getString(_cursorIndexOfTrackingDetails);
                                _tmpTrackingDetails = trackDetailsConverter.fromString(_tmp);
                                final Float _tmpWeight;
                                if (_cursor.isNull(_cursorIndexOfWeight)) {
                                    _tmpWeight = null;
                                } else {
                                    _tmpWeight = _cursor.getFloat(_cursorIndexOfWeight);
                                }
                                final Date _tmpEstDeliveryDate;
                                final Long _tmp_1;
                                if (_cursor.isNull(_cursorIndexOfEstDeliveryDate)) {
                                    _tmp_1 = null;
                                } else {
                                    _tmp_1 = _cursor.getLong(_cursorIndexOfEstDeliveryDate);
                                }
                                _tmpEstDeliveryDate = dateConverter.fromLong(_tmp_1);
                                final String _tmpSignedBy;
                                _tmpSignedBy = _cursor.getString(_cursorIndexOfSignedBy);
                                final CarrierDetail _tmpCarrierDetail;
                                final String _tmp_2;
                                _tmp_2 = _cursor.getString(_cursorIndexOfCarrierDetail);
                                _tmpCarrierDetail = carrierDetailConverter.fromString(_tmp_2);
                                final String _tmpPublicUrl;
                                _tmpPublicUrl = _cursor.getString(_cursorIndexOfPublicUrl);
                                final String _tmpStatusDetail;
                                _tmpStatusDetail = _cursor.getString(_cursorIndexOfStatusDetail);
                                final ItemType _tmpItemType;
                                final int _tmp_3;
                                _tmp_3 = _cursor.getInt(_cursorIndexOfItemType);
                                _tmpItemType = itemTypeConverter.toItemType(_tmp_3);
                                _result = new Tracker(_tmpUid,_tmpId,_tmpMode,_tmpTitle,_tmpTrackingCode,_tmpStatus,_tmpShipmentId,_tmpCarrier,_tmpTrackingDetails,_tmpWeight,_tmpEstDeliveryDate,_tmpSignedBy,_tmpCarrierDetail,_tmpPublicUrl,_tmpStatusDetail,_tmpItemType);
                            } else {
                                _result = null;
                            }
                            return _result;
                        } finally {
                            _cursor.close();
                        }
                    }

                    @Override
                    public void finalize() {
                        // The bound statement is shared by every re-run of call, so it is released
                        // only when this Callable is finalized.
                        _statement.release();
                    }
                }
        );
    }

    @Override
    public void updateTitle(String id, String title) {
        // The shared statement is acquired before the transaction starts. The finally block ends
        // the transaction and then returns the statement, even when binding or execution throws.
        final SupportSQLiteStatement _stmt = updateTitleStatement.acquire();
        database.beginTransaction();
        try {
            // Position 1 is the SET title placeholder and position 2 is the WHERE id placeholder,
            // matching their order in the UPDATE text.
            int _argIndex = 1;
            if (title == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, title);
            }
            _argIndex = 2;
            if (id == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, id);
            }
            // The count of affected rows is not used, so updating an id with no rows completes
            // without error.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            // The transaction is ended before the statement is released, so the statement is
            // returned only after the change has been committed or rolled back.
            database.endTransaction();
            updateTitleStatement.release(_stmt);
        }
    }

    @Override
    public void deleteTracker(Tracker tracker) {
        // The delete runs in its own transaction. handle binds the tracker's uid into the DELETE
        // and executes it.
        database.beginTransaction();
        try {
            deletionAdapter.handle(tracker);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
