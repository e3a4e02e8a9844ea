package com.sydanor.cardashdroid.control;

import android.location.Location;

import com.sydanor.cardashdroid.network.LocationGeocoder;
import com.sydanor.cardashdroid.utils.logging.Logger;

/**
 * After the platform lookup fails, asks the REST geocoder for the same last updated location.
 */
final class FallbackLookupErrorHandler<T> implements e.c.b_2<Throwable> {
  final AddressRetryTask retryTask;

  FallbackLookupErrorHandler(AddressRetryTask retryTask) {
    this.retryTask = retryTask;
  }

  @Override
  public final void a(Throwable throwable) {
    Logger.debug(throwable);
    LocationGeocoder googleRestApi = AddressResolver.getGoogleRestApi(this.retryTask.addressResolver);
    Location lastUpdatedLocation = AddressResolver.getUserGpsManager(this.retryTask.addressResolver).getLastUpdatedLocation();
    // Reached only after the platform geocoder threw, which required a non-null location at that
    // time.
    double latitude = lastUpdatedLocation.getLatitude();
    lastUpdatedLocation = AddressResolver.getUserGpsManager(this.retryTask.addressResolver).getLastUpdatedLocation();
    googleRestApi.geocode(latitude, lastUpdatedLocation.getLongitude()).a((e.c.a_2) new FallbackRetryAction(this))
        .b(e.g.a_2.a()).c((e.c.g) RouteFilter.INSTANCE)
        .a((e.c.b_2) new FallbackAddressConsumer(this), (e.c.b_2) LogErrorConsumer.INSTANCE);
  }
}
