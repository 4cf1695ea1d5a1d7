/*
 * Navigation directions from the entering screen to the carriers list. The constructor stores a
 * required AddingTrack and setCarriersToSelect stores an optional string array, both in one shared
 * arguments map. getArguments copies whatever keys are present into a Bundle, which the navigation
 * component pairs with the action from getActionId. equals, hashCode and toString all read that
 * same map through the getters.
 */
package app.onboarding;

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

public class ActionEnteringFragmentToCarriersListFragment implements NavDirections {
  /**
   * Keyed by argument name. Whether a key is present matters, not only its value: a key stored
   * with null differs from a missing key in both getArguments and equals.
   */
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  public ActionEnteringFragmentToCarriersListFragment(
          @NonNull AddingTrack addingTrack, EnteringMarker marker) {
    // The @NonNull annotation alone is not enforced at run time, so null is rejected here; after
    // this the addingTrack key is present unless the public map is changed.
    if (addingTrack == null) {
      throw new IllegalArgumentException("Argument \"addingTrack\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("addingTrack", addingTrack);
  }

  @Override
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("addingTrack")) {
      AddingTrack addingTrack = (AddingTrack) arguments.get("addingTrack");
      // The put used depends on the declared type AddingTrack, not on the runtime value. A
      // Parcelable type, or a null value, goes through putParcelable, and a Serializable type goes
      // through putSerializable. Any other type throws when the bundle is built, not when the
      // directions are constructed.
      if (Parcelable.class.isAssignableFrom(AddingTrack.class) || addingTrack == null) {
        __result.putParcelable("addingTrack", Parcelable.class.cast(addingTrack));
      } else if (Serializable.class.isAssignableFrom(AddingTrack.class)) {
        __result.putSerializable("addingTrack", Serializable.class.cast(addingTrack));
      } else {
        throw new UnsupportedOperationException(AddingTrack.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    // Written only if setCarriersToSelect was called; a call with null still writes the key, with
    // a null array.
    if (arguments.containsKey("carriersToSelect")) {
      __result.putStringArray("carriersToSelect", (String[]) arguments.get("carriersToSelect"));
    }
    return __result;
  }

  @Override
  public int getActionId() {
    return R.id.action_enteringFragment_to_carriersListFragment;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public ActionEnteringFragmentToCarriersListFragment setCarriersToSelect(@Nullable String[] carriersToSelect) {
    // Returns this so the call can be chained straight after the constructor.
    this.arguments.put("carriersToSelect", carriersToSelect);
    return this;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public AddingTrack getAddingTrack() {
    return (AddingTrack) arguments.get("addingTrack");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String[] getCarriersToSelect() {
    return (String[]) arguments.get("carriersToSelect");
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || ActionEnteringFragmentToCarriersListFragment.class != object.getClass()) {
        return false;
    }
    ActionEnteringFragmentToCarriersListFragment that = (ActionEnteringFragmentToCarriersListFragment) object;
    if (arguments.containsKey("addingTrack") != that.arguments.containsKey("addingTrack")) {
      return false;
    }
    if (getAddingTrack() != null ? !getAddingTrack().equals(that.getAddingTrack()) : that.getAddingTrack() != null) {
      return false;
    }
    // Presence is compared before the value, so a carriers key set to null and a missing key stay
    // unequal even though both getters return null.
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
    // Starts at 1 and folds each part in with multiplier 31. With no carriers array,
    // Arrays.hashCode gives 0, so for an AddingTrack hashing to h the value reaches 31*(31+h) here
    // and then 31*31*(31+h) plus the action id.
    result = 31 * result + (getAddingTrack() != null ? getAddingTrack().hashCode() : 0);
    result = 31 * result + Arrays.hashCode(getCarriersToSelect());
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionEnteringFragmentToCarriersListFragment(actionId=" + getActionId() + "){"
        + "addingTrack=" + getAddingTrack()
        + ", carriersToSelect=" + getCarriersToSelect()
        + "}";
  }
}
