/*
 * Supplies the module's application object as a Provider; get() reads module.application on every
 * call and throws NullPointerException with the given message instead of returning null.
 */
package app.di.module;

import dagger.internal.Preconditions;

import com.tl.pandatracking.BaseApplication;

import dagger.internal.Factory;

public final class ProvideApplicationFactory implements Factory {
    public final AppModule module;

    public ProvideApplicationFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        BaseApplication baseApplication = this.module.application;
        Preconditions.checkNotNull(baseApplication, "Cannot return null from a non-@Nullable @Provides method");
        return baseApplication;
    }
}
