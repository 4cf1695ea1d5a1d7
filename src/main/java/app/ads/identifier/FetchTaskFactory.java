package app.ads.identifier;

import app.tracker.db.TrackerDao;

/**
 * Builds a new TrackRepository on each get() call, passing the TrackerDao first and the TrackerApi
 * second.
 */
public final class FetchTaskFactory implements q.b.b_2 {

    public final s.a.a<TrackerDao> cacheProvider;
    public final s.a.a<TrackerApi> taskProvider;

    public FetchTaskFactory(s.a.a<TrackerDao> cacheProvider,
                            s.a.a<TrackerApi> taskProvider) {
        this.cacheProvider = cacheProvider;
        this.taskProvider = taskProvider;
    }


    @Override public TrackRepository get() {
        return new TrackRepository(cacheProvider.get(), taskProvider.get());
    }

}
