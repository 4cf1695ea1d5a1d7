/*
 * Reads the arguments passed to the track-not-found screen. fromBundle() checks that both required
 * strings, trackingNumber and carrierName, are present and non-null, copies them into a HashMap,
 * and throws IllegalArgumentException otherwise. The getters then read that map, and equals and
 * hashCode compare and combine the two values.
 */
package app.tracking.nav;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class TrackNotFoundFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    @NonNull
    public static TrackNotFoundFragmentArgs fromBundle(@NonNull Bundle bundle) {
        TrackNotFoundFragmentArgs __result = new TrackNotFoundFragmentArgs();
        // The class loader is set before any read, so values in the Bundle are resolved with this
        // app's loader.
        bundle.setClassLoader(TrackNotFoundFragmentArgs.class.getClassLoader());
        // trackingNumber is checked first, so when both keys are missing the exception names
        // trackingNumber.
        if (bundle.containsKey("trackingNumber")) {
            String trackingNumber = bundle.getString("trackingNumber");
            // Bundle.getString also returns null when the key holds a value that is not a String,
            // so a wrongly typed value ends up here too, not at the missing-key branch.
            if (trackingNumber == null) {
                throw new IllegalArgumentException("Argument \"trackingNumber\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("trackingNumber", trackingNumber);
        } else {
            throw new IllegalArgumentException("Required argument \"trackingNumber\" is missing and does not have an android:defaultValue");
        }
        // carrierName follows the same rules as trackingNumber: a missing key and a null or
        // non-string value are both rejected.
        if (bundle.containsKey("carrierName")) {
            String carrierName = bundle.getString("carrierName");
            if (carrierName == null) {
                throw new IllegalArgumentException("Argument \"carrierName\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("carrierName", carrierName);
        } else {
            throw new IllegalArgumentException("Required argument \"carrierName\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    public String getCarrierName() {
        return (String) arguments.get("carrierName");
    }

    @NonNull
    public String getTrackingNumber() {
        return (String) arguments.get("trackingNumber");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || TrackNotFoundFragmentArgs.class != object.getClass()) {
            return false;
        }
        TrackNotFoundFragmentArgs that = (TrackNotFoundFragmentArgs) object;
        if (arguments.containsKey("trackingNumber") != that.arguments.containsKey("trackingNumber")) {
            return false;
        }
        if (getTrackingNumber() != null ? !getTrackingNumber().equals(that.getTrackingNumber()) : that.getTrackingNumber() != null) {
            return false;
        }
        if (arguments.containsKey("carrierName") != that.arguments.containsKey("carrierName")) {
            return false;
        }
        if (getCarrierName() != null ? !getCarrierName().equals(that.getCarrierName()) : that.getCarrierName() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Unlike the direction classes, no action id is mixed in: for hashes 3 and 4, result goes
        // 1, then 31 + 3 = 34, then 34 * 31 + 4 = 1058.
        result = 31 * result + (getTrackingNumber() != null ? getTrackingNumber().hashCode() : 0);
        result = 31 * result + (getCarrierName() != null ? getCarrierName().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TrackNotFoundFragmentArgs{"
                + "trackingNumber=" + getTrackingNumber()
                + ", carrierName=" + getCarrierName()
                + "}";
    }
}
