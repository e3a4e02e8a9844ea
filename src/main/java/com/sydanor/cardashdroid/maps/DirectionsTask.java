/*
 * Fetches one route for a DirectionsRequest in the background and reports to its listener on the
 * main thread: onDirectionsStart before the work, then onDirectionsReady with the route, or with
 * null on error or cancellation. Because AsyncTask is used as a raw type, doInBackground and
 * onPostExecute cast and forward to the typed methods.
 */
package com.sydanor.cardashdroid.maps;

import android.os.AsyncTask;

import com.sydanor.cardashdroid.model.Route;

import org.json.JSONException;

class DirectionsTask extends AsyncTask {
    final DirectionsRequest request;

    DirectionsTask(DirectionsRequest request) {
        this.request = request;
    }

    @Override // android.os.AsyncTask
    protected void onPreExecute() {
        super.onPreExecute();
        if (this.request.listener != null) {
            this.request.listener.onDirectionsStart();
        }
    }

    /**
     * Any exception, JSON or otherwise, is printed and becomes a null route, so the listener
     * learns of failure only through that null.
     */
    protected Route computeRoute(Void... params) {
        try {
            return MapsApiClient.getDirections(this.request.origin, this.request.destination, this.request.avoid);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }

    protected void onRouteResult(Route result) {
        if (this.request.listener != null) {
            this.request.listener.onDirectionsReady(result);
        }
    }

    @Override // android.os.AsyncTask
    protected void onCancelled() {
        if (this.request.listener != null) {
            this.request.listener.onDirectionsReady(null);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return computeRoute((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onRouteResult((Route) result);
    }
}
