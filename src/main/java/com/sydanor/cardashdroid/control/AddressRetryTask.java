/*
 * Runs one step of the address lookup loop, asking the platform geocoder on an IO thread and
 * passing its result or error onward.
 */
package com.sydanor.cardashdroid.control;

import rx.Single;

import java.util.concurrent.Callable;

public final class AddressRetryTask implements Runnable {
  final AddressResolver addressResolver ;
  AddressRetryTask(AddressResolver resolver) {
    this.addressResolver = resolver;
  }

  @Override
  public void run() {
    // Once stop clears the flag, a pending run exits here and the loop ends.
    if (!AddressResolver.isRunning(this.addressResolver)) {
      return;
    }
    Single.fromCallable((Callable) new LookupAddressCallable(this)).subscribeOn(rx.schedulers.Schedulers.io()).subscribe((rx.functions.Action1) new AddressSuccessConsumer(this),
        (rx.functions.Action1) new FallbackLookupErrorHandler(this));
  }

}
