/*
 * Turns the Bundle handed to the carriers list screen into typed arguments. It holds them in a
 * string-keyed map. fromBundle is the only code here that fills the map. It demands a non-null
 * "addingTrack" and copies "carriersToSelect" only when that key is present. equals, hashCode and
 * toString all read through the getters, so the map's keys and values decide both equality and the
 * hash.
 */
package app.addtrack;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import com.tl.pandatracking.ui.data.AddingTrack;

import java.io.Serializable;
import java.util.HashMap;

public class CarriersListFragmentArgs implements NavArgs {
    public final HashMap argValues = new HashMap();

    @SuppressWarnings("unchecked")
    @NonNull
    public static CarriersListFragmentArgs fromBundle(@NonNull Bundle bundle) {
        CarriersListFragmentArgs __result = new CarriersListFragmentArgs();
        // The class loader must be set before any read so the Bundle can rebuild the AddingTrack
        // object from the app's own classes.
        bundle.setClassLoader(CarriersListFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("addingTrack")) {
            AddingTrack addingTrack;
            // The test is on the class, not the value, so it gives the same answer on every call;
            // the else branch throws before anything is read.
            if (Parcelable.class.isAssignableFrom(AddingTrack.class) || Serializable.class.isAssignableFrom(AddingTrack.class)) {
                addingTrack = (AddingTrack) bundle.get("addingTrack");
            } else {
                throw new UnsupportedOperationException(AddingTrack.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // A key that is present but holds null is rejected just like a missing key, so
            // getAddingTrack never returns null for args built here.
            if (addingTrack == null) {
                throw new IllegalArgumentException("Argument \"addingTrack\" is marked as non-null but was passed a null value.");
            }
            __result.argValues.put("addingTrack", addingTrack);
        } else {
            throw new IllegalArgumentException("Required argument \"addingTrack\" is missing and does not have an android:defaultValue");
        }
        // There is no default: if the key is absent, nothing is put and the getter returns null. A
        // present key holding null still stores the key, and equals counts that as different from
        // an absent key.
        if (bundle.containsKey("carriersToSelect")) {
            String[] carriersToSelect;
            carriersToSelect = bundle.getStringArray("carriersToSelect");
            __result.argValues.put("carriersToSelect", carriersToSelect);
        }
        return __result;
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
        if (object == null || CarriersListFragmentArgs.class != object.getClass()) {
            return false;
        }
        CarriersListFragmentArgs that = (CarriersListFragmentArgs) object;
        if (argValues.containsKey("addingTrack") != that.argValues.containsKey("addingTrack")) {
            return false;
        }
        if (getAddingTrack() != null ? !getAddingTrack().equals(that.getAddingTrack()) : that.getAddingTrack() != null) {
            return false;
        }
        if (argValues.containsKey("carriersToSelect") != that.argValues.containsKey("carriersToSelect")) {
            return false;
        }
        // Arrays.equals compares contents, so two args holding separate {"a","b"} arrays are
        // equal, and two null arrays are equal too.
        if (!java.util.Arrays.equals(getCarriersToSelect(), that.getCarriersToSelect())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getAddingTrack() != null ? getAddingTrack().hashCode() : 0);
        // The array is hashed by content, which keeps hashCode consistent with equals. Example:
        // with both values null, the result is 31*(31*1+0)+0 = 961.
        result = 31 * result + java.util.Arrays.hashCode(getCarriersToSelect());
        return result;
    }

    @Override
    public String toString() {
        return "CarriersListFragmentArgs{"
                + "addingTrack=" + getAddingTrack()
                + ", carriersToSelect=" + getCarriersToSelect()
                + "}";
    }
}
