/*
 * Supplies AppEventLogger for injection. get() fetches a Context from contextProvider on each call
 * and passes it to a new AppEventLogger.
 */
package app.core.analytics;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new AppEventLogger on each get() call.
 */
public final class NetworkClientFactory implements Factory {
    public final Provider<Context> contextProvider;

    public NetworkClientFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public AppEventLogger get() {
        return new AppEventLogger(contextProvider.get());
    }
}
