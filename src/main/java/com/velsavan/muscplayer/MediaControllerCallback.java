/*
 * Forwards media-session events from the remote control service to the player fragment on Lollipop
 * and later. Playback state changes set the fragment's isPlaying flag and its play/pause icon, and
 * metadata changes update the title line and album art. RemoteControlConnection registers it and
 * passes itself in, so the fragment is reached through that connection.
 */
package com.velsavan.muscplayer;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;

class MediaControllerCallback extends MediaController.Callback {

    final RemoteControlConnection connection;

    MediaControllerCallback(RemoteControlConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onPlaybackStateChanged(PlaybackState state) {
        super.onPlaybackStateChanged(state);
        // Only STATE_PLAYING counts as playing; paused, buffering, stopped and every other state
        // set isPlaying false and show the play icon.
        switch (state.getState()) {
            case PlaybackState.STATE_PLAYING:
                connection.fragment.isPlaying = true;
                connection.fragment.setPlayIcon(connection.fragment.isPlaying);
                break;
            default:
                connection.fragment.isPlaying = false;
                connection.fragment.setPlayIcon(connection.fragment.isPlaying);
                break;
        }
    }

    @Override
    public void onMetadataChanged(MediaMetadata metadata) {
        // Drops metadata that has no title, and any update that arrives while the fragment is not
        // attached to an activity.
        if (metadata == null || metadata.getDescription().getTitle() == null ||
                connection.fragment.getActivity() == null || connection.fragment.isDetached() || !connection.fragment.isAdded()) {
            return;
        }

        // Exceptions from reading the description or updating views are only logged.
        try {
            // The subtitle is used as the artist. A null subtitle is shown as an empty artist.
            CharSequence subtitle = metadata.getDescription().getSubtitle();
            connection.fragment.updateNowPlaying(metadata.getDescription().getTitle().toString(),
                    subtitle == null ? "" : subtitle.toString(), metadata.getDescription().getIconBitmap());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
