/*
 * The repository is resolved per get() call and passed straight into the new DeleteTrackUseCase,
 * so construction alone resolves no dependency.
 */
package app.tracks.update;

import app.ads.identifier.TrackRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new DeleteTrackUseCase on each get() call.
 */
public final class SettingsViewModelProvider implements Factory {
    public final Provider<TrackRepository> repositoryProvider;

    public SettingsViewModelProvider(Provider<TrackRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public DeleteTrackUseCase get() {
        return new DeleteTrackUseCase(repositoryProvider.get());
    }
}
