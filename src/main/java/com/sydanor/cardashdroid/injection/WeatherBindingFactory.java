/*
 * The request runs as a chain: get calls the Provider overload, which asks the provider for a
 * loader each time, and then the instance overload, which lets the module return that loader
 * unchanged and null-checks it. The static overloads work without a factory instance.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.weather.ForecastLoader;
import com.sydanor.cardashdroid.weather.OpenWeatherForecastLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies a ForecastLoader by passing a OpenWeatherForecastLoader from the provider through
 * BindingsModule.provideWeatherSource on each get.
 */
public final class WeatherBindingFactory implements Factory<ForecastLoader> {
  private final BindingsModule module;
  private final Provider<OpenWeatherForecastLoader> provider;

  public WeatherBindingFactory(BindingsModule module,
      Provider<OpenWeatherForecastLoader> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public ForecastLoader get() {
    return provideWeatherSource(module, provider);
  }

  public static ForecastLoader provideWeatherSource(BindingsModule instance,
      OpenWeatherForecastLoader impl) {
    // Throws NullPointerException with this message when the loader passed in is null, since the
    // module returns its argument unchanged.
    return Preconditions.checkNotNull(instance.provideWeatherSource(impl), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ForecastLoader provideWeatherSource(BindingsModule instance,
      Provider<OpenWeatherForecastLoader> provider) {
    return provideWeatherSource(instance, provider.get());
  }

  /**
   * Static creation path equivalent to the constructor; the provider is not touched until get.
   */
  public static WeatherBindingFactory create(BindingsModule module,
      Provider<OpenWeatherForecastLoader> provider) {
    return new WeatherBindingFactory(module, provider);
  }
}
