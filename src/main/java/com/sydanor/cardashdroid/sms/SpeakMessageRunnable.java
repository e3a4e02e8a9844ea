/*
 * Runnable posted by the reply dialog after a delay; running it asks the dialog to speak its setup
 * message.
 */
package com.sydanor.cardashdroid.sms;

final class SpeakMessageRunnable implements Runnable {

        private final SmsReplyDialog dialog;

        SpeakMessageRunnable(SmsReplyDialog dialog) {
            this.dialog = dialog;
        }

        @Override public void run() {
            dialog.speakSetupMessage();
        }
    }
