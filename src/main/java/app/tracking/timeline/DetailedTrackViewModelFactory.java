/*
 * Dagger factory for the detailed track screen's view model. It holds seven providers, covering
 * tracking data, context, preferences, analytics, the tracking service, the carrier list and
 * billing. On every get() it reads each provider once and hands the values to the
 * DashboardViewModel constructor. Whether view models share those dependencies is decided by the
 * providers' bindings.
 */
package app.tracking.timeline;

import android.content.Context;

import app.billing.BillingRepository;
import app.core.Prefs;
import app.core.analytics.AmplitudeHelper;
import app.tracks.update.TrackingRepository;
import app.tracks.update.TrackingService;

import com.tl.pandatracking.data.Carriers;

import java.util.List;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a DashboardViewModel each time get is called.
 */
public final class DetailedTrackViewModelFactory implements Factory {
  public final Provider<TrackingRepository> repositoryProvider;

  public final Provider<Context> contextProvider;

  public final Provider<Prefs> preferencesProvider;

  public final Provider<AmplitudeHelper> amplitudeHelperProvider;

  public final Provider<TrackingService> serviceProvider;

  /**
   * Supplies the whole carrier list as one List value, injected as a single dependency.
   */
  public final Provider<List<Carriers>> carriersProvider;

  public final Provider<BillingRepository> billingRepositoryProvider;

  public DetailedTrackViewModelFactory(Provider<TrackingRepository> repositoryProvider, Provider<Context> contextProvider, Provider<Prefs> preferencesProvider, Provider<AmplitudeHelper> amplitudeHelperProvider, Provider<TrackingService> serviceProvider, Provider<List<Carriers>> carriersProvider, Provider<BillingRepository> billingRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.amplitudeHelperProvider = amplitudeHelperProvider;
    this.serviceProvider = serviceProvider;
    this.carriersProvider = carriersProvider;
    this.billingRepositoryProvider = billingRepositoryProvider;
  }

  @Override
  public Object get() {
    // The arguments are passed in the order the DashboardViewModel constructor declares them, and
    // each provider is read once per call.
    return new DashboardViewModel(repositoryProvider.get(), contextProvider.get(), preferencesProvider.get(), amplitudeHelperProvider.get(), serviceProvider.get(), carriersProvider.get(), billingRepositoryProvider.get());
  }
}
