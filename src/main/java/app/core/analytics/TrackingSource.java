/*
 * Supplies AmplitudeHelper for injection. It holds one provider for each of the five constructor
 * parameters. Each get() asks every provider for a value at call time, so it picks up whatever
 * instance each provider returns at that moment.
 */
package app.core.analytics;

import android.app.Application;

import app.core.Prefs;
import app.tracker.db.TrackerDao;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new AmplitudeHelper on each get() call, its arguments in the constructor's order.
 */
public final class TrackingSource implements Factory {
    public final Provider<Application> applicationProvider;

    public final Provider<TrackerDao> trackerDaoProvider;

    public final Provider<Prefs> prefsProvider;

    public final Provider<AppEventLogger> appEventLoggerProvider;

    public final Provider<AppSettings> appSettingsProvider;

    public TrackingSource(Provider<Application> applicationProvider, Provider<TrackerDao> trackerDaoProvider, Provider<Prefs> prefsProvider, Provider<AppEventLogger> appEventLoggerProvider, Provider<AppSettings> appSettingsProvider) {
        this.applicationProvider = applicationProvider;
        this.trackerDaoProvider = trackerDaoProvider;
        this.prefsProvider = prefsProvider;
        this.appEventLoggerProvider = appEventLoggerProvider;
        this.appSettingsProvider = appSettingsProvider;
    }

    /**
     * All five parameter types differ, so the compiler rejects any swapped argument.
     */
    @Override
    public AmplitudeHelper get() {
        return new AmplitudeHelper(applicationProvider.get(), trackerDaoProvider.get(), prefsProvider.get(),
                appEventLoggerProvider.get(), appSettingsProvider.get());
    }
}
