/*
 * The billing and advertising-id providers are stored untouched and resolved only in get(),
 * billing first. Each new TrackerRequestFactory gets the instances those providers return at that
 * moment.
 */
package app.tracks.update;

import app.ads.identifier.AdvertisingIdFetcher;
import app.billing.BillingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new TrackerRequestFactory on each get() call.
 */
public final class TrackingFetcherFactory implements Factory {
    public final Provider<BillingRepository> billingRepositoryProvider;

    public final Provider<AdvertisingIdFetcher> advertisingIdFetcherProvider;

    public TrackingFetcherFactory(Provider<BillingRepository> billingRepositoryProvider, Provider<AdvertisingIdFetcher> advertisingIdFetcherProvider) {
        this.billingRepositoryProvider = billingRepositoryProvider;
        this.advertisingIdFetcherProvider = advertisingIdFetcherProvider;
    }

    @Override
    public TrackerRequestFactory get() {
        // Java evaluates these two calls left to right, so a billing provider that throws stops
        // the build before the advertising-id provider is asked.
        return new TrackerRequestFactory(billingRepositoryProvider.get(), advertisingIdFetcherProvider.get());
    }
}
