/*
 * Calls Google Maps web services over HTTP GET and turns the JSON replies into app model objects.
 * These are directions, geocoding and place text search. Each public method builds a parameter map
 * that includes the API key from PreferenceHelper, and appends an endpoint path to the configured
 * base URL. It passes both to requestJson, which encodes the query with buildQueryString, reads
 * the body with readStream and parses it. A failed request or an unparseable body comes back as
 * null, and each caller decides what to return then. A reply missing its top-level "routes" or
 * "results" array raises JSONException.
 */
package com.sydanor.cardashdroid.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.sydanor.cardashdroid.model.Route;
import com.sydanor.cardashdroid.model.Waypoint;
import com.sydanor.cardashdroid.preferences.PreferenceHelper;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapsApiClient {

    /**
     * Fetches directions between two points using Google Maps Directions API
     */
    public static Route getDirections(LatLng origin, LatLng destination, String avoid) throws JSONException {
        HashMap<String, String> params = new HashMap<>();

        // Coordinates are formatted with %s, so Double.toString output is used: latitude 52.1 and
        // longitude 4.3 give "52.1,4.3".
        params.put("origin", String.format("%s,%s", origin.latitude, origin.longitude));
        params.put("destination", String.format("%s,%s", destination.latitude, destination.longitude));
        // Asks for alternative routes, which the loop below caps.
        params.put("alternatives", "true");

        if (avoid != null)
            params.put("avoid", avoid);

        params.put("key", PreferenceHelper.getInstance().getMapsApiKey());

        // A null here means the HTTP request or the JSON parse failed.
        JSONObject json = requestJson(PreferenceHelper.getInstance().getMapsBaseUrl() + "directions/json", params);
        if (json == null) {
            return null;
        }
        Route routes = new Route();
        JSONObject jsonObject;
        JSONArray array = json.getJSONArray("routes");
        int limit = array.length();
        ArrayList<Waypoint> poindianrouteList = new ArrayList<Waypoint>();
        int counter = 0;
        for (int index = 0; index < limit; index++) {
            // The check runs before each add and counter always equals index, so at most four
            // routes are kept: counters 0 to 3 pass, 4 breaks.
            if (counter > 3) break;
            Waypoint waypoint = new Waypoint();
            jsonObject = array.getJSONObject(index);
            // Only the first leg of each route is read, and the Waypoint fields are reused. name
            // takes the distance text, phone the duration text, and address the encoded overview
            // polyline.
            waypoint.name = jsonObject.getJSONArray("legs").getJSONObject(0).getJSONObject("distance").getString("text");
            waypoint.phone = jsonObject.getJSONArray("legs").getJSONObject(0).getJSONObject("duration").getString("text");
            waypoint.address = jsonObject.getJSONObject("overview_polyline").getString("points");
            poindianrouteList.add(waypoint);
            counter++;
        }


        // A reply with an empty "routes" array yields a Route with an empty list, not null.
        routes.waypoints = poindianrouteList;

        return routes;
    }

    /**
     * Reads entire InputStream (from the connected URL)
     * into a String.
     */
    private static String readStream(InputStream stream) {
        // The \A delimiter matches only at the start of input, so next() returns the whole stream
        // as one token. An empty stream has no token and yields "".
        java.util.Scanner s = new java.util.Scanner(stream).useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }

    /**
     * Reads query parameters from a HashMap and
     * builds query string for GET request.
     */
    private static String buildQueryString(HashMap<String, String> params) {
        // A null map means no query string, and requestJson then omits the "?".
        if (params == null) return null;

        StringBuilder builder = new StringBuilder();
        boolean first = true;

        try {
            // HashMap iteration order is unspecified, so parameter order in the URL can vary.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (first) {
                    first = false;
                } else {
                    builder.append("&");
                }
                // Keys and values are URL-encoded as UTF-8. For example, "52.1,4.3" becomes
                // 52.1%2C4.3 and a space becomes "+".
                builder.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8"));
                builder.append("=");
                // A null value is written as an empty value, giving "key=".
                if (entry.getValue() != null) {
                    builder.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                } else {
                    builder.append("");
                }
            }
            return builder.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static ArrayList<com.sydanor.cardashdroid.model.Route> geocodeAddress(String address, LatLng lastLocation) {
        HashMap<String, String> params = new HashMap<>();

        params.put("address", address);
        params.put("sensor", "false");
        params.put("key", PreferenceHelper.getInstance().getMapsApiKey());

        // Unlike textSearch, a failed request here returns null rather than a list.
        JSONObject json = requestJson(PreferenceHelper.getInstance().getMapsBaseUrl() + "geocode/json", params);
        if (json == null) {
            return null;
        } else {
            return PlaceSearch.parseResults(json, lastLocation);
        }
    }

    public static ArrayList<com.sydanor.cardashdroid.model.Route> textSearch(String query,
                                                                              LatLng lastLocation,
                                                                              ArrayList<com.sydanor.cardashdroid.model.Route> places) throws JSONException {
        HashMap<String, String> params = new HashMap<>();

        params.put("query", query);

        // Without a last location the search is not centred on the user, but the radius is still
        // sent.
        if (lastLocation != null)
            params.put("location", String.format("%s,%s", lastLocation.latitude, lastLocation.longitude));

        params.put("radius", String.valueOf("5000"));
        params.put("key", PreferenceHelper.getInstance().getMapsApiKey());


        JSONObject json = requestJson(PreferenceHelper.getInstance().getMapsBaseUrl() + "place/textsearch/json", params);

        // On failure the caller's list is returned unchanged, and it may be null.
        if (json == null) {
            return places;
        } else {
            // Iterate over the results
            JSONArray array = json.getJSONArray("results");
            int limit = array.length();
            int i;
            int counter = 0;
            for (i = 0; i < limit; i++) {
                // At most six places are added per call. counter grows only on a successful parse,
                // so skipped results do not use up the limit.
                if (counter > 5) break;
                try {
                    JSONObject result = array.getJSONObject(i);
                    Route place = new Route();
                    place.location = new LatLng(result.getJSONObject("geometry").getJSONObject("location").getDouble("lat"),
                            result.getJSONObject("geometry").getJSONObject("location").getDouble("lng"));
                    place.name = result.getString("name");
                    // imageUrl is filled with the formatted address text.
                    place.imageUrl = result.getString("formatted_address");
                    // The list is created lazily, so a null input stays null until a result
                    // parses.
                    if (places == null) {
                        places = new ArrayList<>();
                    }
                    places.add(place);
                    counter++;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        return places;
    }

    /**
     * Sends a GET request to the given API URL and parses the response as JSON.
     * Returns null if the request or the parsing fails.
     */
    private static JSONObject requestJson(String apiUrl, HashMap<String, String> params) {
        HttpURLConnection requestConnection = null;
        try {
            String urlParams = buildQueryString(params);
            URL url = new URL(apiUrl + (urlParams == null ? "" : ("?" + urlParams)));

            // The connection is wrapped so Firebase Performance Monitoring records the request,
            // then cast back to HttpURLConnection.
            requestConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

            // For an error HTTP status, getInputStream throws IOException, which the outer catch
            // turns into null.
            InputStream in = new BufferedInputStream(requestConnection.getInputStream());
            String rawResponse = readStream(in);

            try {
                // A body that is not a JSON object, such as an HTML error page, gives null.
                return new JSONObject(rawResponse);
            } catch (Exception ignored) {
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, including the returns inside the try.
            if (requestConnection != null)
                requestConnection.disconnect();
        }
    }
}
