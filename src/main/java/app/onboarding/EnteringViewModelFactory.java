package app.onboarding;

import android.content.Context;

import app.common.NetworkHandler;
import app.common.analytics.AmplitudeHelper;
import app.tracks.clipboard.ClipboardUseCase;
import app.tracks.update.CreateTrackUseCase;
import app.tracks.update.TrackerValidator;

import q.b.b_2;
import s.a.a;

/**
 * Builds an OnboardingViewModel. Go by each field's type, not its name: the arguments are a
 * ClipboardUseCase, NetworkHandler, CreateTrackUseCase, AmplitudeHelper, TrackerValidator and
 * Context, in that order.
 */
public final class EnteringViewModelFactory implements b_2 {
  public final a<ClipboardUseCase> appDatabaseProvider;

  public final a<NetworkHandler> trackingRepositoryProvider;

  public final a<CreateTrackUseCase> apiServiceProvider;

  public final a<AmplitudeHelper> settingsProvider;

  public final a<TrackerValidator> carriersProvider;

  public final a<Context> contextProvider;

  public EnteringViewModelFactory(a<ClipboardUseCase> appDatabaseProvider, a<NetworkHandler> trackingRepositoryProvider, a<CreateTrackUseCase> apiServiceProvider, a<AmplitudeHelper> settingsProvider, a<TrackerValidator> carriersProvider, a<Context> contextProvider) {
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
    final a<ClipboardUseCase> appDatabaseProvider = this.appDatabaseProvider;
    //noinspection UnnecessaryLocalVariable
    final a<NetworkHandler> trackingRepositoryProvider = this.trackingRepositoryProvider;
    //noinspection UnnecessaryLocalVariable
    final a<CreateTrackUseCase> apiServiceProvider = this.apiServiceProvider;
    //noinspection UnnecessaryLocalVariable
    final a<AmplitudeHelper> settingsProvider = this.settingsProvider;
    //noinspection UnnecessaryLocalVariable
    final a<TrackerValidator> carriersProvider = this.carriersProvider;
    //noinspection UnnecessaryLocalVariable
    final a<Context> contextProvider = this.contextProvider;
    // Each provider is queried once per call, and nothing is cached. Every call returns a new view
    // model.
    OnboardingViewModel result = new OnboardingViewModel(appDatabaseProvider.get(), trackingRepositoryProvider.get(), apiServiceProvider.get(), settingsProvider.get(), carriersProvider.get(), contextProvider.get());
    return result;
  }
}
