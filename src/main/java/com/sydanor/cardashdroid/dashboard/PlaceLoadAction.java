package com.sydanor.cardashdroid.dashboard;

import com.sydanor.cardashdroid.data.events.PlaceEvent;

import e.c.b_2;

/**
 * Forwards bus items to the fragment. The cast assumes only PlaceEvent arrives.
 */
final class PlaceLoadAction implements b_2 {
    private final PlacesFragment fragment;

    PlaceLoadAction(PlacesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Object placeEvent) {
        fragment.onPlaceLoaded((PlaceEvent) placeEvent);
    }
}
