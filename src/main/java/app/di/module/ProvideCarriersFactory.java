/*
 * Supplies the carrier list by calling module.provideCarriers with a context taken from
 * contextProvider on every get(). Nothing is cached here, and a null list makes get() throw
 * NullPointerException, so callers never receive null.
 */
package app.di.module;

import android.content.Context;

import dagger.internal.Preconditions;

import com.tl.pandatracking.data.Carriers;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class ProvideCarriersFactory implements Factory {
    public final AppModule module;

    public final Provider<Context> contextProvider;

    public ProvideCarriersFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        List<Carriers> carriers = this.module.provideCarriers(this.contextProvider.get());
        Preconditions.checkNotNull(carriers, "Cannot return null from a non-@Nullable @Provides method");
        return carriers;
    }
}
