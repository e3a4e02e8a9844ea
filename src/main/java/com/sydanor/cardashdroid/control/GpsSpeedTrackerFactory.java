/*
 * Dagger factory for GpsSpeedTracker that passes the provided GpsManager and EventBus into its
 * constructor, asking the providers only when get is called.
 */
package com.sydanor.cardashdroid.control;

import com.sydanor.cardashdroid.data.EventBus;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class GpsSpeedTrackerFactory implements Factory<GpsSpeedTracker> {
  private final Provider<GpsManager> gpsManagerProvider;

  private final Provider<EventBus> eventBusProvider;

  public GpsSpeedTrackerFactory(Provider<GpsManager> gpsManagerProvider,
      Provider<EventBus> eventBusProvider) {
    this.gpsManagerProvider = gpsManagerProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static GpsSpeedTracker provideInstance(Provider<GpsManager> gpsManagerProvider,
      Provider<EventBus> eventBusProvider) {
    // Each call builds a new tracker, and its constructor adds it as a listener to the GpsManager,
    // so every call adds another listener.
    return new GpsSpeedTracker(gpsManagerProvider.get(), eventBusProvider.get());
  }

  public static GpsSpeedTrackerFactory create(
      Provider<GpsManager> gpsManagerProvider,
      Provider<EventBus> eventBusProvider) {
    return new GpsSpeedTrackerFactory(gpsManagerProvider, eventBusProvider);
  }

  @Override
  public GpsSpeedTracker get() {
    return provideInstance(gpsManagerProvider, eventBusProvider);
  }
}
