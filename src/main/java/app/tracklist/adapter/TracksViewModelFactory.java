/*
 * Builds a new TracksListViewModel each time get() is called, from eight injected providers. Each
 * provider is resolved at that moment, in the order the view model's constructor takes them. The
 * constructor only stores the providers and resolves nothing.
 */
package app.tracklist.adapter;

import javax.inject.Provider;

import app.tracks.update.CreateTrackUseCase;
import app.tracks.update.DeleteTrackUseCase;
import app.tracks.update.GetAllTracksUseCase;
import app.tracks.update.TracksRefresher;
import app.billing.BillingRepository;
import app.core.NetworkHandler;
import app.core.Prefs;
import app.core.analytics.AmplitudeHelper;

import dagger.internal.Factory;

public final class TracksViewModelFactory implements Factory {
    public final Provider<GetAllTracksUseCase> getAllTracksUseCaseProvider;

    public final Provider<TracksRefresher> tracksRefresherProvider;

    public final Provider<CreateTrackUseCase> createTrackUseCaseProvider;

    public final Provider<NetworkHandler> networkHandlerProvider;

    public final Provider<BillingRepository> billingRepositoryProvider;

    public final Provider<AmplitudeHelper> amplitudeHelperProvider;

    public final Provider<Prefs> prefsProvider;

    public final Provider<DeleteTrackUseCase> deleteTrackUseCaseProvider;

    /**
     * Providers are neither called nor null-checked here, so any failure shows up at get() time.
     */
    public TracksViewModelFactory(Provider<GetAllTracksUseCase> getAllTracksUseCaseProvider,
            Provider<TracksRefresher> tracksRefresherProvider,
            Provider<CreateTrackUseCase> createTrackUseCaseProvider, Provider<NetworkHandler> networkHandlerProvider,
            Provider<BillingRepository> billingRepositoryProvider, Provider<AmplitudeHelper> amplitudeHelperProvider,
            Provider<Prefs> prefsProvider, Provider<DeleteTrackUseCase> deleteTrackUseCaseProvider) {
        this.getAllTracksUseCaseProvider = getAllTracksUseCaseProvider;
        this.tracksRefresherProvider = tracksRefresherProvider;
        this.createTrackUseCaseProvider = createTrackUseCaseProvider;
        this.networkHandlerProvider = networkHandlerProvider;
        this.billingRepositoryProvider = billingRepositoryProvider;
        this.amplitudeHelperProvider = amplitudeHelperProvider;
        this.prefsProvider = prefsProvider;
        this.deleteTrackUseCaseProvider = deleteTrackUseCaseProvider;
    }

    @Override
    public Object get() {
        // The arguments are positional and must match TracksListViewModel's constructor. Whether
        // this view model and AddTrackViewModel share a CreateTrackUseCase, Prefs or other
        // dependency depends only on what the providers return.
        return new TracksListViewModel(
                getAllTracksUseCaseProvider.get(),
                tracksRefresherProvider.get(),
                createTrackUseCaseProvider.get(),
                networkHandlerProvider.get(),
                billingRepositoryProvider.get(),
                amplitudeHelperProvider.get(),
                prefsProvider.get(),
                deleteTrackUseCaseProvider.get());
    }
}
