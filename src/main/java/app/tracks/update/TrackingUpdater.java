/*
 * Six providers are kept, and each get() resolves all six, left to right, into a new
 * CreateTrackUseCase that validates, posts, stores and subscribes a track. Because resolution
 * happens per call, two use cases built here share a dependency only when its provider returns the
 * same instance.
 */
package app.tracks.update;

import app.ads.identifier.TrackRepository;
import app.core.Prefs;
import app.core.analytics.AmplitudeHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new CreateTrackUseCase on each get() call, its arguments in the constructor's order.
 */
public final class TrackingUpdater implements Factory {
    public final Provider<TrackRepository> repositoryProvider;

    public final Provider<TrackerRequestFactory> requestFactoryProvider;

    public final Provider<TopicSubscriptionTracker> topicTrackerProvider;

    public final Provider<AmplitudeHelper> amplitudeHelperProvider;

    public final Provider<TrackerValidator> validatorProvider;

    public final Provider<Prefs> prefsProvider;

    public TrackingUpdater(Provider<TrackRepository> repositoryProvider, Provider<TrackerRequestFactory> requestFactoryProvider, Provider<TopicSubscriptionTracker> topicTrackerProvider, Provider<AmplitudeHelper> amplitudeHelperProvider, Provider<TrackerValidator> validatorProvider, Provider<Prefs> prefsProvider) {
        this.repositoryProvider = repositoryProvider;
        this.requestFactoryProvider = requestFactoryProvider;
        this.topicTrackerProvider = topicTrackerProvider;
        this.amplitudeHelperProvider = amplitudeHelperProvider;
        this.validatorProvider = validatorProvider;
        this.prefsProvider = prefsProvider;
    }

    @Override
    public CreateTrackUseCase get() {
        // A provider that throws aborts the build before the constructor runs, so no partly wired
        // use case is returned.
        return new CreateTrackUseCase(repositoryProvider.get(), requestFactoryProvider.get(), topicTrackerProvider.get(),
                amplitudeHelperProvider.get(), validatorProvider.get(), prefsProvider.get());
    }
}
