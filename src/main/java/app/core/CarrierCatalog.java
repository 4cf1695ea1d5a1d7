/*
 * Supplies NetworkHandler for injection. get() fetches a Context from contextProvider on each call
 * and passes it to a new NetworkHandler.
 */
package app.core;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new NetworkHandler on each get() call.
 */
public final class CarrierCatalog implements Factory {
    public final Provider<Context> contextProvider;

    public CarrierCatalog(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public NetworkHandler get() {
        return new NetworkHandler(contextProvider.get());
    }
}
