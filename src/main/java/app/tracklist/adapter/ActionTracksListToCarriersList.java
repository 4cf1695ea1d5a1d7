/*
 * Describes the navigation step from the tracks list to the carriers list. It carries a required
 * AddingTrack and an optional array of carrier strings. Values sit in argValues under the same
 * keys that CarriersListFragmentArgs.fromBundle reads, so the Bundle from getArguments decodes
 * there directly. setCarriersToSelect returns this so calls can be chained. The fixed action id
 * from getActionId also feeds hashCode and toString.
 */
package app.tracklist.adapter;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.tl.pandatracking.ui.data.AddingTrack;
import com.tl.parcel.delivery.tracker.R;

import java.io.Serializable;
import java.util.HashMap;

public class ActionTracksListToCarriersList implements NavDirections {
    public final HashMap argValues = new HashMap();

    /**
     * The marker argument is never read. Only the AddingTrack is stored, so carriersToSelect
     * starts absent and getArguments leaves it out until the setter is called.
     */
    public ActionTracksListToCarriersList(@NonNull AddingTrack addingTrack, DefaultArgsMarker marker) {
        if (addingTrack == null) {
            throw new IllegalArgumentException("Argument \"addingTrack\" is marked as non-null but was passed a null value.");
        }
        this.argValues.put("addingTrack", addingTrack);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        if (argValues.containsKey("addingTrack")) {
            AddingTrack addingTrack = (AddingTrack) argValues.get("addingTrack");
            // A null value also takes this branch, because casting null never fails; the key is
            // then written with a null value.
            if (Parcelable.class.isAssignableFrom(AddingTrack.class) || addingTrack == null) {
                __result.putParcelable("addingTrack", Parcelable.class.cast(addingTrack));
            } else if (Serializable.class.isAssignableFrom(AddingTrack.class)) {
                __result.putSerializable("addingTrack", Serializable.class.cast(addingTrack));
            } else {
                throw new UnsupportedOperationException(AddingTrack.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        // The key is copied only after setCarriersToSelect has been called; a null passed there
        // still writes the key, and fromBundle then reads back null.
        if (argValues.containsKey("carriersToSelect")) {
            String[] carriersToSelect = (String[]) argValues.get("carriersToSelect");
            __result.putStringArray("carriersToSelect", carriersToSelect);
        }
        return __result;
    }

    @Override
    public int getActionId() {
        return R.id.action_tracksListFragment_to_carriersListFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionTracksListToCarriersList setCarriersToSelect(@Nullable String[] carriersToSelect) {
        // Storing null still makes the key present, which equals treats differently from a value
        // that was never set.
        this.argValues.put("carriersToSelect", carriersToSelect);
        return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public AddingTrack getAddingTrack() {
        return (AddingTrack) argValues.get("addingTrack");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String[] getCarriersToSelect() {
        return (String[]) argValues.get("carriersToSelect");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || ActionTracksListToCarriersList.class != object.getClass()) {
            return false;
        }
        ActionTracksListToCarriersList that = (ActionTracksListToCarriersList) object;
        if (argValues.containsKey("addingTrack") != that.argValues.containsKey("addingTrack")) {
            return false;
        }
        if (getAddingTrack() != null ? !getAddingTrack().equals(that.getAddingTrack()) : that.getAddingTrack() != null) {
            return false;
        }
        if (argValues.containsKey("carriersToSelect") != that.argValues.containsKey("carriersToSelect")) {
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
        result = 31 * result + (getAddingTrack() != null ? getAddingTrack().hashCode() : 0);
        result = 31 * result + java.util.Arrays.hashCode(getCarriersToSelect());
        // The action id is the same for every instance, so it shifts all hashes equally. Example:
        // with nothing but nulls, 1 becomes 31, then 961, then 29791 + actionId.
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public String toString() {
        return "ActionTracksListFragmentToCarriersListFragment(actionId=" + getActionId() + "){"
                + "addingTrack=" + getAddingTrack()
                + ", carriersToSelect=" + getCarriersToSelect()
                + "}";
    }
}
