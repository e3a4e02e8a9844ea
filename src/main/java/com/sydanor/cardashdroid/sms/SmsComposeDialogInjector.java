/*
 * Assigns the EventBus through which the compose dialog's onCreate subscribes, so this must run
 * first.
 */
package com.sydanor.cardashdroid.sms;

import com.sydanor.cardashdroid.data.EventBus;

public final class SmsComposeDialogInjector {

    public static void inject(SmsComposeDialog target, EventBus eventBus) {
        target.eventBus = eventBus;
    }
}
