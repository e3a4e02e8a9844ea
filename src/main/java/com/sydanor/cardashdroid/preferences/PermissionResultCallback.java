/*
 * Rx action that passes the fine location result from RxPermissions to
 * LocationPreferences.onLocationPermissionResult.
 */
package com.sydanor.cardashdroid.preferences;

final class PermissionResultCallback implements rx.functions.Action1<Boolean> {

    private final LocationPreferences locationPreferences;

    PermissionResultCallback(LocationPreferences locationPreferences) {
        this.locationPreferences = locationPreferences;
    }

    @Override
    public void call(Boolean bool) {
        locationPreferences.onLocationPermissionResult(bool);
    }
}
