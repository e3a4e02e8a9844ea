/*
 * Raw Action1 for the SmsEvent stream; it casts each item and forwards it to onSmsEvent, which
 * sends the text.
 */
package com.sydanor.cardashdroid.services;

import com.sydanor.cardashdroid.data.events.SmsEvent;

import rx.functions.Action1;

final class SmsSendHandler implements Action1 {

    private final NotificationService service;

    SmsSendHandler(NotificationService service) {
        this.service = service;
    }

    @Override
    public void call(Object val) {
        service.onSmsEvent((SmsEvent)val);
    }
}
