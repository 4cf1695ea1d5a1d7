/*
 * Supplies module.application on each get(); the component uses it as its Context provider, and a
 * null application makes get() throw NullPointerException instead of returning null.
 */
package app.di.module;

import dagger.internal.Preconditions;

import com.tl.pandatracking.BaseApplication;

import dagger.internal.Factory;

public final class ProvideBaseApplicationFactory implements Factory {

    public final AppModule module;

    public ProvideBaseApplicationFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        BaseApplication baseApplication = this.module.application;
        Preconditions.checkNotNull(baseApplication, "Cannot return null from a non-@Nullable @Provides method");
        return baseApplication;
    }
}
