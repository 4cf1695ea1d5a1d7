/*
 * Describes the navigation action from the track-not-found screen to the detailed-track screen as
 * a NavDirections object. The constructor stores one required trackingId in the argument map, and
 * getArguments() copies it into a Bundle under the same key. equals and hashCode both work from
 * that map entry.
 */
package app.tracking.nav;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.tl.parcel.delivery.tracker.R;

import java.util.HashMap;

public class ActionTrackNotFoundFragmentToDetailedTrackFragment implements NavDirections {
    public final HashMap arguments = new HashMap();

    // The directions argument is not used.
    public ActionTrackNotFoundFragmentToDetailedTrackFragment(@NonNull String trackingId,
            TrackNotFoundFragmentDirections directions) {
        // Rejecting null here means getTrackingId() and getArguments() can rely on a non-null
        // string, as long as the public map is not changed afterwards.
        if (trackingId == null) {
            throw new IllegalArgumentException("Argument \"trackingId\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("trackingId", trackingId);
    }

    @NonNull
    @Override
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        // Written only when the key is present; the key name must match the argument name the
        // destination reads.
        if (arguments.containsKey("trackingId")) {
            String trackingId = (String) arguments.get("trackingId");
            __result.putString("trackingId", trackingId);
        }
        return __result;
    }

    @Override
    public int getActionId() {
        return R.id.action_trackNotFoundFragment_to_detailedTrackFragment;
    }

    @NonNull
    public String getTrackingId() {
        return (String) arguments.get("trackingId");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || ActionTrackNotFoundFragmentToDetailedTrackFragment.class != object.getClass()) {
            return false;
        }
        ActionTrackNotFoundFragmentToDetailedTrackFragment that =
                (ActionTrackNotFoundFragmentToDetailedTrackFragment) object;
        if (arguments.containsKey("trackingId") != that.arguments.containsKey("trackingId")) {
            return false;
        }
        if (getTrackingId() != null ? !getTrackingId().equals(that.getTrackingId()) : that.getTrackingId() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Worked example: for trackingId "a" (hash 97), result goes 1, then 31 + 97 = 128, then
        // 128 * 31 + actionId = 3968 + actionId.
        result = 31 * result + (getTrackingId() != null ? getTrackingId().hashCode() : 0);
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public String toString() {
        return "ActionTrackNotFoundFragmentToDetailedTrackFragment(actionId=" + getActionId() + "){"
                + "trackingId=" + getTrackingId()
                + "}";
    }
}
