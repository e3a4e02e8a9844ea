/*
 * Holds a directions query (endpoints, avoid list and listener) and runs it on a background
 * DirectionsTask. Call setEndpoints before start, and setListener before it too so the start
 * callback arrives.
 */
package com.sydanor.cardashdroid.maps;

import com.google.android.gms.maps.model.LatLng;

public class DirectionsRequest {
    private DirectionsTask task;
    String avoid = null;
    DirectionsListener listener;
    LatLng origin;
    LatLng destination;

    public DirectionsRequest() {
    }

    /**
     * Builds the pipe-separated avoid value: with highways and tolls the builder holds
     * "highways|tolls|", and the trailing pipe is cut to give "highways|tolls". With all three
     * false, avoid stays null.
     */
    public DirectionsRequest(boolean avoidHighways, boolean avoidTolls, boolean avoidFerries) {
        StringBuilder sb = new StringBuilder();
        if (avoidHighways) {
            sb.append("highways|");
        }
        if (avoidTolls) {
            sb.append("tolls|");
        }
        if (avoidFerries) {
            sb.append("ferries");
        }
        if (sb.length() > 0) {
            this.avoid = sb.toString();
            if (this.avoid.endsWith("|")) {
                this.avoid = this.avoid.substring(0, this.avoid.length() - 1);
            }
        }
    }

    private void executeTask() {
        this.task = new DirectionsTask(this);
        this.task.execute(new Void[0]);
    }

    /**
     * Throws IllegalArgumentException when either endpoint is unset; otherwise each call starts a
     * fresh task.
     */
    public void start() {
        if (this.origin == null || this.destination == null) {
            throw new IllegalArgumentException("Origin and destination cannot be null");
        }
        executeTask();
    }

    public void setEndpoints(LatLng origin, LatLng destination) {
        this.origin = origin;
        this.destination = destination;
    }

    public void setListener(DirectionsListener listener) {
        this.listener = listener;
    }
}
