/*
 * Supplies a TrackerApi by passing the ApiClient from apiClientProvider to module.provideApi on
 * each get(). Nothing is cached here, and a null TrackerApi throws NullPointerException with the
 * message below.
 */
package app.di.module;

import app.ads.identifier.ApiClient;
import app.ads.identifier.TrackerApi;
import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvideRepositoryFactory implements Factory {
    public final AppModule module;

    public final Provider<ApiClient> apiClientProvider;

    public ProvideRepositoryFactory(AppModule module, Provider<ApiClient> apiClientProvider) {
        this.module = module;
        this.apiClientProvider = apiClientProvider;
    }

    @Override
    public Object get() {
        TrackerApi trackerApi = this.module.provideApi(this.apiClientProvider.get());
        Preconditions.checkNotNull(trackerApi, "Cannot return null from a non-@Nullable @Provides method");
        return trackerApi;
    }
}
