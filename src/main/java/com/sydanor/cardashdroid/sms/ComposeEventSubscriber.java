package com.sydanor.cardashdroid.sms;

import com.sydanor.cardashdroid.data.events.TtsEvent;

/**
 * Forwards each bus event to the compose dialog; assumes only TtsEvent arrives.
 */
final class ComposeEventSubscriber implements e.c.b_2 {

    private final SmsComposeDialog dialog;

    ComposeEventSubscriber(SmsComposeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void a(Object o) {
        dialog.onSpeechEvent((TtsEvent) o);
    }
}
