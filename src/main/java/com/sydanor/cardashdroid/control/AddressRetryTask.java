package com.sydanor.cardashdroid.control;

import e.aj;

import java.util.concurrent.Callable;

/**
 * Runs one lookup cycle. The result handlers, not this task, post the next run.
 */
public final class AddressRetryTask implements Runnable {
  final AddressResolver addressResolver ;
  AddressRetryTask(AddressResolver resolver) {
    this.addressResolver = resolver;
  }

  @Override
  public void run() {
    aj.a((Callable) new LookupAddressCallable(this)).b(e.g.a_2.a()).a((e.c.b_2) new AddressSuccessConsumer(this),
        (e.c.b_2) new FallbackLookupErrorHandler(this));
  }

}
