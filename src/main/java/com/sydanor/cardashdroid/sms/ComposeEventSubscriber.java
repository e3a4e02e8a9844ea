/*
 * Rx action that casts each emitted item to TtsEvent and hands it to the compose dialog's
 * onSpeechEvent.
 */
package com.sydanor.cardashdroid.sms;

import com.sydanor.cardashdroid.data.events.TtsEvent;

final class ComposeEventSubscriber implements rx.functions.Action1 {

    private final SmsComposeDialog dialog;

    ComposeEventSubscriber(SmsComposeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void call(Object o) {
        dialog.onSpeechEvent((TtsEvent) o);
    }
}
