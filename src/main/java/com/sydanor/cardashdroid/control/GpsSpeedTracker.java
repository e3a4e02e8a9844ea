/*
 * Reports vehicle speed on the event bus in two ways: each location change pushed by the
 * GpsManager publishes that fix's speed, and while started a SpeedPoller on the handler publishes
 * the last updated fix's speed every five seconds. Start and stop also switch speed tracking on
 * the GpsManager.
 */
package com.sydanor.cardashdroid.control;

import android.location.Location;
import android.os.Handler;

import org.jetbrains.annotations.NotNull;

import com.sydanor.cardashdroid.data.EventBus;
import com.sydanor.cardashdroid.data.events.GpsCommand;
import com.sydanor.cardashdroid.data.events.SpeedCommand;

public final class GpsSpeedTracker implements SpeedTracker, LocationListener2 {

  private final GpsManager gpsManager;
  private final EventBus eventBus;
  private final Handler handler;
  private final SpeedPoller speedPoller;

  /**
   * With no fix yet the speed is 0, so the poller still publishes a value.
   */
  @Override public float getSpeed() {
    Location l = this.gpsManager.getLastUpdatedLocation();
    if (l  != null) {
      return l.getSpeed();
    } else {
      return 0;
    }
  }


  @Override
  public void start() {
    this.handler.post(this.speedPoller);
    this.gpsManager.setSpeedTracking(true);
  }

  @Override
  public void stop() {
    // Only pending poller runs are removed; stop does not remove the listener added in the
    // constructor.
    this.handler.removeCallbacks(this.speedPoller);
    this.gpsManager.setSpeedTracking(false);
  }

  @Override
  public void onLocationChanged(@NotNull Location location) {
    publishSpeed(location.getSpeed());
  }

  private void publishSpeed(float newSpeed) {
    eventBus.post(new SpeedCommand(GpsCommand.SPEED, newSpeed));
  }

  @NotNull
  public static final Handler getHandler(GpsSpeedTracker tracker) {
    return tracker.handler;
  }

  public GpsSpeedTracker(@NotNull GpsManager gpsManager,
      @NotNull EventBus eventBus) {
    this.gpsManager = gpsManager;
    this.eventBus = eventBus;
    this.handler = new Handler();
    this.speedPoller = new SpeedPoller(this);
    this.gpsManager.addListener(this);
  }

  public static final void publishSpeed(GpsSpeedTracker tracker,
      float newSpeed) {
    tracker.publishSpeed(newSpeed);
  }
}
