package app.core;

import app.core.analytics.AmplitudeHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new ContextHolder over the provided AmplitudeHelper on each get() call.
 */
public final class TrackingRepository implements Factory {
    public final Provider<AmplitudeHelper> amplitudeHelperProvider;

    public TrackingRepository(Provider<AmplitudeHelper> amplitudeHelperProvider) {
        this.amplitudeHelperProvider = amplitudeHelperProvider;
    }

    @Override
    public ContextHolder get() {
        return new ContextHolder(amplitudeHelperProvider.get());
    }
}
