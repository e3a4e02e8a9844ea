/*
 * Dagger factory for the Context binding; get delegates to the public static provideContext, which
 * callers holding a module and application can also use directly, and createFactory builds the
 * factory.
 */
package com.sydanor.cardashdroid.injection;

import android.content.Context;

import com.sydanor.cardashdroid.MainApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the Context by passing the application from the provider through
 * ApplicationModule.provideContext on each get.
 */
public final class ApplicationModule_ProvideContextFactory implements Factory<Context> {
    private final ApplicationModule module;
    /**
     * The application is taken from this provider on each get, so any sharing of one instance
     * comes from the provider.
     */
    private final Provider<MainApplication> applicationProvider;

    public ApplicationModule_ProvideContextFactory(ApplicationModule module,
            Provider<MainApplication> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Context get() {
        return provideContext(module, applicationProvider.get());
    }

    public static Context provideContext(ApplicationModule instance, MainApplication application) {
        // A null from the module throws NullPointerException with this message instead of entering
        // the graph.
        return Preconditions.checkNotNull(instance.provideContext(application), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ApplicationModule_ProvideContextFactory createFactory(ApplicationModule module,
            Provider<MainApplication> applicationProvider) {
        // No caching is added here, so every get still runs the module method.
        return new ApplicationModule_ProvideContextFactory(module, applicationProvider);
    }
}
