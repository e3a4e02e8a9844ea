package com.sydanor.cardashdroid.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.sydanor.cardashdroid.preferences.PreferenceHelper;
import com.sydanor.cardashdroid.weather.ForecastIoProvider;
import com.sydanor.cardashdroid.weather.OpenWeatherMapProvider;
import com.sydanor.cardashdroid.weather.Route;
import com.sydanor.cardashdroid.weather.WeatherProvider;
import com.sydanor.cardashdroid.weather.YahooWeatherProvider;

/**
 * The weather settings and the last reading, kept in the app's preferences.
 */
public final class WeatherStorage {
    private static final String KEY_CACHED_WEATHER = "cached_weather";

    private WeatherStorage() {
    }

    public static boolean isWeatherEnabled(Context context) {
        return PreferenceHelper.getInstance().isWeatherEnabled();
    }

    /** The provider that the weather provider setting names; OpenWeatherMap by default. */
    public static WeatherProvider createWeatherProvider(Context context) {
        switch (PreferenceHelper.getInstance().getWeatherProvider()) {
            case "forecastio":
                return new ForecastIoProvider(context);
            case "yahoo":
                return new YahooWeatherProvider(context);
            default:
                return new OpenWeatherMapProvider(context);
        }
    }

    /** Stores the reading and the time of this update, which the weather job plans from. */
    public static void saveWeather(Context context, long timestamp, Route weather) {
        PreferenceHelper preferences = PreferenceHelper.getInstance();
        preferences.setString(KEY_CACHED_WEATHER, new Gson().toJson(weather));
        preferences.setLong(PreferenceHelper.Keys.LAST_WEATHER_UPDATE, timestamp);
    }

    /** The last stored reading, or null when there is none. */
    public static Route getCachedWeather(Context context) {
        return new Gson().fromJson(PreferenceHelper.getInstance().getStringValue(KEY_CACHED_WEATHER), Route.class);
    }
}
