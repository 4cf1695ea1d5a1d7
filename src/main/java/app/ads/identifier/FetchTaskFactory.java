package app.ads.identifier;

import app.tracker.db.TrackerDao;

/**
 * Builds a new TrackRepository on each get() call, passing the TrackerDao first and the TrackerApi
 * second.
 */
public final class FetchTaskFactory implements dagger.internal.Factory {

    public final javax.inject.Provider<TrackerDao> cacheProvider;
    public final javax.inject.Provider<TrackerApi> taskProvider;

    public FetchTaskFactory(javax.inject.Provider<TrackerDao> cacheProvider,
                            javax.inject.Provider<TrackerApi> taskProvider) {
        this.cacheProvider = cacheProvider;
        this.taskProvider = taskProvider;
    }


    @Override public TrackRepository get() {
        return new TrackRepository(cacheProvider.get(), taskProvider.get());
    }

}
