/*
 * Dagger factory that creates a DayNightAlarmScheduler from a Context and a GpsManager, taking
 * both from their providers only when an instance is requested.
 */
package com.sydanor.cardashdroid.control;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContextGpsFactory implements Factory<DayNightAlarmScheduler> {
  private final Provider<Context> contextProvider;

  private final Provider<GpsManager> gpsManagerProvider;

  public ContextGpsFactory(Provider<Context> contextProvider,
      Provider<GpsManager> gpsManagerProvider) {
    this.contextProvider = contextProvider;
    this.gpsManagerProvider = gpsManagerProvider;
  }

  public static DayNightAlarmScheduler provideInstance(Provider<Context> contextProvider,
      Provider<GpsManager> gpsManagerProvider) {
    // Nothing is cached: every get call asks both providers again and returns a fresh scheduler.
    return new DayNightAlarmScheduler(contextProvider.get(), gpsManagerProvider.get());
  }

  public static ContextGpsFactory create(Provider<Context> contextProvider,
      Provider<GpsManager> gpsManagerProvider) {
    return new ContextGpsFactory(contextProvider, gpsManagerProvider);
  }

  @Override
  public DayNightAlarmScheduler get() {
    return provideInstance(contextProvider, gpsManagerProvider);
  }
}
