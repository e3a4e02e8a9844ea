/*
 * Builds the SmsSubcomponent2 for an SmsReplyDialog. A non-null dialog must be seeded; build then
 * creates an SmsReceiverSubcomponentImpl on the shared AppComponent2.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.sms.SmsReplyDialog;

import dagger.internal.Preconditions;

final class SmsReceiverSubcomponentBuilder extends SmsSubcomponentBuilder2 {
    private SmsReplyDialog smsReceiver;
    final AppComponent2 component;

    SmsReceiverSubcomponentBuilder(AppComponent2 component) {
        this.component = component;
    }

    @Override
    public SmsSubcomponent2 build() {
        // If seedInstance was skipped, this throws IllegalStateException reading
        // "com.sydanor.cardashdroid.sms.SmsReplyDialog must be set".
        if (this.smsReceiver == null) {
            throw new IllegalStateException(SmsReplyDialog.class.getCanonicalName() + " must be set");
        }
        return new SmsReceiverSubcomponentImpl(this.component, this);
    }

    @Override
    public void seedInstance(SmsReplyDialog instance) {
        // checkNotNull throws NullPointerException on a null dialog.
        this.smsReceiver = Preconditions.checkNotNull(instance);
    }
}
