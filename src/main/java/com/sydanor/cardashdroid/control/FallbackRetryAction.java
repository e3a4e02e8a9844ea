/*
 * Posts the retry task again after the resolver's interval, both from the no-location branch and
 * at the end of the REST request.
 */
package com.sydanor.cardashdroid.control;

final class FallbackRetryAction implements rx.functions.Action0 {
  final FallbackLookupErrorHandler parent;

  FallbackRetryAction(FallbackLookupErrorHandler parent) {
    this.parent = parent;
    }

    @Override
    public final void call() {
      AddressResolver.getHandler(this.parent.retryTask.addressResolver).postDelayed(this.parent.retryTask,
          AddressResolver.getIntervalMillis(this.parent.retryTask.addressResolver));
    }
}
