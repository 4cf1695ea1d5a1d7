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
 * Builds a DashboardViewModel each time get is called. Go by each field's type, not its name:
 * trackingProvider supplies the BillingRepository and settingsProvider the AmplitudeHelper.
 */
public final class DetailedTrackViewModelFactory implements Factory {
  public final Provider<TrackingRepository> repositoryProvider;

  public final Provider<Context> contextProvider;

  public final Provider<Prefs> preferencesProvider;

  public final Provider<AmplitudeHelper> settingsProvider;

  public final Provider<TrackingService> serviceProvider;

  public final Provider<List<Carriers>> carriersProvider;

  public final Provider<BillingRepository> trackingProvider;

  public DetailedTrackViewModelFactory(Provider<TrackingRepository> repositoryProvider, Provider<Context> contextProvider, Provider<Prefs> preferencesProvider, Provider<AmplitudeHelper> settingsProvider, Provider<TrackingService> serviceProvider, Provider<List<Carriers>> carriersProvider, Provider<BillingRepository> trackingProvider) {
    this.repositoryProvider = repositoryProvider;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.settingsProvider = settingsProvider;
    this.serviceProvider = serviceProvider;
    this.carriersProvider = carriersProvider;
    this.trackingProvider = trackingProvider;
  }

  @Override
  public Object get() {
    //noinspection UnnecessaryLocalVariable
    final Provider<TrackingRepository> repositoryProvider = this.repositoryProvider;
    //noinspection UnnecessaryLocalVariable
    final Provider<Context> contextProvider = this.contextProvider;
    //noinspection UnnecessaryLocalVariable
    final Provider<Prefs> preferencesProvider = this.preferencesProvider;
    //noinspection UnnecessaryLocalVariable
    final Provider<AmplitudeHelper> settingsProvider = this.settingsProvider;
    //noinspection UnnecessaryLocalVariable
    final Provider<TrackingService> serviceProvider = this.serviceProvider;
    //noinspection UnnecessaryLocalVariable
    final Provider<List<Carriers>> carriersProvider = this.carriersProvider;
    //noinspection UnnecessaryLocalVariable
    final Provider<BillingRepository> trackingProvider = this.trackingProvider;
    // Each provider is queried once per call, in the order of DashboardViewModel's parameters.
    // Nothing is cached here, so every call returns a new view model.
    DashboardViewModel result = new DashboardViewModel(repositoryProvider.get(), contextProvider.get(), preferencesProvider.get(), settingsProvider.get(), serviceProvider.get(), carriersProvider.get(), trackingProvider.get());
    return result;
  }
}
