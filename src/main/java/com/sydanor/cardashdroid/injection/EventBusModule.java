/*
 * Binds two interfaces to implementations by returning each argument unchanged: RxEventBus as
 * EventBus and OpenWeatherKeyLoader as WeatherKeyLoader. EventBusBindingFactory and
 * WeatherManagerFactory call these methods and null-check the result.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.data.EventBus;
import com.sydanor.cardashdroid.data.RxEventBus;
import com.sydanor.cardashdroid.weather.OpenWeatherKeyLoader;
import com.sydanor.cardashdroid.weather.WeatherKeyLoader;

import org.jetbrains.annotations.NotNull;

public final class EventBusModule {
  @NotNull
  public final EventBus provideEventBus(
     @NotNull RxEventBus eventBus)
   {
    EventBus result = eventBus;
    return result;
  }


  @NotNull
  public final WeatherKeyLoader provideWeatherManager(
     @NotNull OpenWeatherKeyLoader weatherManager)
   {
    WeatherKeyLoader result = weatherManager;
    return result;
  }

}
