/*
 * Shows a now-playing panel with a title line, album art and previous, play/pause and next
 * buttons, fed by one of two sources chosen from the fragment arguments. For the built-in source
 * it binds the playback service through MusicUtils, listens for play-state and metadata broadcasts
 * while resumed, and calls IPlaybackService from the buttons. For the GOOGLE_MUSIC source it first
 * needs notification-listener access, then binds a remote control service whose callbacks push
 * state into isPlaying and updateNowPlaying. The connection classes write playbackService,
 * serviceBinding, remoteControlService and remoteBound directly, so these fields are state shared
 * with the callbacks.
 */
package com.velsavan.muscplayer;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.media.RemoteController;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydanor.cardashdroid.BaseFragment;
import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.preferences.DisplayPanel;
import com.sydanor.cardashdroid.utils.AppUtils;
import com.sydanor.cardashdroid.widgets.FabButton;
import com.velsavan.muscplayer.utils.AlbumArtUtils;
import com.velsavan.muscplayer.utils.RemoteControlService;

public class PlayerFragment extends BaseFragment implements View.OnClickListener {

    // Intent broadcast actions
    final static String PLAYSTATE_CHANGED = "com.android.music.playstatechanged";
    /**
     * Registered together with PLAYSTATE_CHANGED in onResume for the built-in source and
     * unregistered in onPause.
     */
    final static String META_CHANGED = "com.android.music.metachanged";

    // Views
    private TextView mHint;
    private View mHintContainer;
    private TextView mTitle;
    private ImageView mAlbumArt;
    private ImageButton mPrevButton;
    /**
     * Package-private so LayoutReadyListener can reach its view tree observer.
     */
    FabButton mPlayPauseButton;
    private ImageButton mNextButton;

    // Built-in playback service
    ServiceBinding serviceBinding;

    // Google Music remote controller
    RemoteController.OnClientUpdateListener clientUpdateListener;
    /**
     * Used only for the remote source, where the callbacks write it and togglePlayback reads it to
     * choose pause or start; the built-in source asks the service instead.
     */
    boolean isPlaying = false;
    /**
     * Set by RemoteControlConnection; calls into it are guarded by remoteBound.
     */
    RemoteControlService remoteControlService;

    // State variables
    private DisplayPanel musicSource;
    /**
     * Starts at -1, matching the no-track id, so the first real track always loads its album art.
     */
    private long lastTrackId = -1;
    /**
     * Keeps updateNowPlaying from setting the placeholder art again on each update that has no
     * bitmap.
     */
    private boolean artDefaultShown = false;

    // Misc.
    IPlaybackService playbackService = null;
    private ServiceConnection builtinConnection = new PlayerServiceConnection(this);
    private BroadcastReceiver playStateReceiver = new PlayStateReceiver(this);
    /**
     * Stays null until setupRemoteControl runs, and bindRemoteControl does nothing while it is
     * null.
     */
    private ServiceConnection googleServiceConnection;
    /**
     * Set true only after RemoteControlConnection has finished registering, and set false on
     * disconnect.
     */
    boolean remoteBound = false;

    /**
     * With gone true the hint is hidden, the title keeps its text and the hint container shows;
     * with false the hint shows, the title is cleared and the container hides. The null check
     * covers calls made before onCreateView.
     */
    final void updateHint(boolean gone) {
        if (mHint != null) {
            mHint.setVisibility(gone ? View.GONE : View.VISIBLE);
            mTitle.setText(gone ? mTitle.getText().toString() : "");
            mHintContainer.setVisibility(gone ? View.VISIBLE : View.GONE);
        }
    }

    public void setArtVisible(boolean viz) {
        mAlbumArt.setVisibility(viz ? View.VISIBLE : View.GONE);
    }

    public void bindPlaybackService() {
        // Binds only when no binding exists and the fragment is attached; PlayerServiceConnection
        // clears serviceBinding on disconnect, so a later call can bind again. Both steps only log
        // their failures.
        if (serviceBinding == null && isAdded() && !isDetached() && getActivity() != null) {
            try {
                MusicUtils.unbindFromService(serviceBinding);
            } catch (Exception x) {
                x.printStackTrace();
            } try {
                serviceBinding = MusicUtils.bindToService(getActivity(), builtinConnection);
            } catch (Exception x) {
                x.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (musicSource == DisplayPanel.BUILTIN_MUSIC) {
            // When this preference is off the service stays unbound, so the buttons never get a
            // listener and the hint stays visible.
            if (getPreferences().isEnabledForId(0)) {
                bindPlaybackService();
            } else {
                updateHint(false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 5 comes back from the notification listener settings screen
        if (requestCode == 5 && AppUtils.isNotificationListenerEnabled(getActivity())) {
            // Access was just granted, so the connection is created and bound at once instead of
            // waiting for the next onStart.
            setupRemoteControl();
            bindRemoteControl();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Binding on every start pairs with the unbind in onStop.
        bindRemoteControl();
    }

    /**
     * Binds the other players' remote control once the panel shows them and setupRemoteControl
     * has made the connection.
     */
    private void bindRemoteControl() {
        if (musicSource == DisplayPanel.GOOGLE_MUSIC && googleServiceConnection != null) {
            Intent serviceIntent = new Intent("com.sydanor.cardashdroid.BIND_RC_CONTROL_SERVICE");
            // From Lollipop on, bindService rejects an implicit service intent, so it is turned
            // into an explicit one first.
            if (AppUtils.supportsLollipop()) {
                serviceIntent = AppUtils.toExplicitIntent(getActivity(), serviceIntent);
            }
            try {
                // Any bind failure is only logged.
                getActivity().bindService(serviceIntent, googleServiceConnection, Context.BIND_AUTO_CREATE);
            } catch (Exception x) {
                x.printStackTrace();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (musicSource == DisplayPanel.GOOGLE_MUSIC) {
            try {
                // The media session is unregistered before unbinding so the service stops
                // reporting to this fragment; any exception, including from unbindService, is only
                // logged.
                if (remoteBound) {
                    remoteControlService.unregisterMediaSession();
                }
                getActivity().unbindService(googleServiceConnection);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
    }

    public DisplayPanel getMusicSource() {
        return musicSource;
    }

    @Override
    public void onPause() {
        // Only the built-in source has a receiver; unregisterReceiver throws if it was never
        // registered, and that is ignored.
        switch (musicSource) {
            case BUILTIN_MUSIC:
                try {
                    getActivity().unregisterReceiver(playStateReceiver);
                } catch (Exception x) {
                }
                break;
        }
        super.onPause();
    }

    private void setButtonImage(ImageButton button, int resid) {
        button.setImageResource(resid);
    }

    @Override
    public void onResume() {
        super.onResume();
        switch (musicSource) {
            case BUILTIN_MUSIC:
                IntentFilter filter = new IntentFilter();
                filter.addAction(PLAYSTATE_CHANGED);
                filter.addAction(META_CHANGED);
                // The receiver is registered before reading state, so later broadcasts are caught,
                // and the two calls after it catch up on changes missed while paused.
                getActivity().registerReceiver(playStateReceiver, new IntentFilter(filter));
                updateTrackInfo();
                refreshPlayIcon();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Only the built-in source holds a MusicUtils binding; playbackService is cleared so later
        // calls into it return early.
        if (musicSource == DisplayPanel.BUILTIN_MUSIC) {
            MusicUtils.unbindFromService(serviceBinding);
            playbackService = null;
        }
        if (remoteControlService != null) {
            try {
                // stopSelf is called only on a service reached through a completed connection.
                if (remoteBound) {
                    remoteControlService.stopSelf();
                }
            } catch (Exception x) {
                x.printStackTrace();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "gmusic" argument holds a DisplayPanel ordinal and defaults to the built-in source;
        // for example, newInstance(DisplayPanel.GOOGLE_MUSIC.ordinal()) gives GOOGLE_MUSIC here,
        // while an ordinal outside values() throws ArrayIndexOutOfBoundsException.
        int source = getArguments().getInt("gmusic", DisplayPanel.BUILTIN_MUSIC.ordinal());
        musicSource = DisplayPanel.values()[source];
        switch (musicSource) {
            case GOOGLE_MUSIC:
                // Without access a dialog is shown and setup waits until onActivityResult sees
                // request code 5.
                if (checkNotificationAccess()) {
                    setupRemoteControl();
                }
                break;
        }
    }

    final void setPlayIcon(boolean playing) {
        // True shows the pause drawable, so the button always shows the action a tap would take.
        mPlayPauseButton.setImageResource(playing ? R.drawable.car_stat_sys_pause : R.drawable.car_stat_sys_play);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_builtin_mplayer, container, false);
        mTitle = (TextView) rootView.findViewById(R.id.player_track_title);
        mAlbumArt = (ImageView) rootView.findViewById(R.id.album_art);
        mNextButton = (ImageButton) rootView.findViewById(R.id.player_next_btn);
        mPrevButton = (ImageButton) rootView.findViewById(R.id.player_previous_btn);
        mPlayPauseButton = (FabButton) rootView.findViewById(R.id.player_play_btn);
        mHint = (TextView) rootView.findViewById(R.id.player_hint);
        mHintContainer = rootView.findViewById(R.id.player_hint_container);

        // The dark theme gets the white arrow drawables.
        boolean lightTheme = !getPreferences().isDarkThemeActive();
        mTitle.setSelected(true);
        setButtonImage(mPrevButton, (lightTheme ? R.drawable.player_prev : R.drawable.player_prev_white));
        setButtonImage(mNextButton, (lightTheme ? R.drawable.player_next : R.drawable.player_next_white));
        // The remote source has no binding to wait for, so its buttons are wired here and the hint
        // is hidden; the built-in source gets its listener in PlayerServiceConnection. The pause
        // icon stays until the first state callback.
        if (musicSource == DisplayPanel.GOOGLE_MUSIC) {
            setPlayIcon(true);
            setButtonListener(this);
            updateHint(true);
            mAlbumArt.setImageResource(R.drawable.album_art);
        }
        // The speed-only preference hides the album art for both sources.
        mAlbumArt.setVisibility(!getPreferences().isSpeedOnlyShown() ? View.VISIBLE : View.GONE);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The button's parent has no size until layout, so sizing is left to LayoutReadyListener.
        ViewTreeObserver obs = mPlayPauseButton.getViewTreeObserver();
        // Adding a listener to an observer that is no longer alive throws IllegalStateException,
        // hence the check.
        if (obs.isAlive()) {
            obs.addOnGlobalLayoutListener(new LayoutReadyListener(this));
        }
    }

    /**
     * Copies the parent's laid-out size into the button's layout params; a 200 by 180 parent gives
     * a 200 by 180 button.
     */
    final void fitFabToParent() {
        int h = ((View) mPlayPauseButton.getParent()).getHeight();
        int w = ((View) mPlayPauseButton.getParent()).getWidth();
        ViewGroup.LayoutParams p = mPlayPauseButton.getLayoutParams();
        p.height = h;
        p.width = w;
        mPlayPauseButton.setLayoutParams(p);
    }

    /**
     * PlayerServiceConnection passes null on disconnect, which detaches the click handler from all
     * three buttons.
     */
    void setButtonListener(View.OnClickListener listener) {
        mNextButton.setOnClickListener(listener);
        mPrevButton.setOnClickListener(listener);
        mPlayPauseButton.setOnClickListener(listener);
    }

    /**
     * Builds the title line as "track - artist", replacing the artist "<unknown>" with the
     * localized string. Art is loaded through Picasso only when the audio id differs from
     * lastTrackId: with lastTrackId 12, another broadcast for id 12 keeps the current image, while
     * id 13 loads new art and stores 13. An id of -1 leaves everything unchanged, and any
     * exception is only logged.
     */
    final void updateTrackInfo() {
        try {
            if (playbackService == null) {
                return;
            }
            if (playbackService.getAudioId() == -1) {
                return;
            }
            String artist = MusicUtils.service.getArtistName();
            artist = "<unknown>".equals(artist) ? getString(R.string.unknown_artist_name) : artist;
            mTitle.setText(MusicUtils.service.getTrackName() + " - " + artist);
            if (playbackService.getAudioId() != lastTrackId) {
                com.squareup.picasso.Picasso.get().load(AlbumArtUtils.getAlbumArtUri(MusicUtils.getCurrentAlbumId()))
                        .placeholder(R.drawable.album_art).into(mAlbumArt);
            }
            lastTrackId = playbackService.getAudioId();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void previousTrack() {
        if (musicSource == DisplayPanel.GOOGLE_MUSIC) {
            previousRemoteTrack();
        } else if (musicSource == DisplayPanel.BUILTIN_MUSIC) {
            if (playbackService == null) {
                return;
            }
            try {
                // Within the first two seconds go back a track, otherwise restart the current one
                if (playbackService.getPosition() < 2000L) {
                    playbackService.previous();
                } else {
                    playbackService.seek(0L);
                    playbackService.play();
                }
            } catch (RemoteException e) {
                ;
            }
        }
    }

    /**
     * A RemoteException is ignored, leaving the current track playing.
     */
    private void nextTrack() {
        if (musicSource == DisplayPanel.GOOGLE_MUSIC) {
            nextRemoteTrack();
        } else if (musicSource == DisplayPanel.BUILTIN_MUSIC) {
            if (playbackService == null) {
                return;
            }
            try {
                playbackService.next();
            } catch (RemoteException e) {
            }
        }
    }

    /**
     * Does nothing until the connection has finished; any failure is only logged.
     */
    private void nextRemoteTrack() {
        try {
            if (remoteBound) {
                remoteControlService.skipToNext2();
            }
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    /**
     * Same guard and logging as nextRemoteTrack.
     */
    private void previousRemoteTrack() {
        try {
            if (remoteBound) {
                remoteControlService.skipToPrevious2();
            }
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    public boolean isArtVisible() {
        return mAlbumArt.getVisibility() == View.VISIBLE;
    }

    /**
     * Tries a shared-element transition that carries the album art view under the transition name
     * string; if building or starting it throws, a plain startActivity is used instead.
     */
    public void openPlaybackActivity() {
        Intent intent = new Intent(getActivity(), MediaPlaybackActivity.class);
        try {
            ActivityOptionsCompat par = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), mAlbumArt,
                    getString(R.string.transition_album_art));
            Activity activity = getActivity();
            ActivityCompat.startActivity(activity, intent, par.toBundle());
        } catch (Exception ignored) {
            getActivity().startActivity(intent);
        }
    }

    private void togglePlayback() {
        // The remote source acts on the cached isPlaying, and its icon changes later when the
        // state callback arrives; the built-in source asks the service and refreshes the icon at
        // once.
        if (musicSource == DisplayPanel.GOOGLE_MUSIC) {
            try {
                if (remoteBound) {
                    if (isPlaying) {
                        remoteControlService.pausePlayback();
                    } else {
                        remoteControlService.startPlayback();
                    }
                }
            } catch (Exception x) {
                x.printStackTrace();
            }
        } else if (musicSource == DisplayPanel.BUILTIN_MUSIC) {
            try {
                if (playbackService == null) {
                    return;
                }
                if (playbackService.isPlaying()) {
                    playbackService.pause();
                } else {
                    playbackService.play();
                }
                refreshPlayIcon();
            } catch (RemoteException e) {
            }
        }
    }

    /**
     * With no service the play icon is shown; exceptions from the service are only logged.
     */
    final void refreshPlayIcon() {
        try {
            setPlayIcon(playbackService != null && playbackService.isPlaying());
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The same listener serves all three buttons, so the view id picks the action; other ids
        // are ignored.
        switch (v.getId()) {
            case R.id.player_play_btn:
                togglePlayback();
                break;
            case R.id.player_next_btn:
                nextTrack();
                break;
            case R.id.player_previous_btn:
                previousTrack();
                break;
        }
    }

    /**
     * Returns false after showing a dialog whose OK button opens the listener settings through
     * NotificationAccessListener; Cancel only dismisses it.
     */
    private boolean checkNotificationAccess() {
        if (!AppUtils.isNotificationListenerEnabled(getActivity())) {
            new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.no_notification_access)
                    .setPositiveButton(getString(android.R.string.ok),
                            new NotificationAccessListener(this))
                    .setNegativeButton(getString(android.R.string.cancel), null)
                    .create()
                    .show();
            return false;
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setupRemoteControl() {
        // clientUpdateListener is built only before Lollipop; from Lollipop on it stays null and
        // RemoteControlConnection attaches a MediaControllerCallback instead.
        if (!AppUtils.supportsLollipop()) {
            clientUpdateListener = new RemoteClientUpdateListener(this);
        }
        // Creating the connection is what allows bindRemoteControl to bind.
        googleServiceConnection = new RemoteControlConnection(this);
    }

    /**
     * Sets the title line to "title - artist". A bitmap replaces the art and clears
     * artDefaultShown; two updates in a row with no bitmap set the placeholder only on the first.
     */
    final void updateNowPlaying(String title, String artist, Bitmap albumArt) {
        if (getActivity() == null || !isAdded() || isDetached()) {
            return;
        }
        mTitle.setText(title + " - " + artist);
        if (albumArt != null) {
            mAlbumArt.setImageBitmap(albumArt);
            artDefaultShown = false;
        } else if (!artDefaultShown) {
            artDefaultShown = true;
            mAlbumArt.setImageResource(R.drawable.album_art);
        }
    }

    /**
     * musicSource is a DisplayPanel ordinal, read back by onCreate from the "gmusic" argument.
     */
    public static PlayerFragment newInstance(int musicSource) {
        PlayerFragment fragment = new PlayerFragment();
        Bundle args = new Bundle();
        args.putInt("gmusic", musicSource);
        fragment.setArguments(args);
        return fragment;
    }
}
