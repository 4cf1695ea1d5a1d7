/*
 * Builds the navigation actions from the carriers list. Each public method puts its string
 * arguments into a new Bundle, and directions() wraps the action id and that bundle in an
 * anonymous NavDirections.
 */
package app.addtrack;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.tl.parcel.delivery.tracker.R;

/**
 * Actions from the carriers list: to the created track's details, or to the track-not-found
 * screen for a number the chosen carrier does not know.
 */
public class CarriersListFragmentDirections {

  @NonNull
  public static NavDirections actionToTrackDetails(@NonNull String trackingId) {
    Bundle arguments = new Bundle();
    // The key must match the argument name the destination reads.
    arguments.putString("trackingId", trackingId);
    return directions(R.id.action_carriersListFragment_to_detailedTrackFragment, arguments);
  }

  @NonNull
  public static NavDirections actionToSelectCarrier(@NonNull String trackingNumber, @NonNull String carrierName) {
    Bundle arguments = new Bundle();
    arguments.putString("trackingNumber", trackingNumber);
    arguments.putString("carrierName", carrierName);
    return directions(R.id.action_carriersListFragment_to_trackNotFoundFragment, arguments);
  }

  /**
   * getArguments returns the same bundle on every call, so a change made to it is visible to later
   * readers.
   */
  private static NavDirections directions(final int actionId, final Bundle arguments) {
    return new NavDirections() {
      @Override
      public int getActionId() {
        return actionId;
      }

      @NonNull
      @Override
      public Bundle getArguments() {
        return arguments;
      }
    };
  }
}
