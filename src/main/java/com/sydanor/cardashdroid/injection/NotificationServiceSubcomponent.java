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
   * settingsRepositoryProvider, LocationPollControl from sharedPrefsHelperProvider, EventBus from
   * fileHelperProvider. A mismatched binding throws ClassCastException here.
   */
  private NotificationService injectNotificationService(NotificationService notificationServiceImpl) {
    NotificationServiceInjector.setServiceLifecycle(notificationServiceImpl,
        (GpsManager) this.component.settingsRepositoryProvider.d());
    NotificationServiceInjector.setDashboardController(notificationServiceImpl,
        (LocationPollControl) this.component.sharedPrefsHelperProvider.d());
    NotificationServiceInjector.setEventBus(notificationServiceImpl,
        (EventBus) this.component.fileHelperProvider.d());
    return notificationServiceImpl;
  }

  @Override
  public void inject(NotificationService notificationService) {
    injectNotificationService(notificationService);
  }
}
