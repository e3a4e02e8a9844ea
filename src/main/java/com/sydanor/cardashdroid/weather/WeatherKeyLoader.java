/*
 * Single-method contract for starting a weather API key load, implemented by OpenWeatherKeyLoader.
 */
package com.sydanor.cardashdroid.weather;

public interface WeatherKeyLoader {
  void load();
}
