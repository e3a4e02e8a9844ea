/*
 * Opens the built-in music player as its own screen by hosting a PlayerFragment for the built-in
 * music panel, and names that screen for analytics.
 */
package com.velsavan.muscplayer;

import android.os.Bundle;

import com.sydanor.cardashdroid.BaseActivity;
import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.preferences.DisplayPanel;
import com.sydanor.cardashdroid.speech.ScreenName;

/**
 * The built-in player on its own screen: the current track with the panel's controls.
 */
public class MediaPlaybackActivity extends BaseActivity {

    @Override
    public ScreenName getAnalyticsScreen() {
        return ScreenName.SCREEN_MEDIA_PLAYBACK;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_playback);
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second player.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.player_container,
                    PlayerFragment.newInstance(DisplayPanel.BUILTIN_MUSIC.ordinal())).commit();
        }
    }
}
