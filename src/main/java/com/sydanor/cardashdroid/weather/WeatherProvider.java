/*
 * Produces a Route weather result for a location. In YahooWeatherProvider, a true flag requests
 * Celsius units.
 */
package com.sydanor.cardashdroid.weather;

import android.location.Location;

public interface WeatherProvider {
  Route getWeather(Location location, boolean z);
}
