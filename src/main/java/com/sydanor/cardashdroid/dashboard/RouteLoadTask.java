/*
 * Runs the place search for a LocationMapDialog off the main thread and draws the results on its
 * map. onPreExecute shows the loading overlay. doInBackground asks PlacesSearchClient using limit
 * 3 when navigating and 5 otherwise. onPostExecute marks the results, frames the camera, records
 * nearestLocation and starts the countdown.
 */
package com.sydanor.cardashdroid.dashboard;

import android.os.AsyncTask;
import android.view.View;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.utils.PlacesSearchClient;
import com.sydanor.cardashdroid.utils.logging.Logger;

import java.util.ArrayList;

/**
 * Loads latlng points with a specific maximum result limit and displays them on the specified
 * LocationMapDialog.
 */
class RouteLoadTask extends AsyncTask<String, Void, ArrayList<LatLng>> {

    final LocationMapDialog owner;

    RouteLoadTask(LocationMapDialog owner) {
        this.owner = owner;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        owner.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    protected ArrayList<LatLng> doInBackground(String... params) {
        return loadRoute(params);
    }

    @Override
    protected void onPostExecute(ArrayList<LatLng> result) {
        showRoute(result);
    }

    protected ArrayList<LatLng> loadRoute(String[] params) {
        ArrayList<LatLng> positions = null;
        try {
            // The query, centre and navigation flag are read from the dialog. Any exception leaves
            // the result null, which showRoute treats the same as an empty result.
            positions = PlacesSearchClient.searchPlaces(owner.searchQuery, owner.location, owner.navigation ? 3 : 5);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return positions;
    }

    protected void showRoute(ArrayList<LatLng> positions) {
        // Returns early when the fragment is gone or its map was released in onDestroy; the
        // overlay then stays and the countdown never starts.
        if (owner.getActivity() == null || owner.isDetached() || !owner.isAdded() || owner.isRemoving() || owner.map == null)
            return;

        // Each marker's title is the character at its index in this string, so the string must be
        // at least as long as the result list.
        String markers = owner.getString(R.string.map_markers);

        owner.loadingView.setVisibility(View.GONE);
        owner.rootView.findViewById(R.id.countdown_layout).setVisibility(View.VISIBLE);

        if (positions != null && positions.size() > 0) {
            Logger.debug("Encontrando resultado");

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (int i = 0; i < positions.size(); i++) {
                LatLng pos = positions.get(i);
                // The first result is treated as nearest, and openDirections routes to it.
                if (i == 0) {
                    owner.nearestLocation = pos;
                }
                owner.map.addMarker(new MarkerOptions().title(String.valueOf(markers.charAt(i))).position(new LatLng(pos.latitude, pos.longitude)));

                builder.include(new LatLng(pos.latitude, pos.longitude));
            }
            CameraUpdate cameraUpdate;
            // One point gets a fixed zoom of 14; several points are framed by their bounds with
            // 100 px of padding.
            if (positions.size() == 1) {
                cameraUpdate = CameraUpdateFactory.newLatLngZoom(positions.get(0), 14);
            } else {
                cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), 100);
            }

            // A bounds update throws IllegalStateException if the map has not been laid out yet.
            // It is swallowed, so the camera keeps its initial position.
            try {
                owner.map.moveCamera(cameraUpdate);
            } catch (IllegalStateException e) {
            }
        } else {
            Logger.debug("Sin resultados encontrados");
            //Enfocar la ubicación
            owner.map.addMarker(new MarkerOptions().position(new LatLng(owner.location.latitude, owner.location.longitude)));

            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(owner.location.latitude, owner.location.longitude), 14);
            try {
                owner.map.moveCamera(cameraUpdate);
            } catch (IllegalStateException e) {
            }
        }

        // The countdown starts only once results are drawn, in either branch.
        owner.handler.post(owner.countdownTicker); //Start counter
    }
}
