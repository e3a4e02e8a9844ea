package com.sydanor.cardashdroid.data.events;

import com.sydanor.cardashdroid.sms.SmsMessage;

/**
 * Wraps one SmsMessage for posting. The field is public and reassignable.
 */
public class SmsEvent {
    public SmsMessage message;

    public SmsEvent(SmsMessage message) {
        this.message = message;
    }
}
