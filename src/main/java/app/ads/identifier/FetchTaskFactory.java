/*
 * Dagger factory that builds a new TrackRepository on each get() call from a TrackerDao provider
 * and a TrackerApi provider.
 */
package app.ads.identifier;

import app.tracker.db.TrackerDao;

public final class FetchTaskFactory implements dagger.internal.Factory {

    public final javax.inject.Provider<TrackerDao> trackerDaoProvider;
    public final javax.inject.Provider<TrackerApi> trackerApiProvider;

    public FetchTaskFactory(javax.inject.Provider<TrackerDao> trackerDaoProvider,
                            javax.inject.Provider<TrackerApi> trackerApiProvider) {
        this.trackerDaoProvider = trackerDaoProvider;
        this.trackerApiProvider = trackerApiProvider;
    }


    @Override public TrackRepository get() {
        // Both providers are queried on every call, so whether the DAO and API are shared depends
        // on the providers' own scope.
        return new TrackRepository(trackerDaoProvider.get(), trackerApiProvider.get());
    }

}
