/*
 * Dagger factory that builds a new SubscriptionViewModel on each get(), passing it the
 * BillingRepository that the stored provider returns at that moment.
 */
package app.subscription;

import app.billing.BillingRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SubscriptionViewModelFactory implements Factory {
  public final Provider<BillingRepository> trackingProvider;

  public SubscriptionViewModelFactory(Provider<BillingRepository> trackingProvider) {
    this.trackingProvider = trackingProvider;
  }

  @Override
  public Object get() {
    //noinspection UnnecessaryLocalVariable
    final Provider<BillingRepository> trackingProvider = this.trackingProvider;
    // The provider is queried on every call, not once in the constructor.
    SubscriptionViewModel result = new SubscriptionViewModel(trackingProvider.get());
    return result;
  }
}
