/*
 * Dagger factory that supplies a ShortcutViewModel typed as ViewModel. get obtains the model from
 * the injected provider and passes it through ViewModelModule.provideShortcutViewModel. The static
 * overloads run the same steps without needing an instance, and create only wraps the constructor.
 */
package com.sydanor.cardashdroid.viewmodel;

import android.arch.lifecycle.ViewModel;

import com.sydanor.cardashdroid.shortcut.ShortcutViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShortcutViewModelProvider implements Factory<ViewModel> {
    private final ViewModelModule module;
    private final Provider<ShortcutViewModel> modelProvider;

    public ShortcutViewModelProvider(ViewModelModule module, Provider<ShortcutViewModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public ViewModel get() {
        return provideShortcutViewModel(this.module, this.modelProvider);
    }

    public static ShortcutViewModelProvider create(ViewModelModule module, Provider<ShortcutViewModel> modelProvider) {
        return new ShortcutViewModelProvider(module, modelProvider);
    }

    public static ViewModel provideShortcutViewModel(ViewModelModule instance, Provider<ShortcutViewModel> modelProvider) {
        // The provider is asked on every get, so whether instances are shared depends on that
        // provider.
        return provideShortcutViewModel(instance, modelProvider.get());
    }

    public static ViewModel provideShortcutViewModel(ViewModelModule instance, ShortcutViewModel model) {
        // A null from the module raises NullPointerException with this message instead of being
        // returned.
        return Preconditions.checkNotNull(instance.provideShortcutViewModel(model), "Cannot return null from a non-@Nullable @Provides method");
    }
}
