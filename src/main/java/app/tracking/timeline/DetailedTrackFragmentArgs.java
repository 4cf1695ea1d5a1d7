/*
 * Reads the required trackingId string from a navigation Bundle. fromBundle either returns an
 * instance whose map holds a non-null id or throws IllegalArgumentException, so getTrackingId on
 * its result returns a value. Equality and hashing depend on the id alone, with no action id mixed
 * in.
 */
package app.tracking.timeline;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class DetailedTrackFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  public DetailedTrackFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static DetailedTrackFragmentArgs fromBundle(@NonNull Bundle bundle) {
    DetailedTrackFragmentArgs __result = new DetailedTrackFragmentArgs();
    // Sets the Bundle's class loader before any of its entries are read.
    bundle.setClassLoader(DetailedTrackFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("trackingId")) {
      String trackingId;
      trackingId = bundle.getString("trackingId");
      // A key present with a null value is rejected just as a missing key is, but with a different
      // message.
      if (trackingId == null) {
        throw new IllegalArgumentException("Argument \"trackingId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("trackingId", trackingId);
    } else {
      throw new IllegalArgumentException("Required argument \"trackingId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public String getTrackingId() {
    return (String) arguments.get("trackingId");
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || DetailedTrackFragmentArgs.class != object.getClass()) {
        return false;
    }
    DetailedTrackFragmentArgs that = (DetailedTrackFragmentArgs) object;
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
    // Example: trackingId "a" hashes to 97, so the result is 31 * 1 + 97 = 128.
    result = 31 * result + (getTrackingId() != null ? getTrackingId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "DetailedTrackFragmentArgs{"
        + "trackingId=" + getTrackingId()
        + "}";
  }
}
