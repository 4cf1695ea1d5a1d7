/*
 * Only the provider is stored, so the repository handed to each new TrackingService is whatever
 * the provider returns at the moment get() runs.
 */
package app.tracks.update;

import app.ads.identifier.TrackRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new TrackingService use case on each get() call.
 */
public final class ScannerViewModel implements Factory {
    public final Provider<TrackRepository> repositoryProvider;

    public ScannerViewModel(Provider<TrackRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public TrackingService get() {
        return new TrackingService(repositoryProvider.get());
    }
}
