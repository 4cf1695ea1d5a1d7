/*
 * Each get() asks the TrackRepository provider for an instance and passes it on unchanged. The
 * public field exposes that provider, and the class holds nothing else.
 */
package app.tracks.update;

import app.ads.identifier.TrackRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new GetAllTracksUseCase on each get() call.
 */
public final class ScannerProvider implements Factory {
    public final Provider<TrackRepository> repositoryProvider;

    public ScannerProvider(Provider<TrackRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public GetAllTracksUseCase get() {
        return new GetAllTracksUseCase(repositoryProvider.get());
    }
}
