/*
 * Rx action that casts each emitted item to TtsEvent and passes it to the reply dialog's
 * onSpeechEvent.
 */
package com.sydanor.cardashdroid.sms;

import com.sydanor.cardashdroid.data.events.TtsEvent;

final class ReplyEventSubscriber implements rx.functions.Action1 {

    private final SmsReplyDialog dialog;

    ReplyEventSubscriber(SmsReplyDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void call(Object o) {
       dialog.onSpeechEvent((TtsEvent) o);
    }

}
