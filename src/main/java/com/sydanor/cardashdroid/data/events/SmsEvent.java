package com.sydanor.cardashdroid.data.events;

import com.sydanor.cardashdroid.sms.SmsMessage2;

/**
 * Wraps one SmsMessage2 for posting. The field is public and reassignable.
 */
public class SmsEvent {
    public SmsMessage2 message;

    public SmsEvent(SmsMessage2 message) {
        this.message = message;
    }
}
