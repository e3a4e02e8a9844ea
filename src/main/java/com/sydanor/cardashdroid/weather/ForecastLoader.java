/*
 * Declares a source of forecast text as an rx Single, plus a DEFAULT constant.
 */
package com.sydanor.cardashdroid.weather;

import rx.Single;

import org.jetbrains.annotations.NotNull;

public interface ForecastLoader {
    @NotNull
    Single<String> loadForecast();

    ForecastLoaderCompanion DEFAULT = ForecastLoaderCompanion.INSTANCE;
}
