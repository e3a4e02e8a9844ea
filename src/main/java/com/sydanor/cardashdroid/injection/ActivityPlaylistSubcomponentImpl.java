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
        // The event bus comes from eventBusProvider and the icon repository from
        // iconRepositoryProvider. Both are read anew on each injection.
        FragmentInjector.injectEventBus(instance, this.component.eventBusProvider.get());
        FragmentInjector.injectIconRepository(instance, this.component.iconRepositoryProvider.get());
        return instance;
    }

    @Override
    public void inject(IconPickerFragment instance) {
        this.injectPlaylistActivity(instance);
    }
}
