/*
 * Supplies a LocationPollControl by fetching a DayNightAlarmScheduler from its provider and
 * passing it through CoreModule.provideRadio, which returns that scheduler under the interface
 * type. get goes through the Provider overload, which resolves the provider on each call and then
 * calls the null-checking overload.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.control.DayNightAlarmScheduler;
import com.sydanor.cardashdroid.control.LocationPollControl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RadioFactory implements Factory<LocationPollControl> {
  private final CoreModule module;
  private final Provider<DayNightAlarmScheduler> provider;

  public RadioFactory(CoreModule module, Provider<DayNightAlarmScheduler> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public LocationPollControl get() {
    return provideRadio(module, provider);
  }

  public static LocationPollControl provideRadio(CoreModule instance,
      DayNightAlarmScheduler alarmScheduler) {
    // A null scheduler from the provider surfaces here as NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(instance.provideRadio(alarmScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LocationPollControl provideRadio(CoreModule instance,
      Provider<DayNightAlarmScheduler> provider) {
    return provideRadio(instance, provider.get());
  }

  public static RadioFactory create(CoreModule module,
      Provider<DayNightAlarmScheduler> provider) {
    return new RadioFactory(module, provider);
  }
}
