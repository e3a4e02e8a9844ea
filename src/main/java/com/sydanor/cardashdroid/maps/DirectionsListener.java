/*
 * Callbacks for a directions lookup; a null route means failure or cancellation.
 */
package com.sydanor.cardashdroid.maps;

import com.sydanor.cardashdroid.model.Route;

public interface DirectionsListener {
    void onDirectionsReady(Route route);

    void onDirectionsStart();
}
