/*
 * Room table observer for the subscription query: each change to a watched table marks the owning
 * LiveData stale so its query runs again.
 */
package app.data.sku;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;

import java.util.Set;

public class SubsInvalidationObserver extends InvalidationTracker.Observer {
    /** The liveData that owns this Observer. */
    public final ComputableLiveData liveData;

    public SubsInvalidationObserver(
            final ComputableLiveData liveData, final String firstTable, final String... rest) {
        super(firstTable, rest);
        this.liveData = liveData;
    }

    @Override
    public void onInvalidated(@NonNull final Set<String> tables) {
        // Writes to rows of any type in a watched table trigger this, since the changed tables are
        // not checked.
        liveData.invalidate();
    }
}
