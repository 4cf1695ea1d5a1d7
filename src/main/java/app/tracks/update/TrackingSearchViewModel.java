/*
 * Eight providers sit in public final fields, and each is called once inside every get(). Nothing
 * is resolved at construction, so a provider that creates instances per call gives every
 * TopicSubscriptionTracker its own dependencies.
 */
package app.tracks.update;

import android.content.Context;

import app.ads.identifier.TrackRepository;
import app.billing.BillingRepository;
import app.core.Prefs;
import app.core.analytics.AmplitudeHelper;
import app.core.analytics.AppEventLogger;
import app.core.analytics.AppSettings;
import app.core.analytics.AppTaskHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new TopicSubscriptionTracker on each get() call, its arguments in the constructor's order.
 */
public final class TrackingSearchViewModel implements Factory {
    public final Provider<TrackRepository> repositoryProvider;

    public final Provider<Prefs> prefsProvider;

    public final Provider<AmplitudeHelper> amplitudeHelperProvider;

    public final Provider<AppEventLogger> appEventLoggerProvider;

    public final Provider<AppTaskHandler> appTaskHandlerProvider;

    public final Provider<AppSettings> appSettingsProvider;

    public final Provider<BillingRepository> billingRepositoryProvider;

    public final Provider<Context> contextProvider;

    /**
     * The constructor only stores the providers and checks none for null, so a null provider fails
     * with a NullPointerException at the first get() rather than here.
     */
    public TrackingSearchViewModel(Provider<TrackRepository> repositoryProvider, Provider<Prefs> prefsProvider, Provider<AmplitudeHelper> amplitudeHelperProvider, Provider<AppEventLogger> appEventLoggerProvider, Provider<AppTaskHandler> appTaskHandlerProvider, Provider<AppSettings> appSettingsProvider, Provider<BillingRepository> billingRepositoryProvider, Provider<Context> contextProvider) {
        this.repositoryProvider = repositoryProvider;
        this.prefsProvider = prefsProvider;
        this.amplitudeHelperProvider = amplitudeHelperProvider;
        this.appEventLoggerProvider = appEventLoggerProvider;
        this.appTaskHandlerProvider = appTaskHandlerProvider;
        this.appSettingsProvider = appSettingsProvider;
        this.billingRepositoryProvider = billingRepositoryProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public TopicSubscriptionTracker get() {
        // Arguments are evaluated left to right, so the repository is resolved first and the
        // context last. A provider that throws stops the rest, and no tracker is built.
        return new TopicSubscriptionTracker(repositoryProvider.get(), prefsProvider.get(), amplitudeHelperProvider.get(),
                appEventLoggerProvider.get(), appTaskHandlerProvider.get(), appSettingsProvider.get(),
                billingRepositoryProvider.get(), contextProvider.get());
    }
}
