package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.ScreensaverActivity;
import com.sydanor.cardashdroid.ScreensaverInjector;
import com.sydanor.cardashdroid.data.EventBus;
import com.sydanor.cardashdroid.control.LocationPollControl;
import com.sydanor.cardashdroid.control.LocationTracker;

final class ScreensaverActivityInjector implements ScreensaverSubcomponentBuilder {
  final AppComponent2 component;

  ScreensaverActivityInjector(AppComponent2 component, ScreensaverActivityBuilder builder) {
    this.component = component;
  }

  /**
   * Makes a new LocationTracker on every call, so each injected activity gets its own instance.
   * Both dependencies are read from the component at that moment.
   */
  private LocationTracker createScreenModel() {
    return new LocationTracker((LocationPollControl) component.gpsManagerProvider.get(),
        (EventBus) component.eventBusProvider.get());
  }

  private ScreensaverActivity injectActivity(ScreensaverActivity instance) {
    // The tracker is created only now, during injection, not when the injector is built.
    ScreensaverInjector.injectSpeedTracker(instance, createScreenModel());
    return instance;
  }

  @Override
   public void inject(ScreensaverActivity activity) {
    injectActivity(activity);
  }
}
