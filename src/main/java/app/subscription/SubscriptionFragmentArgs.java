/*
 * Reads the optional typpedNumber string back out of a navigation Bundle. fromBundle copies the
 * entry into the arguments map only when the key exists, and getTypedNumber returns it, or null if
 * it is absent. Equality looks at both presence and value, while the hash covers the value alone.
 */
package app.subscription;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SubscriptionFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  public SubscriptionFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static SubscriptionFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SubscriptionFragmentArgs __result = new SubscriptionFragmentArgs();
    // Sets the loader the Bundle uses to unparcel its entries, and it runs before any value is
    // read.
    bundle.setClassLoader(SubscriptionFragmentArgs.class.getClassLoader());
    // A missing key leaves the map empty, the same state the public constructor gives; a key
    // holding null is copied as null, so presence is kept.
    if (bundle.containsKey("typpedNumber")) {
      String typpedNumber;
      typpedNumber = bundle.getString("typpedNumber");
      __result.arguments.put("typpedNumber", typpedNumber);
    }
    return __result;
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
    if (object == null || SubscriptionFragmentArgs.class != object.getClass()) {
        return false;
    }
    SubscriptionFragmentArgs that = (SubscriptionFragmentArgs) object;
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
    return result;
  }

  @Override
  public String toString() {
    return "SubscriptionFragmentArgs{"
        + "typpedNumber=" + getTypedNumber()
        + "}";
  }
}
