package app.onboarding;

import android.content.Context;

import app.core.NetworkHandler;
import app.core.analytics.AmplitudeHelper;
import app.tracks.clipboard.ClipboardUseCase;
import app.tracks.update.CreateTrackUseCase;
import app.tracks.update.TrackerValidator;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds an OnboardingViewModel. Go by each field's type, not its name: the arguments are a
 * ClipboardUseCase, NetworkHandler, CreateTrackUseCase, AmplitudeHelper, TrackerValidator and
 * Context, in that order.
 */
public final class EnteringViewModelFactory implements Factory {
  public final Provider<ClipboardUseCase> appDatabaseProvider;

  public final Provider<NetworkHandler> trackingRepositoryProvider;

  public final Provider<CreateTrackUseCase> apiServiceProvider;

  public final Provider<AmplitudeHelper> settingsProvider;

  public final Provider<TrackerValidator> carriersProvider;

  public final Provider<Context> contextProvider;

  public EnteringViewModelFactory(Provider<ClipboardUseCase> appDatabaseProvider, Provider<NetworkHandler> trackingRepositoryProvider, Provider<CreateTrackUseCase> apiServiceProvider, Provider<AmplitudeHelper> settingsProvider, Provider<TrackerValidator> carriersProvider, Provider<Context> contextProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
    this.trackingRepositoryProvider = trackingRepositoryProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.settingsProvider = settingsProvider;
    this.carriersProvider = carriersProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    //noinspection UnnecessaryLocalVariable
    final Provider<ClipboardUseCase> appDatabaseProvider = this.appDatabaseProvider;
    //noinspection UnnecessaryLocalVariable
    final Provider<NetworkHandler> trackingRepositoryProvider = this.trackingRepositoryProvider;
    //noinspection UnnecessaryLocalVariable
    final Provider<CreateTrackUseCase> apiServiceProvider = this.apiServiceProvider;
    //noinspection UnnecessaryLocalVariable
    final Provider<AmplitudeHelper> settingsProvider = this.settingsProvider;
    //noinspection UnnecessaryLocalVariable
    final Provider<TrackerValidator> carriersProvider = this.carriersProvider;
    //noinspection UnnecessaryLocalVariable
    final Provider<Context> contextProvider = this.contextProvider;
    // Each provider is queried once per call, and nothing is cached. Every call returns a new view
    // model.
    OnboardingViewModel result = new OnboardingViewModel(appDatabaseProvider.get(), trackingRepositoryProvider.get(), apiServiceProvider.get(), settingsProvider.get(), carriersProvider.get(), contextProvider.get());
    return result;
  }
}
