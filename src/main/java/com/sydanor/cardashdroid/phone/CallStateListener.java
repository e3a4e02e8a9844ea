package com.sydanor.cardashdroid.phone;

import android.content.Context;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Turns the speaker on while a call is active, so calls are heard in the car, and gives the
 * speaker back its earlier state when the call ends or the listener is released.
 */
public class CallStateListener extends PhoneStateListener {
    private final AudioManager audioManager;
    private boolean speakerWasOn;
    private boolean inCall;

    public CallStateListener(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        if (state == TelephonyManager.CALL_STATE_OFFHOOK && !inCall) {
            inCall = true;
            speakerWasOn = audioManager.isSpeakerphoneOn();
            audioManager.setSpeakerphoneOn(true);
        } else if (state == TelephonyManager.CALL_STATE_IDLE) {
            release();
        }
    }

    public void release() {
        if (inCall) {
            inCall = false;
            audioManager.setSpeakerphoneOn(speakerWasOn);
        }
    }
}
