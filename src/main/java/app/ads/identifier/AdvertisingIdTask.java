/*
 * Callable adapter so Completable.fromCallable can run AdvertisingIdFetcher.fetchIds; call returns
 * null because a Completable ignores the value.
 */
package app.ads.identifier;

import java.util.concurrent.Callable;

public final class AdvertisingIdTask implements Callable {
    private final AdvertisingIdFetcher fetcher;

    public AdvertisingIdTask(AdvertisingIdFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override public final Object call() {
        fetcher.fetchIds();
        return null;
    }
}
