package com.sydanor.cardashdroid.preferences;

/**
 * Forwards the permission outcome to onLocationPermissionResult, where true ticks the gauge.
 */
final class PermissionResultCallback implements e.c.b_2<Boolean> {

    private final LocationPreferences locationPreferences;

    PermissionResultCallback(LocationPreferences locationPreferences) {
        this.locationPreferences = locationPreferences;
    }

    @Override
    public void a(Boolean bool) {
        locationPreferences.onLocationPermissionResult(bool);
    }
}
