/*
 * Two static factories each build one action object from their single argument and pass null as
 * the constructor's second argument. The class keeps no state, so the factories can be called in
 * any order.
 */
package app.onboarding;

import androidx.annotation.NonNull;

import com.tl.pandatracking.ui.data.AddingTrack;

/**
 * The factories of the entering screen's actions.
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
