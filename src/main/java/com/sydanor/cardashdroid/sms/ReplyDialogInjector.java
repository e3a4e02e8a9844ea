/*
 * Sets the given EventBus into a reply dialog's package-visible eventBus field.
 */
package com.sydanor.cardashdroid.sms;

import com.sydanor.cardashdroid.data.EventBus;

public final class ReplyDialogInjector {

    public static void inject(SmsReplyDialog target, EventBus eventBus) {
        target.eventBus = eventBus;
    }
}
