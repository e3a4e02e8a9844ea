/*
 * Final step of the REST fallback: takes the route components kept by RouteFilter and posts the
 * first one's long name as the address text, or the empty-address text when there is none.
 */
package com.sydanor.cardashdroid.control;

import java.util.List;

import org.jetbrains.annotations.Nullable;

import com.sydanor.cardashdroid.data.events.TextEvent;
import com.sydanor.cardashdroid.network.model.AddressComponents;
import com.sydanor.cardashdroid.utils.logging.Logger;

final class FallbackAddressConsumer<T> implements rx.functions.Action1 {
  final FallbackLookupErrorHandler fallbackTask;

  FallbackAddressConsumer(FallbackLookupErrorHandler fallbackTask) {
    this.fallbackTask = fallbackTask;
  }

  public final void showFallbackAddress(@Nullable List<AddressComponents> routes) {
    AddressComponents routeComponents;
    if (routes != null) {
      // A null list, from RouteFilter finding no result, and an empty list both end in the
      // empty-address text.
      routeComponents = kotlin.collections.CollectionsKt.firstOrNull(routes);
    } else {
      routeComponents = null;
    }
    if (routeComponents != null) {
      AddressResolver addressResolver = this.fallbackTask.retryTask.addressResolver;
      TextEvent textEvent = new TextEvent(routeComponents.getLongName());
      AddressResolver.getEventBus(addressResolver).post(textEvent);
      Logger.debug("Address fallback is: " + routeComponents.getLongName());
      return;
    }
    AddressResolver.callPublishEmptyAddress(this.fallbackTask.retryTask.addressResolver);
  }

  @Override
  public void call(Object address) {
    // The raw Action1 gets an Object; the cast relies on RouteFilter mapping the stream to a
    // component list.
    showFallbackAddress((List<AddressComponents>) address);
  }
}
