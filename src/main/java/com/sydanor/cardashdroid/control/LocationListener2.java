/*
 * Callback for each new location; GpsSpeedTracker uses it to publish the fix's speed.
 */
package com.sydanor.cardashdroid.control;

import android.location.Location;

import org.jetbrains.annotations.NotNull;

public interface LocationListener2 {
  void onLocationChanged(@NotNull Location location);
}
