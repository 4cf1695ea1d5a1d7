/*
 * The Context is taken from its provider inside get(), not in the constructor, so the provider's
 * own scoping decides whether the built use cases share one Context.
 */
package app.tracks.location;

import android.content.Context;

import app.tracks.clipboard.ClipboardUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new ClipboardUseCase on each get() call.
 */
public final class LocationHelper implements Factory {
    public final Provider<Context> contextProvider;

    public LocationHelper(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public ClipboardUseCase get() {
        return new ClipboardUseCase(contextProvider.get());
    }
}
