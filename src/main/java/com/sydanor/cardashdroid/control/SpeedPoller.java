package com.sydanor.cardashdroid.control;

/**
 * Publishes the current speed and reschedules itself every five seconds.
 */
public final class SpeedPoller implements Runnable {

  final GpsSpeedTracker tracker;

  SpeedPoller(GpsSpeedTracker tracker) {
    this.tracker = tracker;
  }

  @Override
  public void run() {
    GpsSpeedTracker.publishSpeed(this.tracker, this.tracker.getSpeed());
    // Reschedules after publishing. The chain ends only when stop() removes this callback.
    GpsSpeedTracker.getHandler(this.tracker).postDelayed(this, 5000L);
  }
}
