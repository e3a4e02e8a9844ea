/*
 * Error callback for the platform lookup: logs the failure and retries the same spot through the
 * REST geocoder, using the last updated location. Both of its branches end by scheduling the next
 * lookup, so a failure does not stop the loop.
 */
package com.sydanor.cardashdroid.control;

import android.location.Location;

import com.sydanor.cardashdroid.network.LocationGeocoder;
import com.sydanor.cardashdroid.utils.logging.Logger;

final class FallbackLookupErrorHandler<T> implements rx.functions.Action1<Throwable> {
  final AddressRetryTask retryTask;

  FallbackLookupErrorHandler(AddressRetryTask retryTask) {
    this.retryTask = retryTask;
  }

  @Override
  public final void call(Throwable throwable) {
    Logger.debug(throwable);
    LocationGeocoder googleRestApi = AddressResolver.getGoogleRestApi(this.retryTask.addressResolver);
    Location lastUpdatedLocation = AddressResolver.getUserGpsManager(this.retryTask.addressResolver).getLastUpdatedLocation();
    // The fix can be gone since the platform geocoder threw: then the next lookup is planned
    // without asking the REST geocoder, so the cycle goes on.
    if (lastUpdatedLocation == null) {
      AddressResolver.callPublishEmptyAddress(this.retryTask.addressResolver);
      new FallbackRetryAction(this).call();
      return;
    }
    double latitude = lastUpdatedLocation.getLatitude();
    // doAfterTerminate schedules the next run once the REST request ends in success or error; the
    // response is cut down to route components and read by FallbackAddressConsumer, and any error
    // is only logged.
    googleRestApi.geocode(latitude, lastUpdatedLocation.getLongitude()).doAfterTerminate((rx.functions.Action0) new FallbackRetryAction(this))
        .subscribeOn(rx.schedulers.Schedulers.io()).map((rx.functions.Func1) RouteFilter.INSTANCE)
        .subscribe((rx.functions.Action1) new FallbackAddressConsumer(this), (rx.functions.Action1) LogErrorConsumer.INSTANCE);
  }
}
