/*
 * Supplies a SpeedTracker by taking a GpsSpeedTracker from its provider and passing it through
 * CoreModule.provideDisplayState. Each get asks the provider again, so whether callers share one
 * tracker depends on that provider.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.control.GpsSpeedTracker;
import com.sydanor.cardashdroid.control.SpeedTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DisplayStateFactory implements Factory<SpeedTracker> {
  private final CoreModule module;
  private final Provider<GpsSpeedTracker> provider;

  public DisplayStateFactory(CoreModule module, Provider<GpsSpeedTracker> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public SpeedTracker get() {
    return provideDisplayState(module, provider);
  }

  public static SpeedTracker provideDisplayState(CoreModule instance,
      GpsSpeedTracker gpsSpeedTracker) {
    // Rejects a null module result with NullPointerException and this message; since the module
    // hands back its argument, a null from the provider ends here.
    return Preconditions.checkNotNull(instance.provideDisplayState(gpsSpeedTracker), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SpeedTracker provideDisplayState(CoreModule instance,
      Provider<GpsSpeedTracker> provider) {
    return provideDisplayState(instance, provider.get());
  }

  public static DisplayStateFactory create(CoreModule module,
      Provider<GpsSpeedTracker> provider) {
    return new DisplayStateFactory(module, provider);
  }
}
