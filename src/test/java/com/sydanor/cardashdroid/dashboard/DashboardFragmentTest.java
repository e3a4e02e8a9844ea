/*
 * Exercises DashboardFragment inside the MainDashboard that Screens.dashboard opens. Posted speed,
 * street and route events fill the header. The four shortcut buttons start built-in actions or a
 * picked app, and toolbar buttons change settings, brightness or Bluetooth. Helpers find the page
 * among the activity's fragments, drain the queue of started activities so a check sees only the
 * newest start, and answer a button's app picker by calling onActivityResult with request code 2.
 * Several tests turn the driving warning off first, because with it on a toolbar tap only opens a
 * confirmation dialog; voice results come back with request code 4.
 */
package com.sydanor.cardashdroid.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.sydanor.cardashdroid.ActivityContacts;
import com.sydanor.cardashdroid.MainDashboard;
import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.Screens;
import com.sydanor.cardashdroid.control.GpsManager;
import com.sydanor.cardashdroid.data.events.GpsCommand;
import com.sydanor.cardashdroid.data.events.RouteEvent;
import com.sydanor.cardashdroid.data.events.SpeedCommand;
import com.sydanor.cardashdroid.data.events.TextEvent;
import com.sydanor.cardashdroid.model.ItemType;
import com.sydanor.cardashdroid.preferences.PreferenceHelper;
import com.sydanor.cardashdroid.services.NotificationService;
import com.sydanor.cardashdroid.shortcut.ShortcutDao;
import com.sydanor.cardashdroid.shortcut.ShortcutDatabase;
import com.sydanor.cardashdroid.shortcut.model.ShortcutDatabaseModel;
import com.sydanor.cardashdroid.weather.Route;
import com.velsavan.muscplayer.MediaPlaybackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DashboardFragmentTest {

    /**
     * Returns the first DashboardFragment held by the activity's fragment manager, and fails the
     * test at once if there is none.
     */
    private static DashboardFragment page(MainDashboard dashboard) {
        for (Fragment fragment : dashboard.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DashboardFragment) {
                return (DashboardFragment) fragment;
            }
        }
        throw new AssertionError("no dashboard page");
    }

    /** The class of the last activity the app asked to start (the earlier asks are passed over). */
    private static String lastStarted() {
        Intent next;
        Intent last = null;
        // The loop stops when Screens.nextStarted gives null, leaving last as the newest start; a
        // start without a component also yields null.
        while ((next = Screens.nextStarted()) != null) {
            last = next;
        }
        return last == null || last.getComponent() == null ? null : last.getComponent().getClassName();
    }

    /** Gives the button the dashboard itself as its app, as its menu's picker answers. */
    private static void pickApp(DashboardFragment page, View button) {
        button.findViewById(R.id.overflow_tag).performClick();
        // The answer carries request code 2, type APP by ordinal and the dashboard's own
        // component, so a later tap on that button is expected to start MainDashboard.
        page.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("appType", ItemType.APP.ordinal())
                .setComponent(new android.content.ComponentName(RuntimeEnvironment.getApplication(), MainDashboard.class)));
        Screens.settle();
    }

    /** Picks the item of the button's menu. */
    private static void chooseInMenu(View button, int itemId) {
        button.findViewById(R.id.overflow_tag).performClick();
        // The latest shown popup is taken from Robolectric, and its click listener is called
        // directly with the item, as a tap on it would.
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
        Screens.settle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsSpeedStreetWeatherAndTheFourDefaultButtons() {
        DashboardFragment page = page(Screens.dashboard());
        View root = page.getView();
        page.eventBus.post(new SpeedCommand(GpsCommand.SPEED, 10f));
        page.eventBus.post(new TextEvent("Main Street"));
        page.eventBus.post(new RouteEvent(new Route(RuntimeEnvironment.getApplication(), "1", "Lyon", "clear", 32,
                21.4f, "C", 50f, 3f, 90, "m/s", 0L)));
        Screens.settle();

        // Speed 10 shows as 36, that is 10 × 3.6, metres per second as kilometres per hour; the
        // route's 21.4 in C shows as 21°C after the city.
        assertTrue(text(root, R.id.txtSpeed).startsWith("36"));
        assertEquals("Main Street", text(root, R.id.streetName));
        assertTrue(text(root, R.id.weather_city).endsWith("| Lyon 21°C"));
        // On a fresh install the buttons carry these labels, button 1 to button 4 in order.
        String[] labels = {"Music", "Navigation", "Contacts", "Voice"};
        int[] buttons = {R.id.shortcutButton1, R.id.shortcutButton2, R.id.shortcutButton3, R.id.shortcutButton4};
        for (int i = 0; i < 4; i++) {
            assertEquals(labels[i], text(root.findViewById(buttons[i]), R.id.nameTag));
        }
        // the weather line has room beside the toolbar's buttons
        assertTrue(root.findViewById(R.id.weather_city).getWidth() > 0);
    }

    @Test
    public void openingTheDashboardStartsTheProgramsService() {
        Screens.dashboard();
        // Opening the dashboard is enough for NotificationService to be the next started service.
        assertEquals(NotificationService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void onAFreshInstallTheButtonsRunTheirBuiltInActions() {
        // Reading storage is granted before opening, because the music button's start of the
        // player is checked below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        View root = page(Screens.dashboard()).getView();
        // Drains the starts made while the dashboard opened, so each check after a click sees only
        // that click's start.
        lastStarted();

        root.findViewById(R.id.shortcutButton1).performClick();
        assertEquals(MediaPlaybackActivity.class.getName(), lastStarted());
        root.findViewById(R.id.shortcutButton2).performClick();
        // Navigation does not start the map screen by class: the started intent's 'class' extra
        // names MapSearchFragment.
        assertEquals(MapSearchFragment.class.getName(), Screens.nextStarted().getStringExtra("class"));
        root.findViewById(R.id.shortcutButton3).performClick();
        assertEquals(ActivityContacts.class.getName(), lastStarted());
    }

    @Test
    public void anAppPickedForAButtonLaunchesAndBuiltInOnItsMenuBringsTheActionBack() throws Exception {
        // a folder's own third shortcut, numbered 2 like the contacts button
        ShortcutDao shortcuts = ShortcutDatabase.getInstance(RuntimeEnvironment.getApplication()).getShortcutDao();
        Screens.query(() -> shortcuts.insert(new ShortcutDatabaseModel(0, ItemType.APP.ordinal(), 2, "Radio", "", null, null, "org.example.radio", "", 7)));
        DashboardFragment page = page(Screens.dashboard());
        View contacts = page.getView().findViewById(R.id.shortcutButton3);
        pickApp(page, contacts);
        lastStarted();
        contacts.performClick();
        // With the dashboard picked as its app, the contacts button now starts MainDashboard.
        assertEquals(MainDashboard.class.getName(), lastStarted());

        chooseInMenu(contacts, R.id.preference_shortcut_source_default);
        lastStarted();
        contacts.performClick();
        assertEquals(ActivityContacts.class.getName(), lastStarted());
        // The folder's shortcut with the same number 2 keeps its title, so resetting the button
        // leaves folder 7's row untouched.
        assertEquals("Radio", Screens.query(() -> shortcuts.findByShortcutAndFolder(2, 7)).getTitle());
    }

    @Test
    public void fullScreenAndDayNightButtonsFlipTheirSettingAndRestartTheDashboard() {
        // With the driving warning off, the toolbar tap acts at once instead of opening the dialog
        // seen in the driving-warning test.
        PreferenceHelper.getInstance().setSystemWarning(false);
        MainDashboard dashboard = Screens.dashboard();
        PreferenceHelper preferences = PreferenceHelper.getInstance();
        View root = page(dashboard).getView();

        root.findViewById(R.id.toggle_fullscreen).performClick();
        assertTrue(preferences.isFullscreen());
        // Flipping a setting restarts the dashboard, which shows as a new MainDashboard start.
        assertEquals(MainDashboard.class.getName(), Screens.nextStarted().getComponent().getClassName());

        root.findViewById(R.id.toggle_day_night).performClick();
        assertTrue(preferences.isNightThemeOn());
        assertNotNull(Screens.nextStarted());
    }

    @Test
    public void automaticDayNightBlocksTheManualThemeToggle() {
        // Automatic day/night is committed before the dashboard opens, so the manual toggle is
        // already blocked on the first tap.
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("pref_auto_night_mode", true).commit();
        View root = page(Screens.dashboard()).getView();

        root.findViewById(R.id.toggle_day_night).performClick();

        // The theme stays day, and the refusal shows as the toast_warn_theme_disable text.
        assertFalse(PreferenceHelper.getInstance().isNightThemeOn());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_warn_theme_disable), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void brightnessButtonStepsTheWindowBrightness() {
        PreferenceHelper.getInstance().setSystemWarning(false);
        MainDashboard dashboard = Screens.dashboard();
        View button = page(dashboard).getView().findViewById(R.id.btnToggleBrightness);

        button.performClick();
        // From the window's unset -1, taps step brightness to 0.5 and 0.94, then wrap down to
        // 0.16.
        assertEquals(0.5f, dashboard.getWindow().getAttributes().screenBrightness, 0.001f);
        button.performClick();
        assertEquals(0.94f, dashboard.getWindow().getAttributes().screenBrightness, 0.001f);
        button.performClick();
        assertEquals(0.16f, dashboard.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void bluetoothButtonSwitchesTheAdapter() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter is disabled first, so only the button's tap can explain it being enabled
        // afterwards.
        adapter.disable();
        PreferenceHelper.getInstance().setSystemWarning(false);
        View root = page(Screens.dashboard()).getView();

        root.findViewById(R.id.btnToggleBt).performClick();

        assertTrue(adapter.isEnabled());
    }

    @Test
    public void drivingWarningAsksBeforeAToolbarActionAndCanBeTurnedOff() {
        MainDashboard dashboard = Screens.dashboard();
        View root = page(dashboard).getView();

        // The warning is on by default here, so the tap only opens the dialog.
        root.findViewById(R.id.btnToggleBrightness).performClick();

        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // -1 is the window's unset brightness, so nothing has been stepped while the dialog is up.
        assertEquals(-1f, dashboard.getWindow().getAttributes().screenBrightness, 0.001f);
        ((android.support.v7.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        // Confirming the dialog's positive button turns the warning setting off.
        assertFalse(PreferenceHelper.getInstance().isSystemWarningEnabled());
    }

    @Test
    public void theMusicButtonSetBackToBuiltInKeepsOpeningThePlayer() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        DashboardFragment page = page(Screens.dashboard());
        View music = page.getView().findViewById(R.id.shortcutButton1);
        // Picking an app and then the built-in source puts the music button back on its own
        // action.
        pickApp(page, music);
        chooseInMenu(music, R.id.preference_shortcut_source_default);

        // Two taps check that the restored player start still holds after the first use.
        for (int tap = 0; tap < 2; tap++) {
            lastStarted();
            music.performClick();
            assertEquals(MediaPlaybackActivity.class.getName(), lastStarted());
        }
    }

    @Test
    public void resettingTheVoiceSettingsGivesTheVoiceButtonBackItsLabelAndCommand() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE);
        // A resolver for the speech intent is registered so that the voice button finds a
        // recognizer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), new android.content.pm.ResolveInfo());
        MainDashboard dashboard = Screens.dashboard();
        DashboardFragment page = page(dashboard);
        View voice = page.getView().findViewById(R.id.shortcutButton4);
        pickApp(page, voice);

        // Reset all in the voice button's menu undoes the app picked just before.
        chooseInMenu(voice, R.id.menu_shortcut_reset_all);

        assertEquals(dashboard.getString(R.string.voice_control_dashboard), text(voice, R.id.nameTag));
        voice.performClick();
        // The button starts the recognizer for a result, not as a plain activity start.
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, shadowOf(dashboard).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void voiceButtonListensAndRunsTheSpokenWebSearch() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), new android.content.pm.ResolveInfo());
        MainDashboard dashboard = Screens.dashboard();
        DashboardFragment page = page(dashboard);

        page.getView().findViewById(R.id.shortcutButton4).performClick();
        Intent listen = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, listen.getAction());

        ArrayList<String> heard = new ArrayList<>();
        heard.add("search car dashboards");
        // Request code 4 answers the voice button: 'search car dashboards' becomes a web search
        // for the words after 'search'.
        page.onActivityResult(4, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        Intent search = Screens.nextStarted();
        assertEquals(Intent.ACTION_WEB_SEARCH, search.getAction());
        assertEquals("car dashboards", search.getStringExtra("query"));
    }

    @Test
    public void lockedShortcutsHideBehindTheLockButtonMenu() {
        // Locking shortcuts before opening collapses the shortcut container; the lock button's
        // popup then offers items such as the play queue.
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("pref_shortcuts_locked", true).commit();
        View root = page(Screens.dashboard()).getView();

        assertEquals(View.GONE, root.findViewById(R.id.layoutContainer).getVisibility());
        root.findViewById(R.id.lock_btn).performClick();

        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        assertNotNull(menu.getMenu().findItem(R.id.shortcut_detail_play_queue));
    }
}
