/*
 * Rx action that forwards each PlaceResultEvent from the bus subscription to
 * MainPreferences.onStatusEvent, which refreshes the icon pack summary.
 */
package com.sydanor.cardashdroid.preferences;

import com.sydanor.cardashdroid.data.events.PlaceResultEvent;

final class MainPreferencesCallback implements rx.functions.Action1<PlaceResultEvent> {

    private final MainPreferences mainPreferences;

    MainPreferencesCallback(MainPreferences mainPreferences) {
        this.mainPreferences = mainPreferences;
    }

    @Override
    public void call(PlaceResultEvent statusEvent) {
        mainPreferences.onStatusEvent(statusEvent);
    }
}
