package app.subscription;

import app.billing.BillingRepository;

import q.b.b_2;
import s.a.a;

/**
 * Builds a new SubscriptionViewModel on each get, using the BillingRepository supplied by
 * trackingProvider.
 */
public final class SubscriptionViewModelFactory implements b_2 {
  public final a<BillingRepository> trackingProvider;

  public SubscriptionViewModelFactory(a<BillingRepository> trackingProvider) {
    this.trackingProvider = trackingProvider;
  }

  @Override
  public Object get() {
    //noinspection UnnecessaryLocalVariable
    final a<BillingRepository> trackingProvider = this.trackingProvider;
    SubscriptionViewModel result = new SubscriptionViewModel(trackingProvider.get());
    return result;
  }
}
