/*
 * Debounced search step: run 1000 ms after the last edit, it posts the field's current untrimmed
 * text with the last known position as a PlaceEvent on searchBus.
 */
package com.sydanor.cardashdroid.dashboard;

import com.sydanor.cardashdroid.data.events.PlaceEvent;

class SearchRunnable implements Runnable {
    final MapSearchFragment fragment;

    SearchRunnable(MapSearchFragment mapSearchFragment) {
        fragment = mapSearchFragment;
    }

    @Override public void run() {
        fragment.handler.removeCallbacks(fragment.searchRunnable);
        fragment.searchBus.post(new PlaceEvent(fragment.searchField.getText().toString(), fragment
            .lastLatLng));
    }
}
