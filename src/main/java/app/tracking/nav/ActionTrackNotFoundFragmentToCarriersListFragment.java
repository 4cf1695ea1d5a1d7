/*
 * Describes one navigation action, from the track-not-found screen to the carriers list, as a
 * NavDirections object. The action id is a fixed R.id value. Arguments are kept in a HashMap keyed
 * by argument name and turned into a Bundle only when getArguments() is called, so the getters,
 * equals and hashCode all read the map.
 */
package app.tracking.nav;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.tl.pandatracking.ui.data.AddingTrack;
import com.tl.parcel.delivery.tracker.R;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

public class ActionTrackNotFoundFragmentToCarriersListFragment implements NavDirections {
    /**
     * Keys present in the map decide what getArguments() writes; a key that is absent is left out
     * of the Bundle entirely.
     */
    public final HashMap arguments = new HashMap();

    // The directions argument is not used.
    public ActionTrackNotFoundFragmentToCarriersListFragment(@NonNull AddingTrack addingTrack,
            TrackNotFoundFragmentDirections directions) {
        if (addingTrack == null) {
            throw new IllegalArgumentException("Argument \"addingTrack\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("addingTrack", addingTrack);
    }

    @NonNull
    @Override
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("addingTrack")) {
            AddingTrack addingTrack = (AddingTrack) arguments.get("addingTrack");
            // The type test checks the AddingTrack class, not the value, so the same branch is
            // taken on every call; a null value is put as a null Parcelable. If AddingTrack were
            // neither Parcelable nor Serializable, every call would throw
            // UnsupportedOperationException.
            if (Parcelable.class.isAssignableFrom(AddingTrack.class) || addingTrack == null) {
                __result.putParcelable("addingTrack", Parcelable.class.cast(addingTrack));
            } else if (Serializable.class.isAssignableFrom(AddingTrack.class)) {
                __result.putSerializable("addingTrack", Serializable.class.cast(addingTrack));
            } else {
                throw new UnsupportedOperationException(AddingTrack.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        // carriersToSelect is optional: it is written only when the map holds that key, and its
        // getter returns null otherwise.
        if (arguments.containsKey("carriersToSelect")) {
            String[] carriersToSelect = (String[]) arguments.get("carriersToSelect");
            __result.putStringArray("carriersToSelect", carriersToSelect);
        }
        return __result;
    }

    @Override
    public int getActionId() {
        return R.id.action_trackNotFoundFragment_to_carriersListFragment;
    }

    @NonNull
    public AddingTrack getAddingTrack() {
        return (AddingTrack) arguments.get("addingTrack");
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public String[] getCarriersToSelect() {
        return (String[]) arguments.get("carriersToSelect");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // An exact class match is required, so an instance of a subclass never equals this one.
        if (object == null || ActionTrackNotFoundFragmentToCarriersListFragment.class != object.getClass()) {
            return false;
        }
        ActionTrackNotFoundFragmentToCarriersListFragment that =
                (ActionTrackNotFoundFragmentToCarriersListFragment) object;
        // Key presence is compared before the values, so a missing key and a key mapped to null
        // are treated as different.
        if (arguments.containsKey("addingTrack") != that.arguments.containsKey("addingTrack")) {
            return false;
        }
        if (getAddingTrack() != null ? !getAddingTrack().equals(that.getAddingTrack()) : that.getAddingTrack() != null) {
            return false;
        }
        if (arguments.containsKey("carriersToSelect") != that.arguments.containsKey("carriersToSelect")) {
            return false;
        }
        if (getCarriersToSelect() != null ? !getCarriersToSelect().equals(that.getCarriersToSelect()) : that.getCarriersToSelect() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Worked example: with an addingTrack hash of 5 and no carriersToSelect
        // (Arrays.hashCode(null) is 0), result goes 1, then 31 + 5 = 36, then 36 * 31 + 0 = 1116,
        // then 1116 * 31 + actionId = 34596 + actionId.
        result = 31 * result + (getAddingTrack() != null ? getAddingTrack().hashCode() : 0);
        result = 31 * result + Arrays.hashCode(getCarriersToSelect());
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public String toString() {
        return "ActionTrackNotFoundFragmentToCarriersListFragment(actionId=" + getActionId() + "){"
                + "addingTrack=" + getAddingTrack()
                + ", carriersToSelect=" + getCarriersToSelect()
                + "}";
    }
}
