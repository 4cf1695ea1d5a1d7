/*
 * Describes the navigation step from the tracks list to the subscription screen, with an optional
 * "typpedNumber" string. Neither constructor nor any method here puts a value, so argValues stays
 * empty unless it is filled through the public map. In that case getArguments returns an empty
 * Bundle and getTypedNumber returns null.
 */
package app.tracklist.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.tl.parcel.delivery.tracker.R;

import java.util.HashMap;

public class ActionTracksListToSubscription implements NavDirections {
    public final HashMap argValues = new HashMap();

    /**
     * Both constructors leave the map empty; the marker variant takes its argument and ignores it.
     */
    public ActionTracksListToSubscription() {
    }

    public ActionTracksListToSubscription(DefaultArgsMarker marker) {
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        // The key spelling "typpedNumber" must stay identical to the one the getter reads, or a
        // stored value would be lost.
        if (argValues.containsKey("typpedNumber")) {
            String typpedNumber = (String) argValues.get("typpedNumber");
            __result.putString("typpedNumber", typpedNumber);
        }
        return __result;
    }

    @Override
    public int getActionId() {
        return R.id.action_tracksListFragment_to_subscriptionFragment;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getTypedNumber() {
        return (String) argValues.get("typpedNumber");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || ActionTracksListToSubscription.class != object.getClass()) {
            return false;
        }
        ActionTracksListToSubscription that = (ActionTracksListToSubscription) object;
        if (argValues.containsKey("typpedNumber") != that.argValues.containsKey("typpedNumber")) {
            return false;
        }
        if (getTypedNumber() != null ? !getTypedNumber().equals(that.getTypedNumber()) : that.getTypedNumber() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // With no number stored, 1 becomes 31, then 961 + actionId, so every empty instance has
        // the same hash and all of them are equal.
        result = 31 * result + (getTypedNumber() != null ? getTypedNumber().hashCode() : 0);
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public String toString() {
        return "ActionTracksListFragmentToSubscriptionFragment(actionId=" + getActionId() + "){"
                + "typpedNumber=" + getTypedNumber()
                + "}";
    }
}
