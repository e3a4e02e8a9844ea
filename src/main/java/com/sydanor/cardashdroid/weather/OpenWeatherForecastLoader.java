/*
 * Implements ForecastLoader by delegating to a WeatherDataSource and moving its subscription onto
 * the IO scheduler from a SchedulerProvider. Both are injected through the constructor.
 */
package com.sydanor.cardashdroid.weather;

import app.scheduler.SchedulerProvider;
import com.sydanor.cardashdroid.network.WeatherDataSource;
import rx.Single;

import org.jetbrains.annotations.NotNull;

public final class OpenWeatherForecastLoader implements ForecastLoader {
    /**
     * Both fields are final, so a loader stays bound to one data source and one scheduler source
     * for its lifetime.
     */
    @NotNull
    private final WeatherDataSource openWeatherManager;
    @NotNull
    private final SchedulerProvider schedulersProvider;

    @Override
    @NotNull
    public Single<String> loadForecast() {
        // Every call asks openWeatherManager again and passes the IO scheduler from
        // schedulersProvider to subscribeOn.
        Single<String> forecast = this.openWeatherManager.fetchWeather().subscribeOn(this.schedulersProvider.getIoScheduler());
        return forecast;
    }

    public OpenWeatherForecastLoader(@NotNull WeatherDataSource openWeatherManager, @NotNull SchedulerProvider schedulersProvider) {
        this.openWeatherManager = openWeatherManager;
        this.schedulersProvider = schedulersProvider;
    }
}
