package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.ScreensaverActivity;
import com.sydanor.cardashdroid.ScreensaverInjector;
import com.sydanor.cardashdroid.data.EventBus;
import com.sydanor.cardashdroid.control.GpsManager;
import com.sydanor.cardashdroid.control.GpsSpeedTracker;
import com.sydanor.cardashdroid.control.SpeedTracker;

final class ScreensaverActivityInjector implements ScreensaverSubcomponentBuilder {
  final AppComponent2 component;

  ScreensaverActivityInjector(AppComponent2 component, ScreensaverActivityBuilder builder) {
    this.component = component;
  }

  /**
   * Makes a new GpsSpeedTracker on every call, so each injected activity gets its own instance.
   * Both dependencies are read from the component at that moment.
   */
  private SpeedTracker createScreenModel() {
    return new GpsSpeedTracker((GpsManager) component.gpsManagerProvider.get(),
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
