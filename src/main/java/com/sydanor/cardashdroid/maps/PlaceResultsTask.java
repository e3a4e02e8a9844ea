/*
 * Second stage of a place search: takes the geocoded list passed as its single parameter, runs a
 * text search with the query and location stored on the PlaceSearch, and hands the result to the
 * search listener.
 */
package com.sydanor.cardashdroid.maps;

import android.os.AsyncTask;

import com.sydanor.cardashdroid.model.Route;

import java.util.ArrayList;

import org.json.JSONException;

class PlaceResultsTask extends AsyncTask {
    final PlaceSearch outer;

    PlaceResultsTask(PlaceSearch outer) {
        this.outer = outer;
    }

    /**
     * params[0] is the geocoded list from PlaceSearchTask; any exception is printed and yields
     * null for the listener.
     */
    protected ArrayList<Route> computeDetails(ArrayList<Route>... params) {
        try {
            return MapsApiClient.textSearch(this.outer.query, this.outer.location, params[0]);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }

    protected void deliverDetails(ArrayList<Route> details) {
        if (isCancelled() && this.outer.listener != null) {
            this.outer.listener.onResults(null);
            return;
        }
        this.outer.listener.onResults(details);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return computeDetails((ArrayList[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverDetails((ArrayList) result);
    }
}
