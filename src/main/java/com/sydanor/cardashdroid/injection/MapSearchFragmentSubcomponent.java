/*
 * Injects a MapSearchFragment through ScreenFragmentBinder, giving it a GpsManager as its location
 * provider and the EventBus. It implements ReceiverSubcomponent and takes an
 * ActivityPlaybackSubcomponentBuilder in its constructor.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.data.EventBus;
import com.sydanor.cardashdroid.control.GpsManager;
import com.sydanor.cardashdroid.dashboard.MapSearchFragment;
import com.sydanor.cardashdroid.dashboard.ScreenFragmentBinder;

final class MapSearchFragmentSubcomponent implements ReceiverSubcomponent {
  final AppComponent2 component;

  MapSearchFragmentSubcomponent(AppComponent2 component,
      ActivityPlaybackSubcomponentBuilder builder) {
    this.component = component;
  }

  private MapSearchFragment injectMapSearchFragment(MapSearchFragment instance) {
    // gpsManagerProvider is cast to GpsManager, so a binding of any other type throws
    // ClassCastException here.
    ScreenFragmentBinder.setLocationProvider(instance, (GpsManager) component.gpsManagerProvider.get());
    // The EventBus cast likewise throws ClassCastException if eventBusProvider yields another
    // type.
    ScreenFragmentBinder.setEventBus(instance, (EventBus) component.eventBusProvider.get());
    return instance;
  }

  @Override
  public void inject(MapSearchFragment fragment) {
    injectMapSearchFragment(fragment);
  }
}
