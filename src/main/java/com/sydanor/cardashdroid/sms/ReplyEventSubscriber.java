package com.sydanor.cardashdroid.sms;

import com.sydanor.cardashdroid.data.events.TtsEvent;

/**
 * Forwards each bus event to the reply dialog; assumes only TtsEvent arrives.
 */
final class ReplyEventSubscriber implements e.c.b_2 {

    private final SmsReplyDialog dialog;

    ReplyEventSubscriber(SmsReplyDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void a(Object o) {
       dialog.onSpeechEvent((TtsEvent) o);
    }

}
