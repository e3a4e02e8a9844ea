/*
 * Looks up the address for the last updated location through the platform Geocoder, asking for at
 * most one match; the retry task runs it on an IO thread.
 */
package com.sydanor.cardashdroid.control;

import android.location.Address;
import android.location.Location;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.Nullable;

final class LookupAddressCallable <V> implements Callable{

  final AddressRetryTask retryTask;

  LookupAddressCallable(AddressRetryTask retryTask) {
    this.retryTask = retryTask;
  }

  @Nullable public final Address lookupAddress() throws IOException {
    Address currentLoc;
    Location location = AddressResolver.getUserGpsManager(this.retryTask.addressResolver).getLastUpdatedLocation();
    if (location != null) {
      // An IOException here fails the Single and leads to the REST fallback; a missing location or
      // an empty match list returns null instead.
      List<Address> fromLocation = AddressResolver.getGeocoder(this.retryTask.addressResolver).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
      currentLoc = kotlin.collections.CollectionsKt.firstOrNull(fromLocation);
    } else {
      currentLoc = null;
    }
    return currentLoc;
  }

  @Override public Object call() throws IOException {
    return lookupAddress();
  }
}
