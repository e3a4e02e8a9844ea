/*
 * Receives updates from the pre-Lollipop RemoteController API and passes them to the player
 * fragment: play state sets isPlaying and the play/pause icon, and metadata sets the title line
 * and album art. Each handler returns early unless the fragment is attached to an activity. Client
 * changes and transport control updates are ignored.
 */
package com.velsavan.muscplayer;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.RemoteControlClient;
import android.media.RemoteController;
import android.os.Build;

import com.sydanor.cardashdroid.R;

class RemoteClientUpdateListener implements RemoteController.OnClientUpdateListener {

    final PlayerFragment fragment;

    RemoteClientUpdateListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClientChange(boolean clearing) {
    }

    @Override
    public void onClientPlaybackStateUpdate(int state) {
        if (fragment.getActivity() == null || fragment.isDetached() || !fragment.isAdded()) {
            return;
        }
        // Only PLAYSTATE_PLAYING counts as playing; the paused case and every other state give the
        // same result, false with the play icon.
        switch (state) {
            case RemoteControlClient.PLAYSTATE_PAUSED:
                fragment.isPlaying = false;
                fragment.setPlayIcon(fragment.isPlaying);
                break;
            case RemoteControlClient.PLAYSTATE_PLAYING:
                fragment.isPlaying = true;
                fragment.setPlayIcon(fragment.isPlaying);
                break;
            default:
                fragment.isPlaying = false;
                fragment.setPlayIcon(fragment.isPlaying);
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onClientMetadataUpdate(RemoteController.MetadataEditor metadataEditor) {
        if (fragment.getActivity() == null || fragment.isDetached() || !fragment.isAdded()) {
            return;
        }
        // A missing title falls back to the unknown-state string.
        String title = metadataEditor.getString(MediaMetadataRetriever.METADATA_KEY_TITLE,
                fragment.getString(R.string.state_unknown));
        // Artist falls back first to the album artist, then to the unknown-state string; with no
        // artist but an album artist X, the line shows X.
        String artist = metadataEditor.getString(MediaMetadataRetriever.METADATA_KEY_ARTIST,
                metadataEditor.getString(MediaMetadataRetriever.METADATA_KEY_ALBUMARTIST, fragment.getString(R.string.state_unknown)));
        // A null bitmap makes updateNowPlaying show the placeholder art.
        Bitmap bmp = metadataEditor.getBitmap(RemoteControlClient.MetadataEditor.BITMAP_KEY_ARTWORK, null);
        fragment.updateNowPlaying(title, artist, bmp);

    }

    @Override
    public void onClientPlaybackStateUpdate(int state, long mss, long msse, float speed) {
        // The timing and speed arguments are not used; only the state matters, and it is mapped as
        // in the one-argument form.
        if (fragment.getActivity() == null || fragment.isDetached() || !fragment.isAdded()) {
            return;
        }
        switch (state) {
            case RemoteControlClient.PLAYSTATE_PLAYING:
                fragment.isPlaying = true;
                fragment.setPlayIcon(true);
                break;
            default:
                fragment.isPlaying = false;
                fragment.setPlayIcon(false);
                break;
        }
    }

    @Override
    public void onClientTransportControlUpdate(int i) {
    }
}
