package com.sydanor.cardashdroid.services;

import com.sydanor.cardashdroid.data.events.SmsEvent;

import e.c.b_2;

/**
 * Forwards bus events to the service; it is only subscribed to SmsEvent, so the cast holds.
 */
final class SmsSendHandler implements b_2 {

    private final NotificationService service;

    SmsSendHandler(NotificationService service) {
        this.service = service;
    }

    @Override
    public void a(Object val) {
        service.onSmsEvent((SmsEvent)val);
    }
}
