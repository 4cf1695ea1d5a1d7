package app.tracking.timeline;

import android.content.Context;

import app.billing.BillingRepository;
import app.common.Prefs;
import app.common.analytics.AmplitudeHelper;
import app.tracks.update.TrackingRepository;
import app.tracks.update.TrackingService;

import com.tl.pandatracking.data.Carriers;

import java.util.List;

import q.b.b_2;
import s.a.a;

/**
 * Builds a DashboardViewModel each time get is called. Go by each field's type, not its name:
 * trackingProvider supplies the BillingRepository and settingsProvider the AmplitudeHelper.
 */
public final class DetailedTrackViewModelFactory implements b_2 {
  public final a<TrackingRepository> repositoryProvider;

  public final a<Context> contextProvider;

  public final a<Prefs> preferencesProvider;

  public final a<AmplitudeHelper> settingsProvider;

  public final a<TrackingService> serviceProvider;

  public final a<List<Carriers>> carriersProvider;

  public final a<BillingRepository> trackingProvider;

  public DetailedTrackViewModelFactory(a<TrackingRepository> repositoryProvider, a<Context> contextProvider, a<Prefs> preferencesProvider, a<AmplitudeHelper> settingsProvider, a<TrackingService> serviceProvider, a<List<Carriers>> carriersProvider, a<BillingRepository> trackingProvider) {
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
    final a<TrackingRepository> repositoryProvider = this.repositoryProvider;
    //noinspection UnnecessaryLocalVariable
    final a<Context> contextProvider = this.contextProvider;
    //noinspection UnnecessaryLocalVariable
    final a<Prefs> preferencesProvider = this.preferencesProvider;
    //noinspection UnnecessaryLocalVariable
    final a<AmplitudeHelper> settingsProvider = this.settingsProvider;
    //noinspection UnnecessaryLocalVariable
    final a<TrackingService> serviceProvider = this.serviceProvider;
    //noinspection UnnecessaryLocalVariable
    final a<List<Carriers>> carriersProvider = this.carriersProvider;
    //noinspection UnnecessaryLocalVariable
    final a<BillingRepository> trackingProvider = this.trackingProvider;
    // Each provider is queried once per call, in the order of DashboardViewModel's parameters.
    // Nothing is cached here, so every call returns a new view model.
    DashboardViewModel result = new DashboardViewModel(repositoryProvider.get(), contextProvider.get(), preferencesProvider.get(), settingsProvider.get(), serviceProvider.get(), carriersProvider.get(), trackingProvider.get());
    return result;
  }
}
