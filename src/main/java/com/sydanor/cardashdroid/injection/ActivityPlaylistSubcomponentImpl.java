package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.dashboard.FragmentInjector;
import com.sydanor.cardashdroid.dashboard.IconPickerFragment;

/**
 * Injects IconPickerFragment through FragmentInjector using two values from AppComponent2.
 */
final class ActivityPlaylistSubcomponentImpl implements DialerSubcomponent {
    final AppComponent2 component;

    ActivityPlaylistSubcomponentImpl(AppComponent2 component, ActivityPlaylistSubcomponentBuilder builder) {
        this.component = component;
    }

    private IconPickerFragment injectPlaylistActivity(IconPickerFragment instance) {
        // The event bus comes from fileHelperProvider and the icon repository from
        // shortcutStoreProvider. Both are read anew on each injection.
        FragmentInjector.injectEventBus(instance, this.component.fileHelperProvider.get());
        FragmentInjector.injectIconRepository(instance, this.component.shortcutStoreProvider.get());
        return instance;
    }

    @Override
    public void inject(IconPickerFragment instance) {
        this.injectPlaylistActivity(instance);
    }
}
