/*
 * Shows a music player screen whose previous, next and play/pause buttons are forwarded to a bound
 * RemoteControlService. onStart binds the service. On connect, the activity keeps a reference to
 * it, sets bound and registers clientUpdateListener. Playback-state callbacks on that listener set
 * the playing flag and swap the pause button's background. togglePlayPause reads that flag to
 * choose pause or play. A one-shot layout listener sets ready, and the button image is only
 * replaced after that. onStop detaches from the service and unbinds.
 */
package com.velsavan.muscplayer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.media.RemoteControlClient;
import android.media.RemoteController;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.ThemedBaseActivity;
import com.sydanor.cardashdroid.ThemeResources;
import com.sydanor.cardashdroid.tracking.MetricsPolicy;
import com.sydanor.cardashdroid.util.ServiceIntents;
import com.velsavan.muscplayer.utils.RemoteControlService;

public class ActivityMusicGeneric extends ThemedBaseActivity implements View.OnClickListener {

    /**
     * bound guards every call on remoteService and is set only by the service connection. playing
     * is written by the state callback and picks pause or play. ready turns true after the first
     * layout pass.
     */
    boolean bound, playing, ready;
    RemoteControlService remoteService;
    ImageView albumArtView;
    TextView trackView, artistView;

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new GlobalLayoutListener();

    private class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            ready = true;
            // Removing itself means ready is set once, and the callback does not run again on
            // later layout passes.
            findViewById(R.id.rootMusic).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    private void setPlaybackActive(boolean active) {
    }

    @Override
    public MetricsPolicy getTrackingPolicy() {
        return MetricsPolicy.DO_NOT_TRACK;
    }

    /**
     * Nothing happens until the service has connected. Exceptions from the service call are
     * printed rather than thrown out of the click handler.
     */
    private void playNext() {
        try {
            if(bound) {
                remoteService.sendNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void playPrevious() {
        try {
            if(bound) {
                remoteService.sendPrevious();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Handles the three buttons registered in onCreate. Any other id falls through with no
        // action.
        switch (view.getId()) {
            case R.id.prev:
                playPrevious();
                break;
            case R.id.next:
                playNext();
                break;
            case R.id.pause:
                togglePlayPause();
                break;
        }
    }

    final RemoteController.OnClientUpdateListener clientUpdateListener = new RemoteController.OnClientUpdateListener() {
        @Override
        public void onClientChange(boolean clearing) {
        }

        @Override
        public void onClientPlaybackStateUpdate(int state) {
            ActivityMusicGeneric.this.setPlaybackActive(state == RemoteControlClient.PLAYSTATE_PLAYING);
            Drawable dPlayPause;
            int stopButtonImage;
            // Both PLAYSTATE_PLAYING and the raw state 10 count as playing. In either case the
            // button shows the stop image and the next tap sends pause.
            if (state == RemoteControlClient.PLAYSTATE_PLAYING || state == 10) {
                playing = true;
                stopButtonImage = getThemedDrawable(R.drawable.ic_action_stop);
                // A return of 0 means the theme gave no drawable, so a fixed resource is used
                // instead. For example, with no themed stop icon the button gets
                // ic_action_stop_dark.
                if(stopButtonImage == 0) {
                    stopButtonImage = R.drawable.ic_action_stop_dark;
                }
            } else {
                playing = false;
                stopButtonImage = getThemedDrawable(R.drawable.ic_action_play);
                if(stopButtonImage == 0) {
                    stopButtonImage = R.drawable.ic_action_stop_play;
                }
            }
            // Only swap the button image once the layout has been drawn
            if (stopButtonImage != 0 && ready) {
                // A state update that arrives before ready is dropped, not queued. The button
                // keeps its layout image until a later state change.
                dPlayPause = getResources().getDrawable(stopButtonImage);
                findViewById(R.id.pause).setBackground(dPlayPause);
            }
        }

        @Override
        public void onClientPlaybackStateUpdate(int state, long stateChangeTimeMs, long currentPosMs, float speed) {

        }

        @Override
        public void onClientTransportControlUpdate(int transportControlFlags) {

        }

        @Override
        public void onClientMetadataUpdate(RemoteController.MetadataEditor metadataEditor) { }
    };

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to the service's LocalBinder to reach the service object
            // directly.
            remoteService = ((RemoteControlService.LocalBinder) service).getService();
            bound = true;
            setPlaybackActive(remoteService.isPlaying());
            // From here on, playback-state changes from the service reach clientUpdateListener.
            remoteService.setClientUpdateListener(clientUpdateListener);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing both fields sends later taps back to the no-op path.
            bound = false;
            remoteService = null;
        }
    };

    private void togglePlayPause() {
        try {
            if(bound) {
                // The choice uses the last state the callback reported. Before any report, playing
                // is false, so the first tap sends play.
                if(playing) {
                    remoteService.sendPause();
                } else {
                    remoteService.sendPlay();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Marks launch timing for performance tracing; matching calls mark onStart and onResume.
        AppStartTrace.setLauncherActivityOnCreateTime("com.velsavan.muscplayer.ActivityMusicGeneric");
        themeStyle = ThemeResources.NO_ACTION_BAR;
        // Window features must be requested before super.onCreate and setContentView add content,
        // or requestFeature throws.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music_player);

        albumArtView = (ImageView)findViewById(R.id.albumArt);
        ImageButton mPauseButton = (ImageButton)findViewById(R.id.pause);
        trackView = (TextView)findViewById(R.id.trackname);
        artistView = (TextView)findViewById(R.id.artistname);

        RepeatingImageButton mPrevButton = (RepeatingImageButton)findViewById(R.id.prev);
        RepeatingImageButton mNextButton = (RepeatingImageButton)findViewById(R.id.next);
        mNextButton.setOnClickListener(this);
        mPrevButton.setOnClickListener(this);
        mPauseButton.setOnClickListener(this);

        // The shuffle and repeat controls in the layout are hidden on this screen.
        findViewById(R.id.shuffle).setVisibility(View.GONE);
        findViewById(R.id.repeat).setVisibility(View.GONE);

        // The darkTheme flag picks between the two icon sets.
        mPrevButton.setImageResource(darkTheme ? R.drawable.ic_skip_previous : R.drawable.ic_skip_previous_light);
        mNextButton.setImageResource(darkTheme ? R.drawable.ic_skip_next : R.drawable.ic_skip_next_light);
        getActionBarCompat().setDisplayHomeAsUpEnabled(true);
        getActionBarCompat().setHomeButtonEnabled(true);
        getActionBarCompat().setDisplayShowTitleEnabled(false);

        ViewTreeObserver vto = findViewById(R.id.rootMusic).getViewTreeObserver();
        // Adding a listener to an observer that is no longer alive throws, so this is checked
        // first.
        if(vto.isAlive()) {
            vto.addOnGlobalLayoutListener(layoutListener);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_music_generic, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.velsavan.muscplayer.ActivityMusicGeneric");
        super.onResume();
    }

    @Override
    public void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.velsavan.muscplayer.ActivityMusicGeneric");
        super.onStart();
        // The service is found by action string. Where requiresExplicitIntent is true, the intent
        // is turned into an explicit one, since the platform can reject implicit service intents.
        Intent serviceIntent = new Intent("com.sydanor.cardashdroid.BIND_RC_CONTROL_SERVICE");
        if(ServiceIntents.requiresExplicitIntent()) {
            serviceIntent = ServiceIntents.toExplicitIntent(getApplicationContext(), serviceIntent);
        }
        // BIND_AUTO_CREATE creates the service if needed. The connection arrives later through
        // serviceConnection, so bound stays false until then.
        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            if(bound) {
                // detach is called while remoteService is still set. unbindService runs even when
                // the connection never completed, and any exception it throws is caught and
                // printed.
                remoteService.detach();
            }
            unbindService(serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
