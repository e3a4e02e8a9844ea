/*
 * Contract for a speed source that can be started, stopped and read.
 */
package com.sydanor.cardashdroid.control;

public interface SpeedTracker {
  void start();
  void stop();
  float getSpeed();
}
