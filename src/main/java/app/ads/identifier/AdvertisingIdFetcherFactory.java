package app.ads.identifier;

import android.content.Context;

/**
 * Builds a new AdvertisingIdFetcher, with a fresh Context from the provider, on each get() call.
 */
public final class AdvertisingIdFetcherFactory implements q.b.b_2 {
    public final s.a.a<Context> contextProvider;

    public AdvertisingIdFetcherFactory(s.a.a<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public AdvertisingIdFetcher get() {
        return new AdvertisingIdFetcher(contextProvider.get());
    }
}
