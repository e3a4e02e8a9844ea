/*
 * Dagger factory that supplies a ViewModelProvider.Factory. get resolves a ViewModelFactory from
 * the injected provider on each call and returns it through
 * ViewModelModule.provideViewModelFactory, which widens its type. create and the static overloads
 * repeat the same steps and hold no state of their own.
 */
package com.sydanor.cardashdroid.viewmodel;

import android.arch.lifecycle.ViewModelProvider;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ThemeViewModelProvider implements Factory<ViewModelProvider.Factory> {
    private final Provider<ViewModelFactory> factoryProvider;
    private final ViewModelModule module;

    public ThemeViewModelProvider(ViewModelModule module, Provider<ViewModelFactory> factoryProvider) {
        this.module = module;
        this.factoryProvider = factoryProvider;
    }

    @Override
    public ViewModelProvider.Factory get() {
        return provideViewModelFactory(this.module, this.factoryProvider);
    }

    public static ThemeViewModelProvider create(ViewModelModule module, Provider<ViewModelFactory> factoryProvider) {
        return new ThemeViewModelProvider(module, factoryProvider);
    }

    /**
     * Resolves the provider here, so the other overload works on a concrete factory.
     */
    public static ViewModelProvider.Factory provideViewModelFactory(ViewModelModule instance, Provider<ViewModelFactory> factoryProvider) {
        return provideViewModelFactory(instance, factoryProvider.get());
    }

    public static ViewModelProvider.Factory provideViewModelFactory(ViewModelModule instance, ViewModelFactory factory) {
        // The module's result is checked, so a null throws NullPointerException with this message
        // rather than reaching callers.
        return Preconditions.checkNotNull(instance.provideViewModelFactory(factory), "Cannot return null from a non-@Nullable @Provides method");
    }
}
