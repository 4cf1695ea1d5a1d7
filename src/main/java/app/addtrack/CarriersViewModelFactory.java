/*
 * Builds a new AddTrackViewModel each time get() is called, from six injected providers. The
 * constructor only stores the providers. Each dependency is resolved at get() time, in the order
 * the view model's constructor takes them. Whether repeated calls share dependency instances
 * depends on what each provider returns.
 */
package app.addtrack;

import com.tl.pandatracking.data.Carriers;

import java.util.List;

import javax.inject.Provider;

import app.tracks.update.CreateTrackUseCase;
import app.billing.BillingRepository;
import app.core.NetworkHandler;
import app.core.Prefs;
import app.core.analytics.AmplitudeHelper;

import dagger.internal.Factory;

public final class CarriersViewModelFactory implements Factory {
  public final Provider<CreateTrackUseCase> createTrackUseCaseProvider;

  public final Provider<NetworkHandler> networkHandlerProvider;

  public final Provider<List<Carriers>> carriersProvider;

  public final Provider<AmplitudeHelper> amplitudeHelperProvider;

  public final Provider<Prefs> prefsProvider;

  public final Provider<BillingRepository> billingRepositoryProvider;

  /**
   * No provider is called or null-checked here, so a missing binding only surfaces when get()
   * runs.
   */
  public CarriersViewModelFactory(Provider<CreateTrackUseCase> createTrackUseCaseProvider,
      Provider<NetworkHandler> networkHandlerProvider, Provider<List<Carriers>> carriersProvider,
      Provider<AmplitudeHelper> amplitudeHelperProvider, Provider<Prefs> prefsProvider,
      Provider<BillingRepository> billingRepositoryProvider) {
    this.createTrackUseCaseProvider = createTrackUseCaseProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.carriersProvider = carriersProvider;
    this.amplitudeHelperProvider = amplitudeHelperProvider;
    this.prefsProvider = prefsProvider;
    this.billingRepositoryProvider = billingRepositoryProvider;
  }

  @Override
  public Object get() {
    // The arguments are positional and must line up with AddTrackViewModel's constructor; every
    // call yields a distinct view model.
    return new AddTrackViewModel(
        createTrackUseCaseProvider.get(), networkHandlerProvider.get(), carriersProvider.get(), amplitudeHelperProvider.get(), prefsProvider.get(), billingRepositoryProvider.get());
  }
}
