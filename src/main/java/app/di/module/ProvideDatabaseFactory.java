package app.di.module;

import android.content.Context;

import analytics.sdk.client.config.ExecutorProvider;
import app.core.ContextHolder;
import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() calls the module's provideAmplitude again, so any caching of the result is left to
 * whoever wraps this factory.
 */
public final class ProvideDatabaseFactory implements Factory {
    public final AppModule module;

    public final Provider<Context> contextProvider;

    public final Provider<ContextHolder> repositoryProvider;

    public ProvideDatabaseFactory(AppModule paramAppModule, Provider<Context> paramProvider1, Provider<ContextHolder> paramProvider2) {
        this.module = paramAppModule;
        this.contextProvider = paramProvider1;
        this.repositoryProvider = paramProvider2;
    }

    @Override
    public Object get() {
        AppModule appModule = this.module;
        Context c = this.contextProvider.get();
        ContextHolder repository = this.repositoryProvider.get();
        ExecutorProvider client = appModule.provideAmplitude(c, repository);
        // Fails fast with this message if the module returns null, because the binding is not
        // marked nullable.
        Preconditions.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method");
        return client;
    }
}
