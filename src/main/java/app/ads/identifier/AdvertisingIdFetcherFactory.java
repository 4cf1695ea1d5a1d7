/*
 * Dagger factory that builds a new AdvertisingIdFetcher on every get() call, taking the Context
 * from the injected provider at that moment.
 */
package app.ads.identifier;

import android.content.Context;

public final class AdvertisingIdFetcherFactory implements dagger.internal.Factory {
    public final javax.inject.Provider<Context> contextProvider;

    public AdvertisingIdFetcherFactory(javax.inject.Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public AdvertisingIdFetcher get() {
        return new AdvertisingIdFetcher(contextProvider.get());
    }
}
