/*
 * Runs a two-stage place lookup and parses place results from JSON. search stores the query and
 * location in fields both tasks read, cancels the previous search and starts a PlaceSearchTask.
 * That task cancels any running PlaceResultsTask, geocodes, then chains a PlaceResultsTask whose
 * list reaches the listener. parseResults turns a results JSON object into Route entries.
 */
package com.sydanor.cardashdroid.maps;

import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.sydanor.cardashdroid.model.Route;
import com.sydanor.cardashdroid.utils.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaceSearch {
    String query;
    LatLng location;
    private PlaceSearchTask searchTask;
    PlaceResultsTask resultsTask;
    PlaceSearchListener listener;

    /**
     * Collects at most six places: the loop runs while numPlaces is at most 5, so it stops once
     * the sixth is added. A JSONException anywhere ends parsing and returns what was collected so
     * far, possibly an empty list.
     */
    public static ArrayList<Route> parseResults(JSONObject outermostObject, LatLng location) {
        ArrayList<Route> places = new ArrayList<>();
        try {
            JSONArray results = outermostObject.getJSONArray("results");
            int numResults = results.length();
            int numPlaces = 0;
            int i = 0;
            while (i < numResults && numPlaces <= 5) {
                JSONObject place = results.getJSONObject(i);
                Route routePlace = new Route();
                JSONArray addressComponents = place.getJSONArray("address_components");
                int numComponents = addressComponents.length();
                String streetNumber = null;
                String route = null;
                String neighborhood = null;
                String sublocality = null;
                int j = 0;
                while (j < numComponents) {
                    JSONObject component = (JSONObject) addressComponents.get(j);
                    // Only the first type of each component decides which field it fills; a later
                    // component of the same type overwrites an earlier one.
                    String componentType = component.getJSONArray("types").getString(0);
                    if (componentType.equals("street_number")) {
                        streetNumber = component.getString("long_name");
                    } else if (componentType.equals("route") || componentType.equals("point_of_interest")) {
                        route = component.getString("long_name");
                    } else if (componentType.equals("neighborhood")) {
                        neighborhood = component.getString("long_name");
                    } else if (componentType.equals("sublocality") || componentType.equals("sublocality_level_1")) {
                        sublocality = component.getString("long_name");
                    } else if (!componentType.equals("locality") && !componentType.equals("postal_code") && !componentType.equals("country")) {
                        // other component types are not used
                        componentType.equals("administrative_area_level_1");
                    }
                    j++;
                }
                // imageUrl holds the neighborhood and sublocality text. When both are missing the
                // formatted string is only a space, which trims to empty, so formatted_address is
                // used instead.
                routePlace.imageUrl = String.format("%s %s", AppUtils.nullToEmpty(neighborhood), AppUtils.nullToEmpty(sublocality));
                if (TextUtils.isEmpty(routePlace.imageUrl.trim())) {
                    routePlace.imageUrl = place.getString("formatted_address");
                }
                // A place is kept when it has a route name or area text. The name puts the route
                // first, then the street number: "Main St" and "12" give "Main St 12".
                if (!TextUtils.isEmpty(route) || !TextUtils.isEmpty(routePlace.imageUrl)) {
                    routePlace.name = String.format("%s %s", AppUtils.nullToEmpty(route), AppUtils.nullToEmpty(streetNumber));
                    JSONObject geometry = place.getJSONObject("geometry");
                    JSONObject loc = geometry.getJSONObject("location");
                    routePlace.location = new LatLng(loc.getDouble("lat"), loc.getDouble("lng"));
                    places.add(routePlace);
                    numPlaces++;
                }
                i++;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return places;
    }

    public void setListener(PlaceSearchListener listener) {
        this.listener = listener;
    }

    public void search(String query, LatLng location) {
        this.query = query;
        this.location = location;
        // Cancelling the earlier task means its onPostExecute does not run, so a stale search
        // cannot chain its own results stage.
        if (this.searchTask != null) {
            this.searchTask.cancel(true);
        }
        this.searchTask = new PlaceSearchTask(this);
        this.searchTask.execute(new Void[0]);
    }
}
