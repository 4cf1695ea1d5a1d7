package app.onboarding;

import androidx.annotation.NonNull;

import com.tl.pandatracking.ui.data.AddingTrack;

/**
 * Extra parameter type of the direction constructors in this package, and the factories of the
 * entering screen's actions.
 */
public class EnteringFragmentDirections {

  @NonNull
  public static ActionEnteringFragmentToDetailedTrackFragment actionEnteringFragmentToDetailedTrackFragment(@NonNull String trackingId) {
    return new ActionEnteringFragmentToDetailedTrackFragment(trackingId, null);
  }

  @NonNull
  public static ActionEnteringFragmentToCarriersListFragment actionEnteringFragmentToCarriersListFragment(@NonNull AddingTrack addingTrack) {
    return new ActionEnteringFragmentToCarriersListFragment(addingTrack, null);
  }
}
