/*
 * Runs the weather providers under Robolectric and checks the Route each returns for a fixed
 * location. For OpenWeatherMap it checks the city, temperature, text form, condition code and
 * icon; for Forecast.io it checks the temperature, unit, humidity and icon. The last test checks
 * OpenWeatherMap's static mapping from its condition ids to the app's own codes, without a
 * provider instance. The Replacement class rule is set up once for the class, around all three
 * tests.
 */
package com.sydanor.cardashdroid.weather;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.location.Location;

import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.Replacement;
import com.sydanor.cardashdroid.StartApplication;
import com.sydanor.cardashdroid.preferences.PreferenceHelper;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class WeatherProvidersTest {
    @ClassRule
    public static Replacement replacement = new Replacement("", "");

    private static Location at(double latitude, double longitude) {
        Location location = new Location("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    @Test
    public void openWeatherMapReadsTheNearestReadingInFahrenheit() {
        Context context = RuntimeEnvironment.getApplication();
        // The OpenWeatherMap key is stored in preferences before the provider is built and
        // queried; the Forecast.io test sets none.
        PreferenceHelper.getInstance().setString("open_weather_api", "replacement-openweather-key");

        // The second argument is false here, where the reading is in Fahrenheit, and true in the
        // Forecast.io test, where the unit is C.
        Route weather = new OpenWeatherMapProvider(context).getWeather(at(48.30, 11.70), false);

        assertEquals("Northwick", weather.city);
        assertEquals(65.48f, weather.temp, 0.01f);
        // The temperature text keeps only the whole degrees, so 65.48 shows as 65°F.
        assertEquals("65°F", weather.getTemperature());
        assertEquals(11, weather.conditionCode);
        assertEquals(R.drawable.weather_rain, weather.getIcon());
    }

    @Test
    public void forecastIoReadsSiUnitsAndItsIconName() {
        Route weather = new ForecastIoProvider(RuntimeEnvironment.getApplication()).getWeather(at(47.5, 11.0), true);

        assertEquals(-3.0f, weather.temp, 0.01f);
        assertEquals("C", weather.tempUnit);
        assertEquals(0.8f, weather.humidity, 0.001f);
        assertEquals(R.drawable.weather_snow, weather.getIcon());
    }

    @Test
    public void openWeatherConditionIdsMapToTheDrawnCodes() {
        assertEquals(4, OpenWeatherMapProvider.conditionCodeFor(211));
        assertEquals(10, OpenWeatherMapProvider.conditionCodeFor(511));
        assertEquals(20, OpenWeatherMapProvider.conditionCodeFor(741));
        assertEquals(32, OpenWeatherMapProvider.conditionCodeFor(800));
        assertEquals(26, OpenWeatherMapProvider.conditionCodeFor(804));
        // An id with no mapping, such as 900, gives -1.
        assertEquals(-1, OpenWeatherMapProvider.conditionCodeFor(900));
    }
}
