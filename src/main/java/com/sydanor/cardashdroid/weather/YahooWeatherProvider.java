/*
 * Fetches current weather from a YQL-style JSON endpoint. getWeather reverse-geocodes the location
 * to a locality name and queries weather.forecast by that text through fetchJson. It then copies
 * the channel's condition, units, atmosphere and wind into a Route. Each failure, whether no
 * address, a null response, missing keys or a geocoder error, ends in a null return. The base URL
 * comes from the PreferenceHelper singleton.
 */
package com.sydanor.cardashdroid.weather;

import android.content.Context;
import android.content.res.Resources;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import com.sydanor.cardashdroid.preferences.PreferenceHelper;
import com.sydanor.cardashdroid.speech.AnalyticsEvent;
import com.sydanor.cardashdroid.speech.GoogleAnalyticsHelper;
import com.sydanor.cardashdroid.utils.logging.Logger;

public class YahooWeatherProvider implements WeatherProvider {
    private static final String LOG_TAG = "YahooWeatherProvider";

    private static final String[] LOCALITY_KEYS = new String[]{"locality1", "locality2", "admin3", "admin2", "admin1"};
    private static final String[] PLACE_TYPES = new String[]{"city", "neigborhood", "county"};

    private static final String PLACES_QUERY_URL = "v1/public/yql?format=json&q=" +
            Uri.encode("select woeid, postal, admin1, admin2, admin3, locality1, locality2, country from geo.places where " +
                    "(placetype = 7 or placetype = 8 or placetype = 9 or placetype = 10 or placetype = 11 or placetype = 20) and text =");

    /**
     * The query is left open after "text=" so getWeather can append the quoted locality, the
     * closing parenthesis and the unit clause. Each part is URI-encoded separately.
     */
    private static final String WEATHER_QUERY_URL = "v1/public/yql?format=json&q=" +
            Uri.encode("select * from weather.forecast where woeid in (select woeid from geo.places(1) where text=");


    private Context context;

    public YahooWeatherProvider(Context context) {
        this.context = context;
    }

    /**
     * Builds a language tag such as "en-US", or just "en" when the configured locale has no
     * country.
     */
    private String getLocaleTag() {
        Resources r = context.getResources();
        Locale locale = r.getConfiguration().locale;
        String country = locale.getCountry();
        String lang = locale.getLanguage();
        if (TextUtils.isEmpty(country)) {
            return lang;
        } else {
            return lang + "-" + country;
        }
    }

    /**
     * Records an analytics event on every call, before the network fetch. Returns the
     * "query"."results" object. A null response or malformed JSON yields null, the latter with a
     * warning. The full URL and response are logged only when verbose logging is enabled for this
     * tag.
     */
    private JSONObject fetchJson(String url) {
        GoogleAnalyticsHelper.getInstance().trackEvent(AnalyticsEvent.WEATHER_UPDATED, "YahooWeather");
        String response = UrlFetcher.fetchUrl(url);
        if (response == null) {
            return null;
        }
        if (Log.isLoggable(LOG_TAG, Log.VERBOSE)) {
            Log.v(LOG_TAG, "Request URL is " + url + ", response is " + response);
        }
        try {
            JSONObject json = new JSONObject(response);
            return json.getJSONObject("query").getJSONObject("results");
        } catch (JSONException e) {
            Log.w(LOG_TAG, "Received malformed places data (url=" + url + ")", e);
            return null;
        }
    }

    @Override
    public Route getWeather(Location location, boolean z) {
        getLocaleTag();

        Geocoder geocoder = new Geocoder(context);
        List<Address> addresses;
    try {
        // Asks for at most one address. The Geocoder can throw an IOException, which the catch
        // below turns into a null return.
        addresses= geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        if (addresses.size() == 0) {
            Logger.info("Yahoo Weather geo code is null");

            return null;
        }
        Address address = addresses.get(0);
        // When the address has no locality, the country name is used instead.
        String locality = TextUtils.isEmpty(address.getLocality()) ? address.getCountryName() : address.getLocality();
        // The format uses Locale.US so formatting does not depend on the device locale. For
        // example, locality Oslo with z true appends "Oslo") and u='c', which closes the prefix's
        // parenthesis.
        String query = String.format(Locale.US, "\"%s\") and u='%s'", locality, (z) ? "c" : "f");
        JSONObject jsonObject = fetchJson(PreferenceHelper.getInstance().getYahooWeatherBaseUrl() + WEATHER_QUERY_URL + Uri.encode(query));
        if (jsonObject == null) {
            return null;
        }
        // Any missing key here or below throws a JSONException, which is caught and gives null.
        jsonObject = jsonObject.getJSONObject("channel");
        JSONObject currentCondition = jsonObject.getJSONObject("item").getJSONObject("condition");
        JSONObject unit = jsonObject.getJSONObject("units");
        JSONObject wind = jsonObject.getJSONObject("wind");

        // The id is fixed at "0", and the timestamp is the time of the fetch.
        return new Route(context, "0",
                locality,
                currentCondition.getString("text"),
                currentCondition.getInt("code"),
                (float) currentCondition.getDouble("temp"),
                unit.getString("temperature"),
                (float) jsonObject.getJSONObject("atmosphere").getDouble("humidity"),
                (float) wind.getDouble("speed"),
                wind.getInt("direction"),
                unit.getString("speed"),
                System.currentTimeMillis());
    } catch (Exception e) {
        // Any exception is printed, and execution falls through to the null return.
        e.printStackTrace();
    }

    return null;
    }
}
