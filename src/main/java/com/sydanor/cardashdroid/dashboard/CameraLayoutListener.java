/*
 * Applies a deferred camera change for MapSearchFragment. animateMap registers it when the map
 * rejects an update, and it runs on the next global layout. It unregisters itself first, so it
 * fires once, then moves or animates fragment.map according to the animate flag.
 */
package com.sydanor.cardashdroid.dashboard;

import android.view.ViewTreeObserver;

import com.google.android.gms.maps.CameraUpdate;

class CameraLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MapSearchFragment fragment;
    final boolean animate;
    final CameraUpdate cameraUpdate;

    CameraLayoutListener(MapSearchFragment mapSearchFragment, boolean animate, CameraUpdate
        cameraUpdate) {
        this.fragment = mapSearchFragment;
        this.animate = animate;
        this.cameraUpdate = cameraUpdate;
    }

    @Override
    public void onGlobalLayout() {
        fragment.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (animate) {
            fragment.map.animateCamera(cameraUpdate);
        } else {
            fragment.map.moveCamera(cameraUpdate);
        }
    }
}
