/*
 * Dagger factory that builds a ViewModelFactory from a map of ViewModel classes to their
 * providers. Each get makes a new ViewModelFactory and asks the map provider again, so the map is
 * resolved once for every factory built.
 */
package com.sydanor.cardashdroid.viewmodel;

import android.arch.lifecycle.ViewModel;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ViewModelFactoryProvider implements Factory<ViewModelFactory> {
    private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providers;

    public ViewModelFactoryProvider(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providers) {
        this.providers = providers;
    }

    @Override
    public ViewModelFactory get() {
        return newInstance(this.providers);
    }

    public static ViewModelFactoryProvider create(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providers) {
        return new ViewModelFactoryProvider(providers);
    }

    public static ViewModelFactory newInstance(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providers) {
        return new ViewModelFactory(providers.get());
    }
}
