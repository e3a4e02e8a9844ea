/*
 * Supplies a WeatherKeyLoader by fetching an OpenWeatherKeyLoader from its provider and passing it
 * through EventBusModule.provideWeatherManager, which returns the same object under the interface
 * type. get, the Provider overload and the instance overload run as a chain that ends in a null
 * check.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.weather.OpenWeatherKeyLoader;
import com.sydanor.cardashdroid.weather.WeatherKeyLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WeatherManagerFactory implements Factory<WeatherKeyLoader> {
  private final EventBusModule module;
  private final Provider<OpenWeatherKeyLoader> provider;

  public WeatherManagerFactory(EventBusModule module,
      Provider<OpenWeatherKeyLoader> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override

    public WeatherKeyLoader get() {
    return provideWeatherManager(module, provider);
  }

  public static WeatherKeyLoader provideWeatherManager(EventBusModule instance,
      OpenWeatherKeyLoader openWeatherKeyLoader) {
    // A null key loader from the provider ends here as NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideWeatherManager(openWeatherKeyLoader), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static WeatherKeyLoader provideWeatherManager(EventBusModule instance,
      Provider<OpenWeatherKeyLoader> provider) {
    // Resolves the provider once per call, so whether repeated get calls share a loader depends on
    // that provider.
    return provideWeatherManager(instance, provider.get());
  }

  public static WeatherManagerFactory create(EventBusModule module,
      Provider<OpenWeatherKeyLoader> provider) {
    return new WeatherManagerFactory(module, provider);
  }
}
