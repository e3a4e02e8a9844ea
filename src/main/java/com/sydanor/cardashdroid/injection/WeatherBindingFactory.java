package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.weather.WeatherRepository;
import com.sydanor.cardashdroid.weather.WeatherRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies a WeatherRepository by passing a WeatherRepositoryImpl from the provider through
 * BindingsModule.provideWeatherSource on each get.
 */
public final class WeatherBindingFactory implements Factory<WeatherRepository> {
  private final BindingsModule module;
  private final Provider<WeatherRepositoryImpl> provider;

  public WeatherBindingFactory(BindingsModule module,
      Provider<WeatherRepositoryImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public WeatherRepository get() {
    return provideWeatherSource(module, provider);
  }

  public static WeatherRepository provideWeatherSource(BindingsModule instance,
      WeatherRepositoryImpl impl) {
    // The module must not return null. A null result throws NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideWeatherSource(impl), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static WeatherRepository provideWeatherSource(BindingsModule instance,
      Provider<WeatherRepositoryImpl> provider) {
    // The implementation is resolved from the provider each time, so any sharing is decided by it.
    return provideWeatherSource(instance, provider.get());
  }

  public static WeatherBindingFactory create(BindingsModule module,
      Provider<WeatherRepositoryImpl> provider) {
    return new WeatherBindingFactory(module, provider);
  }
}
