/*
 * Callbacks for a place search; onResults gets null when the search fails.
 */
package com.sydanor.cardashdroid.maps;

import com.sydanor.cardashdroid.model.Route;

import java.util.ArrayList;

public interface PlaceSearchListener {
    void onResults(ArrayList<Route> arrayList);

    void onSearchStart();
}
