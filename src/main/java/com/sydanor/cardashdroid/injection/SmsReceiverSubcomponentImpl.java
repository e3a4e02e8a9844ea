/*
 * Built by SmsReceiverSubcomponentBuilder, it injects an SmsReplyDialog by passing the shared
 * AppComponent2's event bus to ReplyDialogInjector.inject.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.sms.ReplyDialogInjector;
import com.sydanor.cardashdroid.sms.SmsReplyDialog;

final class SmsReceiverSubcomponentImpl implements SmsSubcomponent2 {
    final AppComponent2 component;

    SmsReceiverSubcomponentImpl(AppComponent2 component, SmsReceiverSubcomponentBuilder builder) {
        this.component = component;
    }

    private SmsReplyDialog injectSmsReceiver(SmsReplyDialog instance) {
        // Only the event bus is set. It is taken from eventBusProvider on every injection.
        ReplyDialogInjector.inject(instance, this.component.eventBusProvider.get());
        return instance;
    }

    /**
     * The dialog passed here is the one injected. inject ignores what injectSmsReceiver returns,
     * since the dialog is filled in place.
     */
    @Override
    public void inject(SmsReplyDialog instance) {
        this.injectSmsReceiver(instance);
    }
}
