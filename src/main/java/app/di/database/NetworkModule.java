package app.di.database;

import app.tracker.db.TrackerDao;

import dagger.internal.Factory;

/**
 * Provides the TrackerDao of the module's tracks database on each get() call.
 */
public final class NetworkModule implements Factory {
    public final DatabaseModule module;

    public NetworkModule(DatabaseModule module) {
        this.module = module;
    }

    @Override
    public TrackerDao get() {
        return module.getTracksDatabase().trackerDao();
    }
}
