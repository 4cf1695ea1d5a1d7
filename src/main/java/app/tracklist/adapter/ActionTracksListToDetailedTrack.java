/*
 * Describes the navigation step from the tracks list to the detailed track screen, carrying one
 * required tracking id string. The constructor stores the id in argValues, and getArguments copies
 * it into a Bundle under "trackingId". equals and hashCode compare key presence and the id, and
 * hashCode also mixes in the fixed action id.
 */
package app.tracklist.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.tl.parcel.delivery.tracker.R;

import java.util.HashMap;

public class ActionTracksListToDetailedTrack implements NavDirections {
    public final HashMap argValues = new HashMap();

    /**
     * The marker is not read; null is rejected here, so for instances made this way the key is
     * always present and non-null.
     */
    public ActionTracksListToDetailedTrack(@NonNull String trackingId, DefaultArgsMarker marker) {
        if (trackingId == null) {
            throw new IllegalArgumentException("Argument \"trackingId\" is marked as non-null but was passed a null value.");
        }
        this.argValues.put("trackingId", trackingId);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        // Through the constructor this check always passes; it only leaves the Bundle empty if the
        // key was removed through the public map.
        if (argValues.containsKey("trackingId")) {
            String trackingId = (String) argValues.get("trackingId");
            __result.putString("trackingId", trackingId);
        }
        return __result;
    }

    @Override
    public int getActionId() {
        return R.id.action_tracksListFragment_to_detailedTrackFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getTrackingId() {
        return (String) argValues.get("trackingId");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || ActionTracksListToDetailedTrack.class != object.getClass()) {
            return false;
        }
        ActionTracksListToDetailedTrack that = (ActionTracksListToDetailedTrack) object;
        if (argValues.containsKey("trackingId") != that.argValues.containsKey("trackingId")) {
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
        // Example: for id "A", whose hashCode is 65, the first step gives 31*1+65 = 96 and the
        // next gives 2976 + actionId.
        result = 31 * result + (getTrackingId() != null ? getTrackingId().hashCode() : 0);
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public String toString() {
        return "ActionTracksListFragmentToDetailedTrackFragment(actionId=" + getActionId() + "){"
                + "trackingId=" + getTrackingId()
                + "}";
    }
}
