/*
 * Static setters that fill ShortcutFragment's public injected fields: the view model factory,
 * event bus, icon repository, view model and shortcut repository. The factory must be set before
 * onCreate, which uses it to get the view model and replaces whatever injectViewModel stored. The
 * other fields are read through getters that throw while they are still null.
 */
package com.sydanor.cardashdroid.dashboard;

import android.arch.lifecycle.ViewModelProvider;

import com.sydanor.cardashdroid.data.EventBus;
import com.sydanor.cardashdroid.repository.IconRepository;
import com.sydanor.cardashdroid.shortcut.ShortcutDao2;
import com.sydanor.cardashdroid.shortcut.ShortcutViewModel;

public final class ShortcutFragmentInjector {
    public static void injectViewModelFactory(ShortcutFragment fragment, ViewModelProvider.Factory factory) {
        fragment.viewModelFactory = factory;
    }

    public static void injectEventBus(ShortcutFragment fragment, EventBus eventBus) {
        fragment.eventBus = eventBus;
    }

    public static void injectIconRepository(ShortcutFragment fragment, IconRepository iconRepository) {
        fragment.iconRepository = iconRepository;
    }

    public static void injectViewModel(ShortcutFragment fragment, ShortcutViewModel viewModel) {
        fragment.viewModel = viewModel;
    }

    public static void injectShortcutRepository(ShortcutFragment fragment, ShortcutDao2 shortcutRepository) {
        fragment.shortcutRepository = shortcutRepository;
    }

}
