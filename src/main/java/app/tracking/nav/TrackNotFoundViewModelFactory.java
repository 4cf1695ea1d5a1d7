package app.tracking.nav;

import app.core.NetworkHandler;
import app.core.analytics.AmplitudeHelper;
import app.tracks.update.CreateTrackUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new TrackNotFoundViewModel on every get(); nothing is cached here.
 */
public final class TrackNotFoundViewModelFactory implements Factory {
  public final Provider<CreateTrackUseCase> trackRepositoryProvider;
  
  public final Provider<NetworkHandler> carrierRepositoryProvider;
  
  public final Provider<AmplitudeHelper> settingsProvider;
  
  public TrackNotFoundViewModelFactory(Provider<CreateTrackUseCase> paramProvider1, Provider<NetworkHandler> paramProvider2, Provider<AmplitudeHelper> paramProvider3) {
    this.trackRepositoryProvider = paramProvider1;
    this.carrierRepositoryProvider = paramProvider2;
    this.settingsProvider = paramProvider3;
  }
  
  @Override
  public Object get() {
    // Each provider is read at call time, in the order the view-model constructor takes them.
    return new TrackNotFoundViewModel(this.trackRepositoryProvider.get(), this.carrierRepositoryProvider.get(), this.settingsProvider.get());
  }
}
