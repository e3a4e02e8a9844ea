/*
 * Error half of the PlaceEvent bus subscription in PlacesFragment: it casts the failure to
 * Throwable and has the fragment log it.
 */
package com.sydanor.cardashdroid.dashboard;

import rx.functions.Action1;

final class PlaceErrorAction implements Action1 {
    private final PlacesFragment fragment;

    PlaceErrorAction(PlacesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object istance) {
        fragment.handleError((Throwable) istance);
    }
}
