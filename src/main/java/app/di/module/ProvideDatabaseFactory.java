/*
 * Supplies an ExecutorProvider by passing a context and a ContextHolder, each taken from its
 * provider, to module.provideAmplitude. The result is not cached here; a null result throws
 * NullPointerException instead of being returned.
 */
package app.di.module;

import android.content.Context;

import analytics.sdk.client.config.ExecutorProvider;
import app.core.ContextHolder;
import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvideDatabaseFactory implements Factory {
    public final AppModule module;

    public final Provider<Context> contextProvider;

    public final Provider<ContextHolder> contextHolderProvider;

    public ProvideDatabaseFactory(AppModule module, Provider<Context> contextProvider, Provider<ContextHolder> contextHolderProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.contextHolderProvider = contextHolderProvider;
    }

    @Override
    public Object get() {
        // Both providers are resolved before provideAmplitude runs, so a failure in either one
        // surfaces before the module method is called.
        ExecutorProvider client = this.module.provideAmplitude(this.contextProvider.get(), this.contextHolderProvider.get());
        Preconditions.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method");
        return client;
    }
}
