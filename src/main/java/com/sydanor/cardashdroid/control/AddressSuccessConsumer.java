/*
 * Turns a platform geocoder result into one line of address text and posts it on the event bus, or
 * posts the empty-address text when nothing usable is found. It is the lookup's success callback,
 * running on the IO thread, and it schedules the next lookup.
 */
package com.sydanor.cardashdroid.control;

import android.location.Address;

import org.jetbrains.annotations.Nullable;

import com.sydanor.cardashdroid.data.events.TextEvent;
import com.sydanor.cardashdroid.utils.logging.Logger;

final class AddressSuccessConsumer<T> implements rx.functions.Action1<Address> {

  final AddressRetryTask retryTask;

  AddressSuccessConsumer(AddressRetryTask retryTask) {
    this.retryTask = retryTask;
  }

  @Override
  public final void call(@Nullable Address address) {
    if (address != null) {
      StringBuilder stringBuilder;
      String address1;
      if (address.getMaxAddressLineIndex() > 0) {
        address1 = address.getAddressLine(0);
      } else {
        String thoroughfare = address.getThoroughfare();
        if (thoroughfare != null) {
          stringBuilder = new StringBuilder();
          // The trailing space stays, so a thoroughfare of Main St posts "Main St ".
          address1 = stringBuilder.append(thoroughfare).append(" ").toString();
        } else {
          address1 = null;
        }

        if (address1 == null) {
          address1 = address.getSubThoroughfare();
          // A missing sub-thoroughfare leaves the address null, so the empty address is published
          // instead.
          if (address1 != null) {
            stringBuilder = new StringBuilder();
            address1 = stringBuilder.append("").append(address1).toString();
          }
        }

      }

      if (address1 != null) {
        AddressResolver.getEventBus(this.retryTask.addressResolver).post(new TextEvent(address1));
        Logger.debug("Address is: " + address1);
      } else {
        AddressResolver.callPublishEmptyAddress(this.retryTask.addressResolver);
      }
    } else {
      AddressResolver.callPublishEmptyAddress(this.retryTask.addressResolver);
    }

    // Every path reschedules the task 5000 ms later; the next run checks the running flag.
    AddressResolver.getHandler(this.retryTask.addressResolver).postDelayed(this.retryTask, AddressResolver.getIntervalMillis(this.retryTask.addressResolver));
  }
}
