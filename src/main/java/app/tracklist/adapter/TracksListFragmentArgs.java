/*
 * Reads the tracks list screen's optional "typpedNumber" string from its Bundle into a
 * string-keyed map. fromBundle copies the value only when the key is present, and getTypedNumber
 * returns null otherwise. equals tells an absent key from one stored as null, while hashCode gives
 * both cases the same value.
 */
package app.tracklist.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class TracksListFragmentArgs implements NavArgs {
    public final HashMap argValues = new HashMap();

    @SuppressWarnings("unchecked")
    @NonNull
    public static TracksListFragmentArgs fromBundle(@NonNull Bundle bundle) {
        TracksListFragmentArgs __result = new TracksListFragmentArgs();
        // The class loader is set before reading, as in the other args classes, although only a
        // String is read here.
        bundle.setClassLoader(TracksListFragmentArgs.class.getClassLoader());
        // There is no default: an absent key leaves the map empty, and a present null is stored as
        // a key with a null value.
        if (bundle.containsKey("typpedNumber")) {
            String typpedNumber;
            typpedNumber = bundle.getString("typpedNumber");
            __result.argValues.put("typpedNumber", typpedNumber);
        }
        return __result;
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
        if (object == null || TracksListFragmentArgs.class != object.getClass()) {
            return false;
        }
        TracksListFragmentArgs that = (TracksListFragmentArgs) object;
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
        // Example: an absent value and a null value both give 31*1+0 = 31, which keeps hashCode
        // consistent with equals.
        result = 31 * result + (getTypedNumber() != null ? getTypedNumber().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TracksListFragmentArgs{"
                + "typpedNumber=" + getTypedNumber()
                + "}";
    }
}
