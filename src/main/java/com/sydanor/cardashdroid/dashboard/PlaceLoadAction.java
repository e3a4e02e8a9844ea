/*
 * Success half of the PlaceEvent bus subscription in PlacesFragment: each event is cast and passed
 * to onPlaceLoaded, which may start a place search.
 */
package com.sydanor.cardashdroid.dashboard;

import com.sydanor.cardashdroid.data.events.PlaceEvent;

import rx.functions.Action1;

final class PlaceLoadAction implements Action1 {
    private final PlacesFragment fragment;

    PlaceLoadAction(PlacesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object placeEvent) {
        fragment.onPlaceLoaded((PlaceEvent) placeEvent);
    }
}
