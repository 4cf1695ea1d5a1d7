/*
 * Builds the view model for the track-not-found screen. It holds three providers and resolves each
 * one on every get(), so each call yields a new TrackNotFoundViewModel; the component passes its
 * trackingUpdater as the first provider and registers this factory under TrackNotFoundViewModel in
 * its view-model map.
 */
package app.tracking.nav;

import app.core.NetworkHandler;
import app.core.analytics.AmplitudeHelper;
import app.tracks.update.CreateTrackUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackNotFoundViewModelFactory implements Factory {
  public final Provider<CreateTrackUseCase> createTrackUseCaseProvider;
  
  public final Provider<NetworkHandler> networkHandlerProvider;
  
  public final Provider<AmplitudeHelper> amplitudeHelperProvider;
  
  public TrackNotFoundViewModelFactory(Provider<CreateTrackUseCase> createTrackUseCaseProvider, Provider<NetworkHandler> networkHandlerProvider, Provider<AmplitudeHelper> amplitudeHelperProvider) {
    this.createTrackUseCaseProvider = createTrackUseCaseProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.amplitudeHelperProvider = amplitudeHelperProvider;
  }
  
  @Override
  public Object get() {
    // The providers are resolved in argument order on each call, so any caching comes from the
    // providers the component passed in, not from this factory.
    return new TrackNotFoundViewModel(this.createTrackUseCaseProvider.get(), this.networkHandlerProvider.get(), this.amplitudeHelperProvider.get());
  }
}
