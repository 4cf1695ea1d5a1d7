/*
 * Reads an optional isFromLimit flag from a navigation Bundle. fromBundle stores the flag in the
 * arguments map only when the key exists, and isFromLimit reports it as a primitive boolean.
 * Equality tells an absent flag apart from an explicit false, while the hash sees only the
 * boolean.
 */
package app.ui.subscriptionplan;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SelectSubscriptionPlanDialogArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  public SelectSubscriptionPlanDialogArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static SelectSubscriptionPlanDialogArgs fromBundle(@NonNull Bundle bundle) {
    SelectSubscriptionPlanDialogArgs __result = new SelectSubscriptionPlanDialogArgs();
    bundle.setClassLoader(SelectSubscriptionPlanDialogArgs.class.getClassLoader());
    if (bundle.containsKey("isFromLimit")) {
      boolean isFromLimit;
      isFromLimit = bundle.getBoolean("isFromLimit");
      // The flag is boxed to a Boolean when stored in the map, which is why isFromLimit compares
      // it against Boolean.TRUE.
      __result.arguments.put("isFromLimit", isFromLimit);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean isFromLimit() {
    // A missing entry reads as false.
    return Boolean.TRUE.equals(arguments.get("isFromLimit"));
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || SelectSubscriptionPlanDialogArgs.class != object.getClass()) {
        return false;
    }
    SelectSubscriptionPlanDialogArgs that = (SelectSubscriptionPlanDialogArgs) object;
    // An absent flag and an explicit false both read as false, so presence is compared first to
    // keep them apart.
    if (arguments.containsKey("isFromLimit") != that.arguments.containsKey("isFromLimit")) {
      return false;
    }
    if (isFromLimit() != that.isFromLimit()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Gives 32 for true and 31 for false, the same value for an absent flag as for an explicit
    // false.
    result = 31 * result + (isFromLimit() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SelectSubscriptionPlanDialogArgs{"
        + "isFromLimit=" + isFromLimit()
        + "}";
  }
}
