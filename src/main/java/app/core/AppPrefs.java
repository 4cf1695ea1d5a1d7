/*
 * Supplies Prefs for injection. get() asks contextProvider for a Context each time and passes it
 * to the Prefs constructor.
 */
package app.core;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new Prefs on each get() call.
 */
public final class AppPrefs implements Factory {
    public final Provider<Context> contextProvider;

    public AppPrefs(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Prefs get() {
        return new Prefs(contextProvider.get());
    }
}
