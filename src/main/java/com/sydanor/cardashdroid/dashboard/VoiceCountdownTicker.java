/*
 * Drives the voice dialog's countdown in the same way as the map ticker. Each run decrements
 * secondsLeft, shows it and reposts itself one second later.
 */
package com.sydanor.cardashdroid.dashboard;

/**
 * {@code Runnable} that manages countdown
 */
class VoiceCountdownTicker implements Runnable {

    final VoiceCommandDialog dialog;

    VoiceCountdownTicker(VoiceCommandDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // At one second left it calls the first number through selectContact unless already
        // confirmed; selectContact also closes the dialog.
        if (dialog.secondsLeft == 1) {
            dialog.handler.removeCallbacks(this);
            if (!dialog.confirmed) {
                //Call first found number
                dialog.selectContact(dialog.contact.getPhoneNumbers().get(0));
            }
        } else {
            dialog.secondsLeft--;
            dialog.countdownView.setText(String.valueOf(dialog.secondsLeft));
            dialog.handler.postDelayed(this, 1000);
        }
    }

}
