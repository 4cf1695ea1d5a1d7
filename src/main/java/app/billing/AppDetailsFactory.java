package app.billing;

import android.app.Application;

import app.common.AmplitudeHelper;
import app.common.AppEventLogger;
import app.common.AppSettings;
import app.common.AppTaskHandler;

/**
 * Builds a new BillingRepository on every get() call, drawing a fresh value from each provider;
 * the constructor takes its arguments in the same order these fields are listed.
 */
public final class AppDetailsFactory implements q.b.b_2 {
    public final s.a.a<Application> application;
    public final s.a.a<AmplitudeHelper> amplitudeHelper;
    public final s.a.a<AppEventLogger> appEventLogger;
    public final s.a.a<AppTaskHandler> appTaskHandler;
    public final s.a.a<AppSettings> appSettings;
    public final s.a.a<b.p.a.b.d> executorProvider;

    public AppDetailsFactory(s.a.a<Application> application, s.a.a<AmplitudeHelper> amplitudeHelper, s.a.a<AppEventLogger> appEventLogger, s.a.a<AppTaskHandler> appTaskHandler, s.a.a<AppSettings> appSettings, s.a.a<b.p.a.b.d> executorProvider) {
        this.application = application;
        this.amplitudeHelper = amplitudeHelper;
        this.appEventLogger = appEventLogger;
        this.appTaskHandler = appTaskHandler;
        this.appSettings = appSettings;
        this.executorProvider = executorProvider;
    }

    @Override
    public BillingRepository get() {
        // The argument order must match BillingRepository's constructor, since two or more of
        // these could share a type.
        return new BillingRepository(application.get(),
                amplitudeHelper.get(),
                appEventLogger.get(),
                appTaskHandler.get(),
                appSettings.get(),
                executorProvider.get());
    }
}
