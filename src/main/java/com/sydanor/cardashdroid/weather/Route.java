package com.sydanor.cardashdroid.weather;

import android.content.Context;

import com.sydanor.cardashdroid.R;

import java.util.Locale;

/**
 * One weather reading for a place, as a provider returns it and WeatherStorage caches it. The
 * context is only used at construction, so a reading can be stored and read back as JSON.
 */
public class Route {
    public final String id;
    public final String city;
    public final String condition;
    /** Yahoo-style condition code (0-47), -1 when unknown. */
    public final int conditionCode;
    public final float temp;
    public final String tempUnit;
    public final float humidity;
    public final float wind;
    public final int windDirection;
    public final String speedUnit;
    public final long timestamp;

    public Route(Context context, String id, String city, String condition, int conditionCode,
            float temp, String tempUnit, float humidity, float wind, int windDirection,
            String speedUnit, long timestamp) {
        this.id = id;
        this.city = city;
        this.condition = condition;
        this.conditionCode = conditionCode;
        this.temp = temp;
        this.tempUnit = tempUnit;
        this.humidity = humidity;
        this.wind = wind;
        this.windDirection = windDirection;
        this.speedUnit = speedUnit;
        this.timestamp = timestamp;
    }

    public String getCity() {
        return city;
    }

    /** Rounded temperature with its unit, for example "21°C". */
    public String getTemperature() {
        return String.format(Locale.getDefault(), "%d°%s", Math.round(temp), tempUnit);
    }

    /** The drawable for the condition code. */
    public int getIcon() {
        switch (conditionCode) {
            case 0: case 1: case 2: case 3: case 4: case 37: case 38: case 39: case 45: case 47:
                return R.drawable.weather_storm;
            case 5: case 6: case 7: case 8: case 9: case 10: case 11: case 12: case 17: case 18:
            case 35: case 40:
                return R.drawable.weather_rain;
            case 13: case 14: case 15: case 16: case 41: case 42: case 43: case 46:
                return R.drawable.weather_snow;
            case 19: case 20: case 21: case 22:
                return R.drawable.weather_fog;
            case 23: case 24: case 25: case 26: case 27: case 28: case 29: case 30: case 44:
                return R.drawable.weather_clouds;
            case 31: case 32: case 33: case 34: case 36:
                return R.drawable.weather_clear;
            default:
                return R.drawable.weather_na_datfrag;
        }
    }
}
