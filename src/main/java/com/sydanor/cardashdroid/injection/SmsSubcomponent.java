/*
 * Injects an SmsComposeDialog with the EventBus through SmsComposeDialogInjector.inject. It is
 * built by SmsSubcomponentBuilder and exposed as SmsReceiverSubcomponent.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.data.EventBus;
import com.sydanor.cardashdroid.sms.SmsComposeDialog;
import com.sydanor.cardashdroid.sms.SmsComposeDialogInjector;

final class SmsSubcomponent implements SmsReceiverSubcomponent {
  final AppComponent2 component;

  SmsSubcomponent(AppComponent2 _a, SmsSubcomponentBuilder _sc)
  {
    // Only the component is kept; the bus is fetched from it at inject time.
    this.component = _a;
  }


  private SmsComposeDialog injectSms(SmsComposeDialog dialog)
  {
    // eventBusProvider is cast to EventBus, as in the other subcomponents that take the bus.
    SmsComposeDialogInjector.inject(dialog, (EventBus)this.component.eventBusProvider.get());
    // Returns the dialog it was given.
    return (dialog);
  }

  @Override
  public void inject(SmsComposeDialog composedSms)
  {
    injectSms(composedSms);
  }
}
