/*
 * First stage of a place search. On the main thread it cancels any earlier results stage and calls
 * onSearchStart; in the background it geocodes the stored query near the stored location; it then
 * starts a PlaceResultsTask with the geocoded list. That task is stored on the PlaceSearch so the
 * next search can cancel it.
 */
package com.sydanor.cardashdroid.maps;

import android.os.AsyncTask;

import com.sydanor.cardashdroid.model.Route;

import java.util.ArrayList;

class PlaceSearchTask extends AsyncTask {
    final PlaceSearch outer;

    PlaceSearchTask(PlaceSearch outer) {
        this.outer = outer;
    }

    @Override // android.os.AsyncTask
    protected void onPreExecute() {
        super.onPreExecute();
        if (this.outer.resultsTask != null) {
            this.outer.resultsTask.cancel(true);
        }
        if (this.outer.listener != null) {
            this.outer.listener.onSearchStart();
        }
    }

    protected ArrayList<Route> computeResults(Void... params) {
        return MapsApiClient.geocodeAddress(this.outer.query, this.outer.location);
    }

    protected void deliverResults(ArrayList<Route> geocodedResults) {
        if (isCancelled() && this.outer.listener != null) {
            this.outer.listener.onResults(null);
            return;
        }
        this.outer.resultsTask = new PlaceResultsTask(this.outer);
        this.outer.resultsTask.execute(new ArrayList[]{geocodedResults});
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return computeResults((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResults((ArrayList) result);
    }
}
