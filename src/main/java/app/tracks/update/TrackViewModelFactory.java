/*
 * Three providers are held, and each get() asks every one of them for an instance in the order
 * repository, request factory, analytics helper. The instances are handed positionally to the
 * TracksRefresher constructor.
 */
package app.tracks.update;

import app.ads.identifier.TrackRepository;
import app.core.analytics.AmplitudeHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new TracksRefresher on each get() call.
 */
public final class TrackViewModelFactory implements Factory {
    public final Provider<TrackRepository> repositoryProvider;

    public final Provider<TrackerRequestFactory> requestFactoryProvider;

    public final Provider<AmplitudeHelper> amplitudeHelperProvider;

    public TrackViewModelFactory(Provider<TrackRepository> repositoryProvider, Provider<TrackerRequestFactory> requestFactoryProvider, Provider<AmplitudeHelper> amplitudeHelperProvider) {
        this.repositoryProvider = repositoryProvider;
        this.requestFactoryProvider = requestFactoryProvider;
        this.amplitudeHelperProvider = amplitudeHelperProvider;
    }

    @Override
    public TracksRefresher get() {
        // The arguments are positional, so they must keep matching the order of TracksRefresher's
        // constructor parameters.
        return new TracksRefresher(repositoryProvider.get(), requestFactoryProvider.get(), amplitudeHelperProvider.get());
    }
}
