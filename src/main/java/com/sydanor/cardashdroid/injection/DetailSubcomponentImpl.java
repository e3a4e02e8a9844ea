package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.dashboard.PlacesFragment;
import com.sydanor.cardashdroid.dashboard.PlacesFragmentBinder;

/**
 * Injects PlacesFragment through PlacesFragmentBinder using two values from AppComponent2.
 */
final class DetailSubcomponentImpl implements ServiceSubcomponent {
    final AppComponent2 component;

    DetailSubcomponentImpl(AppComponent2 component, ActivityDetailSubcomponentBuilder builder) {
        this.component = component;
    }

    private PlacesFragment injectDetail(PlacesFragment instance) {
        // The location provider comes from settingsRepositoryProvider and the event bus from
        // fileHelperProvider. Both are fetched per injection.
        PlacesFragmentBinder.setLocationProvider(instance, this.component.settingsRepositoryProvider.get());
        PlacesFragmentBinder.setEventBus(instance, this.component.fileHelperProvider.get());
        return instance;
    }

    @Override
    public void inject(PlacesFragment instance) {
        this.injectDetail(instance);
    }
}
