/*
 * Navigation directions from the entering screen to the detailed track screen, carrying one
 * required trackingId string. The constructor rejects null and stores the id in the arguments map.
 * getArguments turns it into a Bundle string entry, and getActionId supplies the destination
 * action. Equality and hashing use the stored id, and the hash also mixes in the action id.
 */
package app.onboarding;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.tl.parcel.delivery.tracker.R;

import java.util.HashMap;

public class ActionEnteringFragmentToDetailedTrackFragment implements NavDirections {
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  public ActionEnteringFragmentToDetailedTrackFragment(@NonNull String trackingId,
      EnteringMarker marker) {
    // This is the run-time guard behind @NonNull; once past it, the trackingId key is present, so
    // getArguments writes it on every call.
    if (trackingId == null) {
      throw new IllegalArgumentException("Argument \"trackingId\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("trackingId", trackingId);
  }

  @Override
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("trackingId")) {
      __result.putString("trackingId", (String) arguments.get("trackingId"));
    }
    return __result;
  }

  @Override
  public int getActionId() {
    return R.id.action_enteringFragment_to_detailedTrackFragment;
  }

  @SuppressWarnings("unchecked")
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
    if (object == null || ActionEnteringFragmentToDetailedTrackFragment.class != object.getClass()) {
        return false;
    }
    ActionEnteringFragmentToDetailedTrackFragment that = (ActionEnteringFragmentToDetailedTrackFragment) object;
    // Key presence is checked before the value, so a missing id and a null id stay distinct.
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
    // Example: for trackingId "a" (hash 97) this gives 31 + 97 = 128, and the next step makes 128
    // * 31 plus the action id.
    result = 31 * result + (getTrackingId() != null ? getTrackingId().hashCode() : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionEnteringFragmentToDetailedTrackFragment(actionId=" + getActionId() + "){"
        + "trackingId=" + getTrackingId()
        + "}";
  }
}
