/*
 * Location source contract: connect it, add listeners, switch speed and address tracking, and read
 * the last fixes and provider states.
 */
package com.sydanor.cardashdroid.control;

import android.location.Location;

public interface GpsManager {

  void connect();

  void addListener(LocationListener2 listener);

  void setSpeedTracking(boolean trackSpeed);

  Location getLastLocation();

  void setAddressTracking(boolean trackAddress);

  Location getLastUpdatedLocation();

  boolean isGpsEnabled();

  boolean isNetworkEnabled();
}
