package com.sydanor.cardashdroid.weather;

import e.aj;

import org.jetbrains.annotations.NotNull;

/**
 * Implementations must return a non-null result.
 */
public interface ForecastLoader {
    @NotNull
    aj<String> loadForecast();

    ForecastLoaderCompanion DEFAULT = ForecastLoaderCompanion.INSTANCE;
}
