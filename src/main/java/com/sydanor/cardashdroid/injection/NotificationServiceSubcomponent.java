/*
 * Injects a NotificationService through NotificationServiceInjector from three providers of the
 * AppComponent2. inject delegates to injectNotificationService, which sets the GpsManager first,
 * then the LocationPollControl, then the EventBus.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.data.EventBus;
import com.sydanor.cardashdroid.control.GpsManager;
import com.sydanor.cardashdroid.control.LocationPollControl;
import com.sydanor.cardashdroid.services.NotificationService;
import com.sydanor.cardashdroid.services.NotificationServiceInjector;

final class NotificationServiceSubcomponent implements NotificationServiceSubcomponent2 {
  final AppComponent2 component;

  NotificationServiceSubcomponent(AppComponent2 component,
      NotificationServiceBuilder notificationServiceImpl) {
    this.component = component;
  }

  /**
   * Each of the three setters is fed from a differently named provider: GpsManager from
   * gpsManagerProvider, LocationPollControl from locationPollControlProvider, EventBus from
   * eventBusProvider. A mismatched binding throws ClassCastException here.
   */
  private NotificationService injectNotificationService(NotificationService notificationServiceImpl) {
    // setServiceLifecycle receives the GpsManager and setDashboardController below receives the
    // LocationPollControl, so each setter's name differs from the type it is given.
    NotificationServiceInjector.setServiceLifecycle(notificationServiceImpl,
        (GpsManager) this.component.gpsManagerProvider.get());
    NotificationServiceInjector.setDashboardController(notificationServiceImpl,
        (LocationPollControl) this.component.locationPollControlProvider.get());
    NotificationServiceInjector.setEventBus(notificationServiceImpl,
        (EventBus) this.component.eventBusProvider.get());
    // The same service instance comes back, so inject can drop the return value.
    return notificationServiceImpl;
  }

  @Override
  public void inject(NotificationService notificationService) {
    injectNotificationService(notificationService);
  }
}
