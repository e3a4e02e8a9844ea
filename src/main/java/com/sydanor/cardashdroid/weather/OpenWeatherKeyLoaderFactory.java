/*
 * Dagger factory that builds a new OpenWeatherKeyLoader on every get call. It pulls a
 * ForecastLoader from the injected provider at that moment, so each instance gets whatever that
 * provider supplies then.
 */
package com.sydanor.cardashdroid.weather;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class OpenWeatherKeyLoaderFactory implements Factory {
  private final Provider<ForecastLoader> provider;

  public OpenWeatherKeyLoader createInstance() {
    return newInstance(this.provider);
  }

  public OpenWeatherKeyLoaderFactory(Provider<ForecastLoader> provider) {
    this.provider = provider;
  }

  public static OpenWeatherKeyLoaderFactory create(Provider<ForecastLoader> provider) {
    return new OpenWeatherKeyLoaderFactory(provider);
  }

  /**
   * provider.get runs once per created loader.
   */
  public static OpenWeatherKeyLoader newInstance(Provider<ForecastLoader> provider) {
    return new OpenWeatherKeyLoader(provider.get());
  }

  public Object get() {
    return createInstance();
  }
}
