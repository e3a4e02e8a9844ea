/*
 * Maps a REST geocoding response to its route components for the fallback path; a stateless
 * singleton used as a map step.
 */
package com.sydanor.cardashdroid.control;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import com.sydanor.cardashdroid.network.model.AddressComponents;
import com.sydanor.cardashdroid.network.model.GeocodeResults;
import com.sydanor.cardashdroid.network.model.GeocodeResponse;

/**
 * Keeps only the "route" components of the first geocoding result.
 */
final class RouteFilter<T, R> implements rx.functions.Func1 {
  public static final RouteFilter INSTANCE = new RouteFilter<>();

  @Override
  public Object call(Object o) {
    return filterRouteSteps((GeocodeResponse) o);
  }

  @Nullable
  public final List<AddressComponents> filterRouteSteps(GeocodeResponse googleGeoCoder) {
    // Returns null when the response has no result list, the list is empty, or the first result
    // has no components; FallbackAddressConsumer treats null as no address.
    List<GeocodeResults> results = googleGeoCoder.getResults();
    if (results != null) {
      GeocodeResults geocodeResult = kotlin.collections.CollectionsKt.firstOrNull(results);
      if (geocodeResult != null) {
        List<AddressComponents> components = geocodeResult.getAddressList();
        if (components != null) {
          List<AddressComponents> routes = new ArrayList<>();
          Iterator<AddressComponents> iterator = components.iterator();

          while(iterator.hasNext()) {
            AddressComponents element = iterator.next();
            // Types must contain exactly "route": components for a number, the route Main St and a
            // city give a list holding only Main St, and no match gives an empty list.
            if (element.getTypes().contains("route")) {
              routes.add(element);
            }
          }

          return routes;
        }
      }
      return null;
    } else {
      return null;
    }
  }
}
