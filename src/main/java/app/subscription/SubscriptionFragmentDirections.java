/*
 * One static factory returns a new argument-free action on each call, and the private constructor
 * keeps the class from being instantiated.
 */
package app.subscription;

import androidx.annotation.NonNull;

/**
 * The actions that leave the subscription screen.
 */
public class SubscriptionFragmentDirections {
  private SubscriptionFragmentDirections() {
  }

  @NonNull
  public static ActionSubscriptionFragmentToTracksListFragment actionSubscriptionFragmentToTracksListFragment() {
    return new ActionSubscriptionFragmentToTracksListFragment();
  }
}
