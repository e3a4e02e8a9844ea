/*
 * Start and stop switch for a location polling component.
 */
package com.sydanor.cardashdroid.control;

public interface LocationPollControl {
  void start();
  void stop();
}
