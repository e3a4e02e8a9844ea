package com.sydanor.cardashdroid.services;

import com.sydanor.cardashdroid.data.events.TtsEvent;

import e.c.b_2;

/**
 * Forwards bus events to the service; it is only subscribed to TtsEvent, so the cast holds.
 */
final class SpeechEventHandler implements b_2 {

    private final NotificationService service;

    SpeechEventHandler(NotificationService service) {
        this.service = service;
    }

    @Override
    public void a(Object val) {
        service.onSpeechEvent((TtsEvent)val);
    }
}
