/*
 * Builds the app's object graph by hand. The constructor creates one provider per dependency in
 * dependency order, passing earlier providers into later ones, and ends with a
 * Provider<ViewModelFactory> backed by a map of view-model providers keyed by class. Providers
 * wrapped with DoubleCheck.provider build their value on the first get() and return that same
 * instance afterwards, so those dependencies are shared by everything built from this component;
 * the other fields hold factory objects without that wrapper. AppComponentBuilder collects the two
 * modules the constructor reads, and build() runs the whole wiring at once. Two public methods
 * assemble fresh objects on each call from the cached providers.
 */
package app.di.module;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ViewModel;

import app.core.AppPrefs;
import app.core.CarrierCatalog;
import app.core.NetworkHandler;
import app.core.Prefs;
import app.core.TrackingRepository;
import app.core.analytics.AmplitudeHelper;
import app.core.analytics.AppEventLogger;
import app.core.analytics.AppSettings;
import app.core.analytics.AppTaskHandler;
import app.core.analytics.ClockProvider;
import app.core.analytics.ConnectivityChecker;
import app.core.analytics.NetworkClientFactory;
import app.core.analytics.TrackingSource;
import app.tracker.db.TrackerDao;
import app.ads.identifier.AdvertisingIdFetcher;
import app.ads.identifier.AdvertisingIdFetcherFactory;
import app.ads.identifier.ApiClient;
import app.ads.identifier.DefaultObjectFactory;
import app.ads.identifier.FetchTaskFactory;
import app.ads.identifier.TrackRepository;
import app.ads.identifier.TrackerApi;
import app.billing.AppDetailsFactory;
import app.billing.BillingRepository;
import app.di.database.DatabaseModule;
import app.di.database.NetworkModule;
import app.di.viewmodel.ViewModelFactory;
import app.di.viewmodel.ViewModelFactoryProvider;
import app.tracklist.adapter.TracksListViewModel;
import app.tracklist.adapter.TracksViewModelFactory;
import app.ui.di.providers.AlarmViewModel;
import app.ui.di.providers.DefaultProvider;
import app.addtrack.AddTrackViewModel;
import app.addtrack.CarriersViewModelFactory;
import dagger.internal.Preconditions;
import app.tracking.timeline.DashboardViewModel;
import app.tracking.timeline.DetailedTrackViewModelFactory;
import app.onboarding.EnteringViewModelFactory;
import app.onboarding.OnboardingViewModel;
import app.reset.ResetViewModel;
import app.reset.SingletonFactory;
import app.tracking.nav.TrackNotFoundViewModel;
import app.tracking.nav.TrackNotFoundViewModelFactory;
import app.subscription.SubscriptionViewModel;
import app.subscription.SubscriptionViewModelFactory;
import app.tracks.location.LocationHelper;
import app.tracks.update.CameraViewModel;
import app.tracks.update.Clock;
import app.tracks.update.ScannerProvider;
import app.tracks.update.ScannerViewModel;
import app.tracks.update.SettingsViewModelProvider;
import app.tracks.update.TrackViewModelFactory;
import app.tracks.update.TrackerRequestFactory;
import app.tracks.update.TrackingFetcherFactory;
import app.tracks.update.TrackingSearchViewModel;
import app.tracks.update.TrackingUpdater;
import app.tracks.update.TracksRefresher;
import app.tracks.update.UpdateTrackFromPushUseCase;

import analytics.sdk.client.config.ExecutorProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Provider;

public final class AppComponent {
    /**
     * Cached provider of appModule.application typed as Context; the context-only factories below
     * all read it.
     */
    public Provider<Context> contextProvider;

    /**
     * Resolves to the same appModule.application object as contextProvider, typed as Application
     * and cached through its own DoubleCheck wrapper.
     */
    public Provider<Application> applicationProvider;

    public Provider<TrackerDao> preferencesProvider;

    public Provider<Prefs> settingsProvider;

    public Provider<AppEventLogger> networkClientProvider;

    public Provider<AppSettings> carrierListProvider;

    public Provider<AmplitudeHelper> amplitudeHelperProvider;

    /**
     * Held as a plain object built from amplitudeHelperProvider; this one instance is what
     * ProvideDatabaseFactory receives as its ContextHolder provider.
     */
    public TrackingRepository trackingRepository;

    public Provider<ExecutorProvider> executorProvider;

    public Provider<ApiClient> localRepositoryProvider;

    public Provider<TrackerApi> remoteRepositoryProvider;

    public Provider<TrackRepository> trackServiceProvider;

    public Provider<AppTaskHandler> workerProvider;

    public Provider<BillingRepository> syncWorkerProvider;

    public Provider<AdvertisingIdFetcher> listenerProvider;

    /**
     * This field and those down to trackNotFoundViewModelProvider hold factories without a
     * DoubleCheck wrapper, so any reuse of the objects they produce depends on those classes, not
     * on this component.
     */
    public ScannerProvider notifier;

    public TrackingFetcherFactory fetcher;

    public TrackViewModelFactory trackViewModelProvider;

    public TrackingSearchViewModel trackingSearch;

    public TrackingUpdater trackingUpdater;

    public Provider<NetworkHandler> preferenceStoreProvider;

    public SettingsViewModelProvider settingsViewModelProvider;

    public TracksViewModelFactory mainViewModelProvider;

    public CameraViewModel cameraViewModelProvider;

    public ScannerViewModel scannerViewModelProvider;

    public ProvideCarriersFactory carriersFactory;

    public DetailedTrackViewModelFactory dashboardViewModelProvider;

    public SubscriptionViewModelFactory historyViewModelProvider;

    public CarriersViewModelFactory detailsViewModelProvider;

    public LocationHelper locationHelper;

    public EnteringViewModelFactory notificationViewModelProvider;

    public TrackNotFoundViewModelFactory trackNotFoundViewModelProvider;

    /**
     * InstanceFactory always hands back the one map built at the end of the constructor; keys are
     * view-model classes, values the providers that build them.
     */
    public Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMap;

    /**
     * Cached, so every caller shares one ViewModelFactory, which is given the map provider rather
     * than the map.
     */
    public Provider<ViewModelFactory> viewModelFactory;

    /**
     * The order of assignments is required: each provider is created before any factory that takes
     * it, since a field read before it is assigned would be passed on as null. The DoubleCheck
     * wrappers call nothing until their first get(), so module methods wrapped this way do not run
     * while the graph is wired.
     */
    public AppComponent(AppComponentBuilder builder) {
        AppModule appModule = builder.appModule;
        // A null appModule makes this provider's first get() throw NullPointerException when it
        // reads module.application; a null application throws the Preconditions message instead.
        this.contextProvider = DoubleCheck.provider(new ProvideBaseApplicationFactory(appModule));
        appModule = builder.appModule;
        this.applicationProvider = DoubleCheck.provider(new ProvideApplicationFactory(appModule));
        DatabaseModule dataModule = builder.dataModule;
        // NetworkModule, built from the DatabaseModule, is the source of the cached TrackerDao.
        this.preferencesProvider = DoubleCheck.provider(new NetworkModule(dataModule));
        Provider<Context> contextProvider = this.contextProvider;
        // The three providers built here each take only the context provider and are cached; read
        // the Provider type parameters of the fields to see what each yields.
        this.settingsProvider = DoubleCheck.provider(new AppPrefs(contextProvider));
        contextProvider = this.contextProvider;
        this.networkClientProvider = DoubleCheck.provider(new NetworkClientFactory(contextProvider));
        contextProvider = this.contextProvider;
        this.carrierListProvider = DoubleCheck.provider(new ConnectivityChecker(contextProvider));
        Provider<Application> applicationProvider = this.applicationProvider;
        Provider<TrackerDao> preferencesProvider = this.preferencesProvider;
        Provider<Prefs> settingsProvider = this.settingsProvider;
        Provider<AppEventLogger> networkClientProvider = this.networkClientProvider;
        Provider<AppSettings> carrierListProvider = this.carrierListProvider;
        // Takes the five providers assigned above, so all five must exist first; the cached result
        // is passed on to many of the factories that follow and to both public methods.
        this.amplitudeHelperProvider = DoubleCheck.provider(new TrackingSource(applicationProvider, preferencesProvider, settingsProvider, networkClientProvider, carrierListProvider));
        Provider<AmplitudeHelper> amplitudeHelperProvider = this.amplitudeHelperProvider;
        // Not wrapped, so this one instance is what every later use of the field receives.
        this.trackingRepository = new TrackingRepository(amplitudeHelperProvider);
        appModule = builder.appModule;
        contextProvider = this.contextProvider;
        TrackingRepository trackingRepository = this.trackingRepository;
        // The ExecutorProvider comes from appModule.provideAmplitude through
        // ProvideDatabaseFactory; caching means that method runs at most once through this
        // provider.
        this.executorProvider = DoubleCheck.provider(new ProvideDatabaseFactory(appModule, contextProvider, trackingRepository));
        // DefaultObjectFactory.INSTANCE is a shared object; DoubleCheck adds caching of the
        // ApiClient it returns.
        this.localRepositoryProvider = DoubleCheck.provider(DefaultObjectFactory.INSTANCE);
        appModule = builder.appModule;
        Provider<ApiClient> localRepositoryProvider = this.localRepositoryProvider;
        // The TrackerApi comes from appModule.provideApi, fed the cached ApiClient.
        this.remoteRepositoryProvider = DoubleCheck.provider(new ProvideRepositoryFactory(appModule, localRepositoryProvider));
        preferencesProvider = this.preferencesProvider;
        Provider<TrackerApi> remoteRepositoryProvider = this.remoteRepositoryProvider;
        // Combines the cached TrackerDao and TrackerApi providers; the resulting TrackRepository
        // provider is itself cached and passed to many factories below.
        this.trackServiceProvider = DoubleCheck.provider(new FetchTaskFactory(preferencesProvider, remoteRepositoryProvider));
        contextProvider = this.contextProvider;
        this.workerProvider = DoubleCheck.provider(new ClockProvider(contextProvider));
        applicationProvider = this.applicationProvider;
        amplitudeHelperProvider = this.amplitudeHelperProvider;
        networkClientProvider = this.networkClientProvider;
        Provider<AppTaskHandler> workerProvider = this.workerProvider;
        carrierListProvider = this.carrierListProvider;
        Provider<ExecutorProvider> executorProvider = this.executorProvider;
        // Needs six providers, executorProvider among them, so it can only be built after the
        // ExecutorProvider wiring above.
        this.syncWorkerProvider = DoubleCheck.provider(new AppDetailsFactory(applicationProvider, amplitudeHelperProvider, networkClientProvider, workerProvider, carrierListProvider, executorProvider));
        contextProvider = this.contextProvider;
        this.listenerProvider = DoubleCheck.provider(new AdvertisingIdFetcherFactory(contextProvider));
        Provider<TrackRepository> trackServiceProvider = this.trackServiceProvider;
        this.notifier = new ScannerProvider(trackServiceProvider);
        Provider<BillingRepository> syncWorkerProvider = this.syncWorkerProvider;
        Provider<AdvertisingIdFetcher> listenerProvider = this.listenerProvider;
        // Takes the same two providers that createTrackFetcher resolves directly.
        this.fetcher = new TrackingFetcherFactory(syncWorkerProvider, listenerProvider);
        trackServiceProvider = this.trackServiceProvider;
        TrackingFetcherFactory fetcher = this.fetcher;
        amplitudeHelperProvider = this.amplitudeHelperProvider;
        this.trackViewModelProvider = new TrackViewModelFactory(trackServiceProvider, fetcher, amplitudeHelperProvider);
        trackServiceProvider = this.trackServiceProvider;
        settingsProvider = this.settingsProvider;
        amplitudeHelperProvider = this.amplitudeHelperProvider;
        networkClientProvider = this.networkClientProvider;
        workerProvider = this.workerProvider;
        carrierListProvider = this.carrierListProvider;
        syncWorkerProvider = this.syncWorkerProvider;
        contextProvider = this.contextProvider;
        this.trackingSearch = new TrackingSearchViewModel(trackServiceProvider, settingsProvider, amplitudeHelperProvider, networkClientProvider, workerProvider, carrierListProvider, syncWorkerProvider, contextProvider);
        trackServiceProvider = this.trackServiceProvider;
        fetcher = this.fetcher;
        TrackingSearchViewModel trackingSearch = this.trackingSearch;
        amplitudeHelperProvider = this.amplitudeHelperProvider;
        // TrackingUpdater gets its own Clock.create() result; the onboarding factory below
        // receives a separate one.
        Clock clock = Clock.create();
        settingsProvider = this.settingsProvider;
        // Depends on both fetcher and trackingSearch, so it is built after them. The same object
        // is then handed to the main, add-track, onboarding and not-found view-model factories.
        this.trackingUpdater = new TrackingUpdater(trackServiceProvider, fetcher, trackingSearch, amplitudeHelperProvider, clock, settingsProvider);
        contextProvider = this.contextProvider;
        // Supplies a cached NetworkHandler built from the context provider.
        this.preferenceStoreProvider = DoubleCheck.provider(new CarrierCatalog(contextProvider));
        trackServiceProvider = this.trackServiceProvider;
        this.settingsViewModelProvider = new SettingsViewModelProvider(trackServiceProvider);
        ScannerProvider notifier = this.notifier;
        TrackViewModelFactory trackViewModelProvider = this.trackViewModelProvider;
        TrackingUpdater trackingUpdater = this.trackingUpdater;
        Provider<NetworkHandler> preferenceStoreProvider = this.preferenceStoreProvider;
        syncWorkerProvider = this.syncWorkerProvider;
        amplitudeHelperProvider = this.amplitudeHelperProvider;
        settingsProvider = this.settingsProvider;
        SettingsViewModelProvider settingsViewModelProvider = this.settingsViewModelProvider;
        // Takes eight dependencies and is registered below under TracksListViewModel.
        this.mainViewModelProvider = new TracksViewModelFactory(notifier, trackViewModelProvider, trackingUpdater, preferenceStoreProvider, syncWorkerProvider, amplitudeHelperProvider, settingsProvider, settingsViewModelProvider);
        trackServiceProvider = this.trackServiceProvider;
        this.cameraViewModelProvider = new CameraViewModel(trackServiceProvider);
        trackServiceProvider = this.trackServiceProvider;
        this.scannerViewModelProvider = new ScannerViewModel(trackServiceProvider);
        appModule = builder.appModule;
        contextProvider = this.contextProvider;
        // Held unwrapped, so each get() calls appModule.provideCarriers again; both the dashboard
        // and add-track factories receive it.
        this.carriersFactory = new ProvideCarriersFactory(appModule, contextProvider);
        CameraViewModel cameraViewModelProvider = this.cameraViewModelProvider;
        contextProvider = this.contextProvider;
        settingsProvider = this.settingsProvider;
        amplitudeHelperProvider = this.amplitudeHelperProvider;
        ScannerViewModel scannerViewModelProvider = this.scannerViewModelProvider;
        ProvideCarriersFactory carriersFactory = this.carriersFactory;
        syncWorkerProvider = this.syncWorkerProvider;
        // Registered below under DashboardViewModel.
        this.dashboardViewModelProvider = new DetailedTrackViewModelFactory(cameraViewModelProvider, contextProvider, settingsProvider, amplitudeHelperProvider, scannerViewModelProvider, carriersFactory, syncWorkerProvider);
        syncWorkerProvider = this.syncWorkerProvider;
        // Needs only the BillingRepository provider; registered under SubscriptionViewModel.
        this.historyViewModelProvider = new SubscriptionViewModelFactory(syncWorkerProvider);
        trackingUpdater = this.trackingUpdater;
        preferenceStoreProvider = this.preferenceStoreProvider;
        carriersFactory = this.carriersFactory;
        amplitudeHelperProvider = this.amplitudeHelperProvider;
        settingsProvider = this.settingsProvider;
        syncWorkerProvider = this.syncWorkerProvider;
        // Registered below under AddTrackViewModel.
        this.detailsViewModelProvider = new CarriersViewModelFactory(trackingUpdater, preferenceStoreProvider, carriersFactory, amplitudeHelperProvider, settingsProvider, syncWorkerProvider);
        contextProvider = this.contextProvider;
        this.locationHelper = new LocationHelper(contextProvider);
        LocationHelper locationHelper = this.locationHelper;
        preferenceStoreProvider = this.preferenceStoreProvider;
        trackingUpdater = this.trackingUpdater;
        amplitudeHelperProvider = this.amplitudeHelperProvider;
        Clock clock1 = Clock.create();
        contextProvider = this.contextProvider;
        // Registered below under OnboardingViewModel.
        this.notificationViewModelProvider = new EnteringViewModelFactory(locationHelper, preferenceStoreProvider, trackingUpdater, amplitudeHelperProvider, clock1, contextProvider);
        trackingUpdater = this.trackingUpdater;
        preferenceStoreProvider = this.preferenceStoreProvider;
        amplitudeHelperProvider = this.amplitudeHelperProvider;
        this.trackNotFoundViewModelProvider = new TrackNotFoundViewModelFactory(trackingUpdater, preferenceStoreProvider, amplitudeHelperProvider);
        // Sized for the eight entries put below: (int)(8 / 0.75 + 1) = (int)11.67 = 11, which
        // HashMap rounds up to a 16-slot table with a resize threshold of 12, so no resize
        // happens. LinkedHashMap keeps insertion order.
        LinkedHashMap map = new LinkedHashMap<>((int) (8 / 0.75F + 1.0F));
        TracksViewModelFactory mainViewModelProvider = this.mainViewModelProvider;
        // Each checkNotNull pair throws NullPointerException naming "key" or "provider"; the keys
        // are class literals, so a provider field left unassigned would fail here rather than at
        // lookup.
        Preconditions.checkNotNull(TracksListViewModel.class, "key");
        Preconditions.checkNotNull(mainViewModelProvider, "provider");
        // Keys must stay distinct: a second put with the same class would replace the earlier
        // provider without any error.
        map.put(TracksListViewModel.class, mainViewModelProvider);
        DetailedTrackViewModelFactory dashboardViewModelProvider = this.dashboardViewModelProvider;
        Preconditions.checkNotNull(DashboardViewModel.class, "key");
        Preconditions.checkNotNull(dashboardViewModelProvider, "provider");
        map.put(DashboardViewModel.class, dashboardViewModelProvider);
        SubscriptionViewModelFactory historyViewModelProvider = this.historyViewModelProvider;
        Preconditions.checkNotNull(SubscriptionViewModel.class, "key");
        Preconditions.checkNotNull(historyViewModelProvider, "provider");
        map.put(SubscriptionViewModel.class, historyViewModelProvider);
        CarriersViewModelFactory detailsViewModelProvider = this.detailsViewModelProvider;
        Preconditions.checkNotNull(AddTrackViewModel.class, "key");
        Preconditions.checkNotNull(detailsViewModelProvider, "provider");
        map.put(AddTrackViewModel.class, detailsViewModelProvider);
        // AlarmViewModel and ResetViewModel are mapped to shared INSTANCE providers that take no
        // dependencies from this component.
        DefaultProvider defaultProvider = DefaultProvider.INSTANCE;
        Preconditions.checkNotNull(AlarmViewModel.class, "key");
        Preconditions.checkNotNull(defaultProvider, "provider");
        map.put(AlarmViewModel.class, defaultProvider);
        SingletonFactory singletonFactory = SingletonFactory.INSTANCE;
        Preconditions.checkNotNull(ResetViewModel.class, "key");
        Preconditions.checkNotNull(singletonFactory, "provider");
        map.put(ResetViewModel.class, singletonFactory);
        EnteringViewModelFactory notificationViewModelProvider = this.notificationViewModelProvider;
        Preconditions.checkNotNull(OnboardingViewModel.class, "key");
        Preconditions.checkNotNull(notificationViewModelProvider, "provider");
        map.put(OnboardingViewModel.class, notificationViewModelProvider);
        TrackNotFoundViewModelFactory trackNotFoundViewModelProvider = this.trackNotFoundViewModelProvider;
        Preconditions.checkNotNull(TrackNotFoundViewModel.class, "key");
        Preconditions.checkNotNull(trackNotFoundViewModelProvider, "provider");
        map.put(TrackNotFoundViewModel.class, trackNotFoundViewModelProvider);
        // InstanceFactory.create rejects a null map, so the map must be filled before this line.
        this.viewModelMap = InstanceFactory.create(map);
        Provider viewModelMap = this.viewModelMap;
        // ViewModelFactoryProvider receives the map provider; the factory it yields is cached for
        // the life of this component.
        this.viewModelFactory = DoubleCheck.provider(new ViewModelFactoryProvider(viewModelMap));
    }

    /**
     * Builds a new TrackerRequestFactory on every call. Both of its dependencies come from cached
     * providers, so every fetcher shares them.
     */
    public final TrackerRequestFactory createTrackFetcher() {
        return new TrackerRequestFactory(this.syncWorkerProvider.get(), this.listenerProvider.get());
    }

    /**
     * Each call builds a new use case and a new TracksRefresher around a new
     * TrackerRequestFactory; only the cached dependencies are shared between calls.
     */
    public final UpdateTrackFromPushUseCase provideUpdateTrackFromPushUseCase() {
        // trackServiceProvider and amplitudeHelperProvider are DoubleCheck-wrapped, so the
        // repeated get() calls here return the same instances to both the use case and the
        // TracksRefresher.
        return new UpdateTrackFromPushUseCase(this.trackServiceProvider.get(), this.amplitudeHelperProvider.get(), new TracksRefresher(this.trackServiceProvider.get(), createTrackFetcher(), this.amplitudeHelperProvider.get()));
    }

    /**
     * Set the modules on the returned builder, then call build().
     */
    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    /**
     * The setters only store the module and return this for chaining. build() does not check that
     * either module was set, so a missing appModule surfaces later as a NullPointerException at
     * the first get() of a provider that reads it.
     */
    public static final class AppComponentBuilder {
        public AppModule appModule;

        public DatabaseModule dataModule;

        public AppComponentBuilder appModule(AppModule appModule) {
            this.appModule = appModule;
            return this;
        }

        public AppComponentBuilder databaseModule(DatabaseModule databaseModule) {
            this.dataModule = databaseModule;
            return this;
        }

        /**
         * Each call runs the full wiring and yields a separate graph with its own cached
         * instances.
         */
        public AppComponent build() {
            return new AppComponent(this);
        }
    }
}
