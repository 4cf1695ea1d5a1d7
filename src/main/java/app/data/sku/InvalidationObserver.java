/*
 * Generic Room table observer that invalidates its owning ComputableLiveData whenever one of the
 * tables named at construction changes, without inspecting which table changed.
 */
package app.data.sku;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;

import java.util.Set;

public class InvalidationObserver extends InvalidationTracker.Observer {
    /** The liveData that owns this Observer. */
    public final ComputableLiveData owner;

    public InvalidationObserver(
            final ComputableLiveData owner, final String firstTable, final String... rest) {
        super(firstTable, rest);
        this.owner = owner;
    }

    @Override
    public void onInvalidated(@NonNull final Set<String> tables) {
        owner.invalidate();
    }
}
