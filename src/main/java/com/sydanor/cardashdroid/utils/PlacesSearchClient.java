/*
 * Looks up places by name near a coordinate through an HTTP JSON place-search endpoint.
 * searchPlaces calls requestPlaces, which builds the query with encodeParams, opens an
 * instrumented connection and reads the whole body with readStream. searchPlaces then turns each
 * result's geometry location into a LatLng. The base URL and API key come from the
 * PreferenceHelper singleton.
 */
package com.sydanor.cardashdroid.utils;

import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.sydanor.cardashdroid.preferences.PreferenceHelper;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlacesSearchClient {


    /**
     * The "\A" delimiter matches only the start of input, so the entire stream comes back as a
     * single token. An empty stream yields "".
     */
    private static String readStream(InputStream is) {
        Scanner s = new Scanner(is).useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }


    /**
     * Builds a URL query string joined with "&", keys and values UTF-8 encoded. HashMap iteration
     * gives no fixed order. For example, radius 30000 and sensor false may become
     * "radius=30000&sensor=false" or the reverse. A null value produces "key=". Each pair is also
     * printed to standard output.
     */
    private static String encodeParams(HashMap<String, String> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;

        for (Map.Entry<String, String> pair : params.entrySet()) {
            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(String.valueOf(pair.getKey()), "UTF-8"));
            result.append("=");
            if (pair.getValue() != null) {
                result.append(URLEncoder.encode(String.valueOf(pair.getValue()), "UTF-8"));
            } else {
                result.append("");
            }
            // The API key is masked so it does not end up in the log
            System.out.println(pair.getKey() + " = " + ("key".equals(pair.getKey()) ? "***" : pair.getValue()));
        }

        return result.toString();
    }

    /**
     * Returns null when the request failed with an IOException. Otherwise at most limit points are
     * returned: a limit of 0 gives an empty list, and a negative limit never equals i, so it means
     * no cap. Results missing geometry are printed and skipped.
     */
    public static ArrayList<LatLng> searchPlaces(String name, LatLng location, int limit)
            throws JSONException {

        JSONObject jObj = requestPlaces(name, location);

        if (jObj == null) return null;

        // A body that failed to parse arrives as an empty object, so this throws a JSONException
        // to the caller.
        JSONArray jItems = (JSONArray) jObj.get("results");
        ArrayList<LatLng> result = new ArrayList<LatLng>();


        for (int i = 0; i < jItems.length() && limit != i; i++) {
            try {
                double lat = jItems.getJSONObject(i).getJSONObject("geometry").getJSONObject("location")
                        .getDouble("lat");
                double lng = jItems.getJSONObject(i).getJSONObject("geometry").getJSONObject("location")
                        .getDouble("lng");
                result.add(new LatLng(lat, lng));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        return result;
    }

    private static JSONObject requestPlaces(String pattern, LatLng loc) {
        HttpURLConnection urlConnection = null;

        try {
            HashMap<String, String> params = new HashMap<String, String>();

            // Sent as "lat, lng" with a comma and a space, for example "59.9, 10.7". The value is
            // encoded later.
            params.put("location", String.format("%s, %s", loc.latitude, loc.longitude));
            params.put("radius", "30000");
            params.put("sensor", "false");

            params.put("name", pattern);
            params.put("key", PreferenceHelper.getInstance().getPlacesApiKey());

            URL url = new URL(
                    PreferenceHelper.getInstance().getMapsBaseUrl() + "place/search/json?" + encodeParams(params));

            // The connection is wrapped by Firebase Performance so request timing is recorded. It
            // is still used as a plain HttpURLConnection.
            urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

            try {
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                String iStr = readStream(in);

                // A malformed response body is swallowed, and an empty object is returned instead.
                JSONObject json = new JSONObject();
                try {
                    json = new JSONObject(iStr);
                } catch (Exception e) {
                }
                return json;
            } finally {
                // Runs on both return and exception, so the connection is released before the
                // IOException handler returns null.
                urlConnection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }

}
