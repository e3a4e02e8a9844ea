/*
 * Built by ActivityDetailSubcomponentBuilder, it gives a PlacesFragment two values from the shared
 * AppComponent2 through PlacesFragmentBinder: the GPS manager as its location provider, and the
 * event bus.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.dashboard.PlacesFragment;
import com.sydanor.cardashdroid.dashboard.PlacesFragmentBinder;

final class DetailSubcomponentImpl implements ServiceSubcomponent {
    final AppComponent2 component;

    DetailSubcomponentImpl(AppComponent2 component, ActivityDetailSubcomponentBuilder builder) {
        this.component = component;
    }

    private PlacesFragment injectDetail(PlacesFragment instance) {
        // The location provider comes from gpsManagerProvider and the event bus from
        // eventBusProvider. Both are fetched per injection.
        PlacesFragmentBinder.setLocationProvider(instance, this.component.gpsManagerProvider.get());
        PlacesFragmentBinder.setEventBus(instance, this.component.eventBusProvider.get());
        return instance;
    }

    /**
     * inject discards the value returned by injectDetail, because the fragment is changed in
     * place.
     */
    @Override
    public void inject(PlacesFragment instance) {
        this.injectDetail(instance);
    }
}
