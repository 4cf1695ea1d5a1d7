/*
 * Connects Room's table-change notice to a ComputableLiveData. Whenever a watched table is
 * invalidated, the held ComputableLiveData is invalidated too, which makes it compute its value
 * again.
 */
package app.tracker.db;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;

import java.util.Set;

public class TrackerTableObserver extends InvalidationTracker.Observer {

    public final ComputableLiveData<?> invalidator;

    public TrackerTableObserver(ComputableLiveData<?> invalidator, String tableName,String ... tableNames) {
        super(tableName, tableNames);
        this.invalidator = invalidator;
    }

    @Override
    public void onInvalidated(@NonNull Set<String> tables) {
        invalidator.invalidate();
    }
}
