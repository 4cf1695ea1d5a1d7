/*
 * Supplies AppSettings for injection. get() fetches a Context from contextProvider on each call
 * and passes it to a new AppSettings.
 */
package app.core.analytics;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new AppSettings on each get() call.
 */
public final class ConnectivityChecker implements Factory {
    public final Provider<Context> contextProvider;

    public ConnectivityChecker(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public AppSettings get() {
        return new AppSettings(contextProvider.get());
    }
}
