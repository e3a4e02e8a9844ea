/*
 * Turns a device Location into a Route built from a forecast JSON API. getWeather builds the
 * request URL from stored preferences. fetchForecast then adds query options, downloads through
 * UrlFetcher and reads the "currently" object, reverse-geocoding a place name when none was given.
 * Any failure along the way yields null instead of an exception.
 */
package com.sydanor.cardashdroid.weather;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.text.TextUtils;

import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.preferences.PreferenceHelper;
import com.sydanor.cardashdroid.speech.AnalyticsEvent;
import com.sydanor.cardashdroid.speech.GoogleAnalyticsHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class ForecastIoProvider implements WeatherProvider {

    /**
     * Maps the API's icon strings to the integer codes passed to Route; iconCodeFor returns -1 for
     * any string not listed.
     */
    private static final HashMap<String, Integer> ICON_CODES = new HashMap<>();

    static {
        ICON_CODES.put("clear-night", 31);
        ICON_CODES.put("clear-day", 32);
        ICON_CODES.put("rain", 11);
        ICON_CODES.put("snow", 13);
        ICON_CODES.put("sleet", 5);
        ICON_CODES.put("wind", 24);
        ICON_CODES.put("fog", 19);
        ICON_CODES.put("cloudy", 26);
        ICON_CODES.put("partly-cloudy-day", 44);
        ICON_CODES.put("partly-cloudy-night", 27);
        ICON_CODES.put("hail", 17);
        ICON_CODES.put("thunderstorm", 0);
        ICON_CODES.put("tornado", 0);
    }

    private Context context;

    public ForecastIoProvider(Context context) {
        this.context = context;
    }

    private int iconCodeFor(String icon) {
        Integer code = ICON_CODES.get(icon);
        return (code != null) ? code : -1;
    }

    /**
     * With metric the query becomes "?units=si&lang=en&exclude=..."; without it,
     * "?&lang=en&exclude=...", which carries no units parameter.
     */
    private Route fetchForecast(String url, String locationName, boolean metric, Location location) {
        url += "?";
        if (metric) {
            url += "units=si";
        }
        url += "&lang=en&exclude=minutely,hourly,alerts,flags";
        try {
            // Tracked before the request, so failed fetches are counted too.
            GoogleAnalyticsHelper.getInstance().trackEvent(AnalyticsEvent.WEATHER_UPDATED, "ForecastIo");
            String jsonData = UrlFetcher.fetchUrl(url);
            if (jsonData == null) {
                return null;
            }

            JSONObject jWeather = new JSONObject(jsonData);

            JSONObject jCurrently = jWeather.getJSONObject("currently");
            // The same flag picks the unit label resource and the "C" or "F" symbol below, so the
            // two always agree.
            int unitStringResId = metric ? R.string.metric_unit : R.string.us_unit;

            // Uses the sub-locality of the first geocoder match and falls back to its locality.
            // Geocoder errors are only printed and can leave the name null; a null location gives
            // an empty name instead.
            if (locationName == null) {
                if (location != null) {
                    Geocoder geocoder = new Geocoder(context);
                    try {
                        List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        if (addresses != null && addresses.size() > 0) {
                            Address addr = addresses.get(0);
                            if (!TextUtils.isEmpty(addr.getSubLocality())) {
                                locationName = addr.getSubLocality();
                            } else {
                                locationName = addr.getLocality();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    locationName = "";
                }
            }

            return new Route(
                    context,
                    "",
                    locationName,
                    jCurrently.getString("summary"),
                    iconCodeFor(jCurrently.getString("icon")),
                    Float.valueOf(jCurrently.getString("temperature")),
                    metric ? "C" : "F",
                    (float) jCurrently.getDouble("humidity"),
                    (float) jCurrently.getDouble("windSpeed"),
                    jCurrently.getInt("windBearing"),
                    context.getString(unitStringResId),
                    System.currentTimeMillis()
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Route getWeather(Location location, boolean metric) {
        double lat = location.getLatitude();
        double lon = location.getLongitude();
        PreferenceHelper preferences = PreferenceHelper.getInstance();
        // Builds base + "forecast/" + key + "/" + lat + "," + lon. No slash is inserted after the
        // base URL, so the stored base must end with one.
        String url = String.format(Locale.US, "%sforecast/%s/%s,%s", preferences.getForecastIoBaseUrl(),
                preferences.getForecastIoApiKey(), lat, lon);

        // Passing null as the name makes fetchForecast reverse-geocode this location.
        return fetchForecast(url, null, metric, location);
    }

}
