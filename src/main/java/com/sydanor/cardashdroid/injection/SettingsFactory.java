/*
 * Supplies a GpsManager by fetching a LocationTracker from its provider and passing it through
 * CoreModule.provideSettings, which returns the tracker under the GpsManager type. Each get
 * resolves the provider anew.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.control.GpsManager;
import com.sydanor.cardashdroid.control.LocationTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SettingsFactory implements Factory<GpsManager> {
  private final CoreModule module;
  private final Provider<LocationTracker> provider;

  public SettingsFactory(CoreModule module, Provider<LocationTracker> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public GpsManager get() {
    return provideSettings(module, provider);
  }

  public static GpsManager provideSettings(CoreModule instance,
      LocationTracker locationTracker) {
    // A null from the module, which happens only when the tracker passed in is null, becomes
    // NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideSettings(locationTracker), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GpsManager provideSettings(CoreModule instance,
      Provider<LocationTracker> provider) {
    return provideSettings(instance, provider.get());
  }

  /**
   * Static creation path that only wraps its arguments; nothing is resolved until get is called.
   */
  public static SettingsFactory create(CoreModule module,
      Provider<LocationTracker> provider) {
    return new SettingsFactory(module, provider);
  }
}
