/*
 * Loads the weather API key by subscribing to the injected ForecastLoader's stream. ApiKeySaver
 * stores each emitted string, and ErrorLogger logs failures. Each load call opens a new
 * subscription.
 */
package com.sydanor.cardashdroid.weather;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class OpenWeatherKeyLoader implements WeatherKeyLoader {
  @NotNull private final ForecastLoader keyManager;

  @Override
  public void load() {
    keyManager.loadForecast()
            .subscribe(ApiKeySaver.instance, ErrorLogger.instance);
  }

  public OpenWeatherKeyLoader(@NotNull ForecastLoader open_weather_key_manager) {
    Intrinsics.checkParameterIsNotNull(open_weather_key_manager, "openWeatherKeyManager");
    this.keyManager = open_weather_key_manager;
  }
}
