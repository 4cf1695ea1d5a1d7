/*
 * Navigation directions from the subscription screen to the tracks list. An optional string under
 * the key typpedNumber is kept in the arguments map. getArguments copies it into a Bundle only
 * when that key is present, and getActionId names the action. equals looks at both the key's
 * presence and its value, while hashCode combines the value with the action id.
 */
package app.subscription;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.tl.parcel.delivery.tracker.R;

import java.util.HashMap;

/**
 * Action to the tracks list with an optional "typpedNumber" string, set through setTypedNumber;
 * neither constructor sets it, so the bundle stays empty until then.
 */
public class ActionSubscriptionFragmentToTracksListFragment implements NavDirections {
  public final HashMap arguments = new HashMap();

  public ActionSubscriptionFragmentToTracksListFragment() {
  }

  @SuppressWarnings("unchecked")
  public ActionSubscriptionFragmentToTracksListFragment(SubscriptionMarker marker) {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public ActionSubscriptionFragmentToTracksListFragment setTypedNumber(@Nullable String typpedNumber) {
    // Storing null still adds the key. getArguments then writes a null string entry, and equals
    // treats this as different from never calling the setter.
    this.arguments.put("typpedNumber", typpedNumber);
    return this;
  }

  @Override
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    // Nothing is written when the setter was never called, so the receiving side sees no
    // typpedNumber key at all rather than a null one.
    if (arguments.containsKey("typpedNumber")) {
      __result.putString("typpedNumber", (String) arguments.get("typpedNumber"));
    }
    return __result;
  }

  @Override
  public int getActionId() {
    return R.id.action_subscriptionFragment_to_tracksListFragment;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getTypedNumber() {
    return (String) arguments.get("typpedNumber");
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || ActionSubscriptionFragmentToTracksListFragment.class != object.getClass()) {
        return false;
    }
    ActionSubscriptionFragmentToTracksListFragment that = (ActionSubscriptionFragmentToTracksListFragment) object;
    // An unset number and one set to null both read back as null, so only this presence check
    // keeps them apart.
    if (arguments.containsKey("typpedNumber") != that.arguments.containsKey("typpedNumber")) {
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
    result = 31 * result + (getTypedNumber() != null ? getTypedNumber().hashCode() : 0);
    // Example: with no number set, the first step gives 31 * 1 + 0 = 31, and the result is 31 * 31
    // plus the action id, i.e. 961 plus the id.
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionSubscriptionFragmentToTracksListFragment(actionId=" + getActionId() + "){"
        + "typpedNumber=" + getTypedNumber()
        + "}";
  }
}
