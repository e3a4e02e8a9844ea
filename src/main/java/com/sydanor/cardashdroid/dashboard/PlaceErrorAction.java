package com.sydanor.cardashdroid.dashboard;

import e.c.b_2;

/**
 * Hands subscription errors to the fragment's handleError.
 */
final class PlaceErrorAction implements b_2 {
    private final PlacesFragment fragment;

    PlaceErrorAction(PlacesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Object istance) {
        fragment.handleError((Throwable) istance);
    }
}
