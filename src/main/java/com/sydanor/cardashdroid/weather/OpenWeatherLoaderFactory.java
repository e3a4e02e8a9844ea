/*
 * Dagger Factory that builds an OpenWeatherForecastLoader from two Providers. create only wraps
 * the providers. get delegates to newInstance, which asks each provider for a value and constructs
 * the loader.
 */
package com.sydanor.cardashdroid.weather;

import app.scheduler.SchedulerProvider;
import com.sydanor.cardashdroid.network.WeatherDataSource;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class OpenWeatherLoaderFactory implements Factory<OpenWeatherForecastLoader> {
    private final Provider<WeatherDataSource> openWeatherManagerProvider;
    private final Provider<SchedulerProvider> schedulersProviderProvider;

    @Override
    public OpenWeatherForecastLoader get() {
        // Nothing is cached here: each get() call constructs a new loader from fresh
        // provider.get() results.
        return newInstance(this.openWeatherManagerProvider, this.schedulersProviderProvider);
    }

    public OpenWeatherLoaderFactory(Provider<WeatherDataSource> openWeatherManagerProvider, Provider<SchedulerProvider> schedulersProviderProvider) {
        this.openWeatherManagerProvider = openWeatherManagerProvider;
        this.schedulersProviderProvider = schedulersProviderProvider;
    }

    public static OpenWeatherForecastLoader newInstance(Provider<WeatherDataSource> openWeatherManagerProvider, Provider<SchedulerProvider> schedulersProviderProvider) {
        // The providers are resolved in argument order, the data source first and then the
        // scheduler provider.
        return new OpenWeatherForecastLoader(openWeatherManagerProvider.get(), schedulersProviderProvider.get());
    }

    public static OpenWeatherLoaderFactory create(Provider<WeatherDataSource> openWeatherManagerProvider, Provider<SchedulerProvider> schedulersProviderProvider) {
        return new OpenWeatherLoaderFactory(openWeatherManagerProvider, schedulersProviderProvider);
    }
}
