/*
 * The TrackRepository is fetched from its provider on every get() call, not at construction, and
 * goes unchanged into the new TrackingRepository.
 */
package app.tracks.update;

import app.ads.identifier.TrackRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new TrackingRepository use case on each get() call.
 */
public final class CameraViewModel implements Factory {
    public final Provider<TrackRepository> repositoryProvider;

    public CameraViewModel(Provider<TrackRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public TrackingRepository get() {
        return new TrackingRepository(repositoryProvider.get());
    }
}
