/*
 * Turns media-button key events into commands for MediaPlaybackService. Only key-down events
 * count: the headset hook and play/pause keys send the toggle command, the next and previous keys
 * send theirs, and any other key starts nothing.
 */
package com.velsavan.muscplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

/**
 * Hands the media buttons (headset, car) to the built-in player while it is enabled.
 */
public class MediaButtonIntentReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // Reacting only to key-down makes one press and release count once.
        if (event == null || event.getAction() != KeyEvent.ACTION_DOWN) {
            return;
        }
        String command = null;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                command = MediaPlaybackService.TOGGLE_PAUSE;
                break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                command = MediaPlaybackService.NEXT;
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                command = MediaPlaybackService.PREVIOUS;
                break;
        }
        if (command != null) {
            // The command travels as the COMMAND extra and is read in
            // MediaPlaybackService.onStartCommand; startService creates the service first if it
            // isn't running.
            context.startService(new Intent(context, MediaPlaybackService.class)
                    .putExtra(MediaPlaybackService.COMMAND, command));
        }
    }
}
