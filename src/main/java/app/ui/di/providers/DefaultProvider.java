/*
 * Holds a single shared factory that returns a new dependency-free AlarmViewModel on every get()
 * call.
 */
package app.ui.di.providers;

import dagger.internal.Factory;

public final class DefaultProvider implements Factory {
    public static final DefaultProvider INSTANCE = new DefaultProvider();

    @Override
    public Object get() {
        return new AlarmViewModel();
    }
}
