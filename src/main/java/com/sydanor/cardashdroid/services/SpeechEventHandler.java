/*
 * Raw Action1 for the TtsEvent stream; it casts each item and forwards it to
 * NotificationService.onSpeechEvent.
 */
package com.sydanor.cardashdroid.services;

import com.sydanor.cardashdroid.data.events.TtsEvent;

import rx.functions.Action1;

final class SpeechEventHandler implements Action1 {

    private final NotificationService service;

    SpeechEventHandler(NotificationService service) {
        this.service = service;
    }

    @Override
    public void call(Object val) {
        service.onSpeechEvent((TtsEvent)val);
    }
}
