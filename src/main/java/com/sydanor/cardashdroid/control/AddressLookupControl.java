/*
 * Start and stop switch for the periodic address lookup.
 */
package com.sydanor.cardashdroid.control;

public interface AddressLookupControl {
  void start();
  void stop();
}
