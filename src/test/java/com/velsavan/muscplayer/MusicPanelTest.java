/*
 * Drives the real dashboard activity under Robolectric to check its music slot. It covers which
 * panel the music-source preference puts there and the built-in player playing, skipping and
 * pausing files the test writes to the cache directory. It also covers media keys and the music
 * shortcut reaching the playback service, and another app's media session shown and controlled
 * from the panel, with the notification-access prompt. Each test picks a source, builds a fresh
 * MainDashboard and lets the main looper run through settle(). The other player is a reflective
 * proxy session that records the names of the methods called on it, which the tests compare.
 */
package com.velsavan.muscplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.sydanor.cardashdroid.HostMediaStore;
import com.sydanor.cardashdroid.MainDashboard;
import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.Screens;
import com.sydanor.cardashdroid.data.EventBus;
import com.sydanor.cardashdroid.preferences.DisplayPanel;
import com.sydanor.cardashdroid.shortcut.model.ShortcutDatabaseModel;
import com.sydanor.cardashdroid.utils.ShortcutActions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The dashboard's music slot, on the phone's own music and on another player's session. */
@RunWith(RobolectricTestRunner.class)
public class MusicPanelTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainDashboard dashboard;

    @Before
    public void setUp() {
        // Set before every test and cleared in tearDown, so the property stays within this class's
        // tests.
        System.setProperty("robolectric.bindRealServices", "true");
        // Clears the static playback service so that a service bound in an earlier test is not
        // seen by the next one.
        MusicUtils.service = null;
    }

    @After
    public void tearDown() {
        System.clearProperty("robolectric.bindRealServices");
    }

    /**
     * Lets queued work finish: each of the 20 rounds advances the main looper by 100 ms and sleeps
     * 25 ms of real time. That is about 2 s of looper time and half a second of wall time in all,
     * so work on other threads can post back to the main thread. An interrupt ends the rounds
     * early.
     */
    private static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void showDashboard(DisplayPanel source) {
        // The source is stored as its enum ordinal in string form and committed synchronously, so
        // the dashboard built on the next line reads it; each call replaces the dashboard field
        // with a new activity.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.pref_music_source_key), String.valueOf(source.ordinal())).commit();
        dashboard = Robolectric.buildActivity(MainDashboard.class).setup().get();
        settle();
    }

    private PlayerFragment panel() {
        // Null when the music slot holds no PlayerFragment, as with the speedometer source.
        return (PlayerFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.musicContainer);
    }

    private String title() {
        return ((TextView) dashboard.findViewById(R.id.player_track_title)).getText().toString();
    }

    private String song(String name) throws Exception {
        // Writes 64 zero bytes as name.mp3 in the cache directory; the panel's title then shows
        // that name, as in "Highway - " followed by the unknown-artist string.
        File file = new File(app.getCacheDir(), name + ".mp3");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[64]);
        }
        return file.getPath();
    }

    @Test
    public void theSlotFollowsTheMusicSource() {
        showDashboard(DisplayPanel.SPEEDOMETER);
        assertNull(panel());
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.txtSpeed).getVisibility());

        showDashboard(DisplayPanel.NONE);
        assertEquals(View.GONE, dashboard.findViewById(R.id.musicContainer).getVisibility());

        showDashboard(DisplayPanel.BUILTIN_MUSIC);
        assertEquals(DisplayPanel.BUILTIN_MUSIC, panel().getMusicSource());
    }

    @Test
    public void theBuiltInPlayerPlaysTheDevicesMusicFromThePanel() throws Exception {
        HostMediaStore.install(song("Highway"), song("Coastline"));
        showDashboard(DisplayPanel.BUILTIN_MUSIC);
        assertEquals("Highway - " + app.getString(R.string.unknown_artist_name), title());

        dashboard.findViewById(R.id.player_play_btn).performClick();
        assertTrue(MusicUtils.service.isPlaying());
        dashboard.findViewById(R.id.player_next_btn).performClick();
        settle();
        assertTrue(title().startsWith("Coastline"));
        assertTrue(MusicUtils.service.isPlaying());
        // At the end of a track the next one plays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        settle();
        assertTrue(title().startsWith("Highway"));
        assertTrue(MusicUtils.service.isPlaying());
        dashboard.findViewById(R.id.player_play_btn).performClick();
        assertFalse(MusicUtils.service.isPlaying());
    }

    @Test
    public void thePanelStillFollowsTheTrackOnceThePlayerScreenIsClosed() throws Exception {
        HostMediaStore.install(song("Highway"), song("Coastline"));
        showDashboard(DisplayPanel.BUILTIN_MUSIC);
        // The full player screen is created and destroyed here, and the panel must still update on
        // the next skip afterwards.
        Robolectric.buildActivity(MediaPlaybackActivity.class).setup().pause().stop().destroy();
        settle();

        dashboard.findViewById(R.id.player_next_btn).performClick();
        settle();
        assertTrue(title().startsWith("Coastline"));
    }

    @Test
    public void theDashboardsMusicButtonHandsTheMediaKeysToTheBuiltInPlayer() throws Exception {
        HostMediaStore.install(song("Highway"));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        showDashboard(DisplayPanel.BUILTIN_MUSIC);
        // Clicking the first shortcut button, the dashboard's music button here, enables
        // MediaButtonIntentReceiver, which is checked next.
        dashboard.findViewById(R.id.shortcutButton1).performClick();
        ComponentName keys = new ComponentName(app, MediaButtonIntentReceiver.class);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(keys));

        // Cleared so that the next started service read below is the one started by the
        // media-button broadcast.
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).setComponent(keys)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT)));
        settle();
        assertEquals(MediaPlaybackService.NEXT, shadowOf(app).getNextStartedService().getStringExtra(MediaPlaybackService.COMMAND));
    }

    @Test
    public void theMusicShortcutOpensThePlayerScreenAndCloseAppStopsIt() throws Exception {
        HostMediaStore.install(song("Highway"));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The shortcut is handled with a plain Activity and a null EventBus; it must start the
        // playback service first and then the player screen, in that order.
        ShortcutActions.handleShortcut(Robolectric.buildActivity(android.app.Activity.class).create().get(),
                new ShortcutDatabaseModel(0, 0, 0, "", "", null, 0, "", "7", -1),
                (EventBus) null);
        assertEquals(MediaPlaybackService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Intent screen = shadowOf(app).getNextStartedActivity();
        // The started intent is used to build the player screen, so its extras reach the activity.
        MediaPlaybackActivity player = Robolectric.buildActivity(MediaPlaybackActivity.class, screen).setup().get();
        settle();
        assertTrue(((TextView) player.findViewById(R.id.player_track_title)).getText().toString().startsWith("Highway"));

        Robolectric.buildActivity(com.sydanor.cardashdroid.ActivityCloseApp.class).create();
        // The first stopped service is passed over; the one after it must be the playback service.
        shadowOf(app).getNextStoppedService();
        assertEquals(MediaPlaybackService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    /** Another player's session, as its controller reaches this app: it records the commands sent to it. */
    private MediaController otherPlayer(List<String> commands) throws Exception {
        // ISessionController is not public, so it is loaded by name and implemented by a dynamic
        // proxy.
        Class<?> type = Class.forName("android.media.session.ISessionController");
        Binder binder = new Binder();
        // Every call on the proxy records its method name. The reply is the shared Binder for
        // IBinder results, false, 0 or 0L for those primitive types, and null for anything else.
        Object session = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            commands.add(method.getName());
            Class<?> result = method.getReturnType();
            return result == IBinder.class ? binder : result == boolean.class ? (Object) false
                    : result == int.class ? (Object) 0 : result == long.class ? (Object) 0L : null;
        });
        // The Token constructor taking a uid and the controller interface is reached by
        // reflection, with this process's uid.
        return new MediaController(app, MediaSession.Token.class.getConstructor(int.class, type)
                .newInstance(Process.myUid(), session));
    }

    /** Another player with "Night Drive" paused, as the phone's active session. */
    private void playNightDrive(List<String> commands) throws Exception {
        MediaController controller = otherPlayer(commands);
        shadowOf(controller).setMetadata(new MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_TITLE, "Night Drive")
                .putString(MediaMetadata.METADATA_KEY_ARTIST, "The Band").build());
        shadowOf(controller).setPlaybackState(new PlaybackState.Builder()
                .setState(PlaybackState.STATE_PAUSED, 0, 1).build());
        // Adding the controller to the shadow session manager makes it the session the panel
        // finds.
        shadowOf((MediaSessionManager) app.getSystemService(MediaSessionManager.class)).addController(controller);
    }

    @Test
    public void anotherPlayersSessionShowsInThePanelAndItsButtonsControlIt() throws Exception {
        Screens.notificationAccess(app, true);
        List<String> commands = new ArrayList<>();
        playNightDrive(commands);

        showDashboard(DisplayPanel.GOOGLE_MUSIC);
        assertEquals("Night Drive - The Band", title());
        // Showing the dashboard already calls the proxy, so the list is cleared to compare only
        // the three button presses; the session is paused, so the play button sends play.
        commands.clear();
        dashboard.findViewById(R.id.player_play_btn).performClick();
        dashboard.findViewById(R.id.player_next_btn).performClick();
        dashboard.findViewById(R.id.player_previous_btn).performClick();
        assertEquals(Arrays.asList("play", "next", "previous"), commands);
    }

    @Test
    public void withNoPlayerSessionThePanelsButtonsSendMediaKeys() {
        Screens.notificationAccess(app, true);
        showDashboard(DisplayPanel.GOOGLE_MUSIC);
        dashboard.findViewById(R.id.player_next_btn).performClick();
        // With no session, the next button falls back to a dispatched media key, read from the
        // shadow AudioManager.
        assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT,
                shadowOf(app.getSystemService(AudioManager.class)).getDispatchedMediaKeyEvents().get(0).getKeyCode());
    }

    @Test
    public void withoutNotificationAccessThePanelAsksForItAndFollowsThePlayerOnceGranted() throws Exception {
        Screens.notificationAccess(app, false);
        playNightDrive(new ArrayList<>());
        showDashboard(DisplayPanel.GOOGLE_MUSIC);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.no_notification_access),
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());

        // The prompt's positive button opens the settings screen for a result.
        prompt.findViewById(android.R.id.button1).performClick();
        settle();
        Intent settings = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        Screens.notificationAccess(app, true);
        // Access is granted before the result arrives and the result code is canceled, so the
        // panel must check access again rather than rely on the code.
        shadowOf(dashboard).receiveResult(settings, Activity.RESULT_CANCELED, null);
        settle();
        assertEquals("Night Drive - The Band", title());
    }
}
