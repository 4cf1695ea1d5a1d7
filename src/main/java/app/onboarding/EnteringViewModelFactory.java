/*
 * Dagger factory for the onboarding view model. The constructor keeps six providers, and each
 * get() asks every provider for a value and passes the six results to the view model constructor
 * in a fixed order. Whether those values are fresh or shared depends on how each provider is
 * bound, not on this class.
 */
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
 * Builds an OnboardingViewModel.
 */
public final class EnteringViewModelFactory implements Factory {
  public final Provider<ClipboardUseCase> clipboardUseCaseProvider;

  public final Provider<NetworkHandler> networkHandlerProvider;

  public final Provider<CreateTrackUseCase> createTrackUseCaseProvider;

  public final Provider<AmplitudeHelper> amplitudeHelperProvider;

  public final Provider<TrackerValidator> trackerValidatorProvider;

  public final Provider<Context> contextProvider;

  public EnteringViewModelFactory(Provider<ClipboardUseCase> clipboardUseCaseProvider, Provider<NetworkHandler> networkHandlerProvider, Provider<CreateTrackUseCase> createTrackUseCaseProvider, Provider<AmplitudeHelper> amplitudeHelperProvider, Provider<TrackerValidator> trackerValidatorProvider, Provider<Context> contextProvider) {
    this.clipboardUseCaseProvider = clipboardUseCaseProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.createTrackUseCaseProvider = createTrackUseCaseProvider;
    this.amplitudeHelperProvider = amplitudeHelperProvider;
    this.trackerValidatorProvider = trackerValidatorProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    // The arguments follow the OnboardingViewModel constructor's parameter order. The providers
    // are read in this order on every call, and a new view model is returned each time.
    return new OnboardingViewModel(clipboardUseCaseProvider.get(), networkHandlerProvider.get(), createTrackUseCaseProvider.get(), amplitudeHelperProvider.get(), trackerValidatorProvider.get(), contextProvider.get());
  }
}
