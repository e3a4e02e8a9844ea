/*
 * Links the built-in playback service to the player fragment. On connect it wraps the binder as
 * IPlaybackService, hides the hint, loads track info and wires the buttons; on disconnect it
 * reverses these and clears serviceBinding so that bindPlaybackService can bind again.
 */
package com.velsavan.muscplayer;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class PlayerServiceConnection implements ServiceConnection {

    final PlayerFragment fragment;

    PlayerServiceConnection(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        fragment.playbackService = MediaPlaybackServiceStub.asInterface(service);
        fragment.updateHint(true);
        fragment.updateTrackInfo();
        fragment.setButtonListener(fragment);
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        fragment.updateHint(false);
        fragment.setButtonListener(null);
        fragment.serviceBinding = null;
        fragment.playbackService = null;
    }
}
