/*
 * Dagger factory that assembles a BillingRepository from six injected providers, resolving all of
 * them each time get() is called, so every call yields a new repository.
 */
package app.billing;

import analytics.sdk.client.config.ExecutorProvider;
import android.app.Application;

import app.core.analytics.AmplitudeHelper;
import app.core.analytics.AppEventLogger;
import app.core.analytics.AppSettings;
import app.core.analytics.AppTaskHandler;

public final class AppDetailsFactory implements dagger.internal.Factory {
    public final javax.inject.Provider<Application> application;
    public final javax.inject.Provider<AmplitudeHelper> amplitudeHelper;
    public final javax.inject.Provider<AppEventLogger> appEventLogger;
    public final javax.inject.Provider<AppTaskHandler> appTaskHandler;
    public final javax.inject.Provider<AppSettings> appSettings;
    public final javax.inject.Provider<ExecutorProvider> executorProvider;

    /**
     * The constructor only stores the providers; nothing is resolved until get(), so the
     * dependencies are created lazily and in each provider's own scope.
     */
    public AppDetailsFactory(javax.inject.Provider<Application> application, javax.inject.Provider<AmplitudeHelper> amplitudeHelper, javax.inject.Provider<AppEventLogger> appEventLogger, javax.inject.Provider<AppTaskHandler> appTaskHandler, javax.inject.Provider<AppSettings> appSettings, javax.inject.Provider<ExecutorProvider> executorProvider) {
        this.application = application;
        this.amplitudeHelper = amplitudeHelper;
        this.appEventLogger = appEventLogger;
        this.appTaskHandler = appTaskHandler;
        this.appSettings = appSettings;
        this.executorProvider = executorProvider;
    }

    @Override
    public BillingRepository get() {
        // The six values are passed in the order the BillingRepository constructor takes them,
        // with one get() per provider for each repository built.
        return new BillingRepository(application.get(),
                amplitudeHelper.get(),
                appEventLogger.get(),
                appTaskHandler.get(),
                appSettings.get(),
                executorProvider.get());
    }
}
