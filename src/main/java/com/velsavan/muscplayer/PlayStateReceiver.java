package com.velsavan.muscplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the panel's title and play icon when the player changes track or state.
 */
class PlayStateReceiver extends BroadcastReceiver {
    final PlayerFragment fragment;

    PlayStateReceiver(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.updateTrackInfo();
        fragment.refreshPlayIcon();
    }
}
