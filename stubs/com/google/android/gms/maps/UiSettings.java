package com.google.android.gms.maps;

/**
 * Stand-in for the Play services maps UiSettings (the maps SDK is not served here): keeps the
 * switches it is given.
 */
public final class UiSettings {
    public boolean myLocationButtonEnabled = true;
    public boolean gesturesEnabled = true;
    public boolean zoomControlsEnabled = true;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        gesturesEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
