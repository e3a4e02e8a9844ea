/*
 * Binding methods that return their argument unchanged, so a ShortcutViewModel can be injected as
 * a ViewModel and a ViewModelFactory as a ViewModelProvider.Factory.
 */
package com.sydanor.cardashdroid.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import com.sydanor.cardashdroid.shortcut.ShortcutViewModel;

import org.jetbrains.annotations.NotNull;

public final class ViewModelModule {
    @NotNull
    public final ViewModel provideShortcutViewModel(@NotNull ShortcutViewModel shortcutViewModel) {
        return shortcutViewModel;
    }

    @NotNull
    public final ViewModelProvider.Factory provideViewModelFactory(@NotNull ViewModelFactory factory) {
        return factory;
    }
}
