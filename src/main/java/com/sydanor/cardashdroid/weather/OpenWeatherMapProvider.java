/*
 * Fetches the current weather for a location from the OpenWeatherMap current-weather endpoint and
 * turns the JSON answer into a Route. getWeather reads the API key and base URL from
 * PreferenceHelper, logs an analytics event, downloads the answer with UrlFetcher and parses it,
 * and conditionCodeFor translates the service's condition id into the code that Route.getIcon
 * switches on. A missing key, a failed download or an unreadable answer all end in null, so
 * callers must treat null as "no reading".
 */
package com.sydanor.cardashdroid.weather;

import android.content.Context;
import android.location.Location;

import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.preferences.PreferenceHelper;
import com.sydanor.cardashdroid.speech.AnalyticsEvent;
import com.sydanor.cardashdroid.speech.GoogleAnalyticsHelper;

import org.json.JSONObject;

import java.util.Locale;

/**
 * Current weather from OpenWeatherMap, with the key that OpenWeatherKeyLoader stored.
 */
public class OpenWeatherMapProvider implements WeatherProvider {
    /**
     * Ends in a slash because getWeather appends "weather?..." straight after whatever base URL
     * the preferences hand back.
     */
    static final String DEFAULT_BASE_URL = "https://api.openweathermap.org/data/2.5/";

    private final Context context;

    public OpenWeatherMapProvider(Context context) {
        this.context = context;
    }

    /** Maps an OpenWeatherMap condition id to the Yahoo-style code that Route draws. */
    static int conditionCodeFor(int id) {
        // Each branch covers one hundred-block of service ids, for example 211 falls in 200-299
        // and becomes 4, which Route.getIcon draws as a storm.
        if (id >= 200 && id < 300) return 4;
        if (id >= 300 && id < 400) return 9;
        // Only 511 becomes 10; every other 5xx id becomes 11, and Route.getIcon draws both as
        // rain.
        if (id >= 500 && id < 600) return id == 511 ? 10 : 11;
        if (id >= 600 && id < 700) return 16;
        if (id >= 700 && id < 800) return 20;
        if (id == 800) return 32;
        // 801 and 802 become 30 and 803 to 899 become 26; Route.getIcon draws both as clouds.
        if (id == 801 || id == 802) return 30;
        if (id > 802 && id < 900) return 26;
        // Ids in the 400s, from 900 up, or below 200 get -1, which Route.getIcon shows with its
        // default icon.
        return -1;
    }

    /** Returns null when there is no key, the fetch fails or the answer can't be read. */
    @Override
    public Route getWeather(Location location, boolean metric) {
        PreferenceHelper preferences = PreferenceHelper.getInstance();
        String key = preferences.getStringValue("open_weather_api");
        // Without a key the method stops before any analytics event or network call.
        if (key == null) {
            return null;
        }
        // The same metric flag picks the units the service answers in and, below, the unit labels,
        // so numbers and labels agree.
        String url = String.format(Locale.US, "%sweather?lat=%s&lon=%s&units=%s&appid=%s",
                preferences.getWeatherBaseUrl(), location.getLatitude(), location.getLongitude(),
                metric ? "metric" : "imperial", key);
        // Logged before the fetch, so a failed download still counts as an update.
        GoogleAnalyticsHelper.getInstance().trackEvent(AnalyticsEvent.WEATHER_UPDATED, "OpenWeatherMap");
        String json = UrlFetcher.fetchUrl(url);
        if (json == null) {
            return null;
        }
        try {
            JSONObject answer = new JSONObject(json);
            // Only the first entry of the weather array is used for the description and the
            // condition code.
            JSONObject condition = answer.getJSONArray("weather").getJSONObject(0);
            JSONObject main = answer.getJSONObject("main");
            JSONObject wind = answer.getJSONObject("wind");
            // optLong and optInt give 0 when id or wind deg are missing, so the id becomes "0";
            // the other fields use get and throw when missing. The timestamp is the time of the
            // fetch on this device.
            return new Route(context, String.valueOf(answer.optLong("id")),
                    answer.getString("name"),
                    condition.getString("description"),
                    conditionCodeFor(condition.getInt("id")),
                    (float) main.getDouble("temp"),
                    metric ? "C" : "F",
                    (float) main.getDouble("humidity"),
                    (float) wind.getDouble("speed"),
                    wind.optInt("deg"),
                    context.getString(metric ? R.string.metric_unit : R.string.us_unit),
                    System.currentTimeMillis());
        } catch (Exception e) {
            // Any missing required field or malformed JSON lands here as an exception and yields
            // null.
            e.printStackTrace();
            return null;
        }
    }
}
