/*
 * Supplies AppTaskHandler for injection. get() fetches a Context from contextProvider on each call
 * and passes it to a new AppTaskHandler.
 */
package app.core.analytics;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new AppTaskHandler on each get() call.
 */
public final class ClockProvider implements Factory {
    public final Provider<Context> contextProvider;

    public ClockProvider(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public AppTaskHandler get() {
        return new AppTaskHandler(contextProvider.get());
    }
}
