/*
 * Drives ActivitySettings under Robolectric. A fresh settings activity is built before each test;
 * open taps an entry of the top list and returns the screen that replaces it. Tests change
 * preferences by clicking them or through choose, which commits a value the way its dialog does.
 * They then check what PreferenceHelper returns and which activities, dialogs or toasts appear.
 * Screens.settle is called after clicks and before the outcome is read. Screens reached through
 * other activities, such as the SMS settings or the purchase, library and hidden screens, are
 * built from the recorded intents with Robolectric.buildActivity.
 */
package com.sydanor.cardashdroid.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.EditTextPreference;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.widget.RecyclerView;

import com.sydanor.cardashdroid.ActivityDonation;
import com.sydanor.cardashdroid.ActivityGeneric;
import com.sydanor.cardashdroid.MainDashboard;
import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.Screens;
import com.mikepenz.aboutlibraries.ui.LibsActivity;
import com.mikepenz.aboutlibraries.ui.item.LibraryItem;
import com.mikepenz.fastadapter.FastAdapter;
import com.sydanor.cardashdroid.model.Route;
import com.sydanor.cardashdroid.permissions.ActivityPermissions;
import com.sydanor.cardashdroid.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivitySettingsTest {
    private ActivitySettings settings;

    @Before
    public void openSettings() {
        // setup() takes the activity through create, start and resume, so the top preference list
        // is already in R.id.activity_content when open is called.
        settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
    }

    /** Taps the entry of the settings list and returns the screen it opens. */
    private PreferenceFragmentCompat open(String entry) {
        PreferenceFragmentCompat list = (PreferenceFragmentCompat) settings.getSupportFragmentManager()
                .findFragmentById(R.id.activity_content);
        // findPreference returns null for an unknown entry name, so a mistyped entry fails here
        // with a NullPointerException.
        list.findPreference(entry).performClick();
        Screens.settle();
        // The click swaps the fragment in the container, so the container is read again instead of
        // returning list.
        return (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.activity_content);
    }

    private static String key(int id) {
        // Preference keys live in string resources, so tests look them up by resource id.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Changes a list or text setting as its dialog does. */
    private static void choose(Preference preference, String value) {
        // A listener that returns false leaves the stored value unchanged, as a dialog does; any
        // preference that is not a ListPreference is cast to EditTextPreference.
        if (preference.callChangeListener(value)) {
            if (preference instanceof ListPreference) {
                ((ListPreference) preference).setValue(value);
            } else {
                ((EditTextPreference) preference).setText(value);
            }
        }
    }

    @Test
    public void dashboardSettingsButtonOpensTheSettingsWhereTheSpeedUnitChangesTheDashboard() {
        MainDashboard dashboard = Robolectric.buildActivity(MainDashboard.class).setup().get();
        Screens.settle();
        dashboard.findViewById(R.id.settings_button).performClick();

        // The dashboard's request is only recorded by the shadow, so the settings activity built
        // in openSettings stands in for the screen it would open.
        Intent started = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        assertEquals(ActivitySettings.class.getName(), started.getComponent().getClassName());
        // The settings activity has already set RESULT_OK after setup alone.
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        PreferenceFragmentCompat main = open("settings_general");
        assertTrue(main instanceof MainPreferences);

        // One click on the speed unit makes isKmUnit false, and the dashboard built earlier is
        // expected to show miles per hour at the end of its speed text.
        main.findPreference(key(R.string.pref_speed_unit_key)).performClick();
        Screens.settle();
        assertFalse(PreferenceHelper.getInstance().isKmUnit());
        assertTrue(((TextView) dashboard.findViewById(R.id.txtSpeed)).getText().toString().endsWith(key(R.string.miles_per_hour)));
    }

    @Test
    public void mainScreenWritesTheKeysTheDashboardReads() {
        PreferenceFragmentCompat main = open("settings_general");
        PreferenceHelper preferences = PreferenceHelper.getInstance();

        // The list value "2" is expected to read back as DisplayPanel.BUILTIN_MUSIC.
        choose(main.findPreference(key(R.string.pref_music_source_key)), "2");
        Preference autoDismiss = main.findPreference(key(R.string.pref_notification_auto_dismiss));
        // The value "5" is expected back as display mode 5, with the summary "5 Min".
        choose(autoDismiss, "5");
        // Per the asserts below, this one click makes both isAutoNightMode and isDebugEnabled
        // true.
        main.findPreference(key(R.string.pref_overlay_enabled)).performClick();

        assertEquals(DisplayPanel.BUILTIN_MUSIC, preferences.getMusicSource());
        assertEquals(5, preferences.getDisplayMode());
        assertEquals("5 Min", autoDismiss.getSummary().toString());
        assertTrue(preferences.isAutoNightMode());
        assertTrue(preferences.isDebugEnabled());
    }

    @Test
    public void homePlacePickedIsStoredForTheDashboard() {
        PreferenceFragmentCompat location = open("settings_location");
        location.findPreference(key(R.string.pref_home_location)).performClick();

        assertEquals("com.google.android.gms.location.places.ui.PICK_PLACE",
                shadowOf(settings).getNextStartedActivityForResult().intent.getAction());
        // Calling onActivityResult directly with request code 1 plays the place picker's answer,
        // since no picker runs in the test.
        location.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("name", "Home")
                .putExtra("address", "1 Main Street").putExtra("latitude", 48.1).putExtra("longitude", 11.5));

        Route home = PreferenceHelper.getInstance().getHomeShortcut();
        // The saved home route keeps the address in imageUrl, and its summary shows that address.
        assertEquals("1 Main Street", home.imageUrl);
        assertEquals(48.1, home.location.latitude, 0);
        assertEquals("1 Main Street", location.findPreference(key(R.string.pref_home_location)).getSummary());
    }

    @Test
    public void googleVoiceAndSmsSettingsReachTheirReaders() {
        PreferenceFragmentCompat notification = open("settings_notification");
        // This click turns the Google voice setting on and also shows a dialog.
        notification.findPreference(key(R.string.pref_noti_google_voice)).performClick();
        assertTrue(PreferenceHelper.getInstance().isGoogleNowEnabled());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        notification.findPreference(key(R.string.pref_sms_open_settings)).performClick();
        // The SMS settings open in a separate ActivityGeneric, which is built from the recorded
        // intent to reach its preference screen.
        Intent sms = shadowOf(settings).getNextStartedActivity();
        assertEquals(ActivityGeneric.class.getName(), sms.getComponent().getClassName());
        ActivityGeneric generic = Robolectric.buildActivity(ActivityGeneric.class, sms).setup().get();
        Screens.settle();
        PreferenceFragmentCompat smsScreen = (PreferenceFragmentCompat) generic.getSupportFragmentManager()
                .findFragmentById(R.id.activity_content);
        Preference reply = smsScreen.findPreference(key(R.string.sms_auto_reply_key));
        // The reply text is an EditTextPreference, so choose stores it with setText; its summary
        // is expected to show the new text.
        choose(reply, "Driving, call you soon");

        assertEquals("Driving, call you soon", PreferenceHelper.getInstance().getAutoReplyMessage());
        assertEquals("Driving, call you soon", reply.getSummary());
    }

    @Test
    public void messagesOfOtherAppsTurnOffAgainWhenTheirDialogIsCancelled() {
        Screens.notificationAccess(settings, true);
        open("settings_notification").findPreference(key(R.string.pref_sms_open_settings)).performClick();
        ActivityGeneric generic = Robolectric.buildActivity(ActivityGeneric.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        Screens.settle();
        android.support.v14.preference.SwitchPreference others = (android.support.v14.preference.SwitchPreference)
                ((PreferenceFragmentCompat) generic.getSupportFragmentManager().findFragmentById(R.id.activity_content))
                        .findPreference(key(R.string.pref_apps_notification_enable_key));
        // The tap checks the switch at once and opens a dialog; pressing its negative button is
        // expected to uncheck the switch and store false.
        others.performClick();
        assertTrue(others.isChecked());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.settle();
        assertFalse(others.isChecked());
        assertFalse(PreferenceHelper.getInstance().isAppsNotificationEnabled());
    }

    @Test
    public void voiceCommandWordRejectsEmptyAndSeveralWords() {
        PreferenceFragmentCompat notification = open("settings_notification");
        notification.findPreference(key(R.string.pref_custom_strings_key)).performClick();
        Preference call = notification.findPreference(key(R.string.voice_command_make_call_command));

        // An empty word is refused with one toast and a two-word phrase with another; afterwards
        // the stored command still reads as the default "call".
        choose(call, "");
        assertEquals(key(R.string.message_voice_token_empty), ShadowToast.getTextOfLatestToast());
        choose(call, "ring him");
        assertEquals(key(R.string.message_voice_token_invalid), ShadowToast.getTextOfLatestToast());
        assertEquals("call", PreferenceHelper.getInstance().getCustomString(R.string.voice_command_make_call_command,
                R.string.default_voice_command_make_call));

        // A single word passes the listener and is stored.
        choose(call, "ring");
        assertEquals("ring", PreferenceHelper.getInstance().getCustomString(R.string.voice_command_make_call_command,
                R.string.default_voice_command_make_call));
    }

    @Test
    public void bluetoothPickerStoresTheChosenCarDevices() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        BluetoothDevice car = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        // One bonded device is the only entry the picker can list.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(car));
        open("settings_bluetooth").findPreference(key(R.string.pref_bluetooth_analyzer)).performClick();

        Intent picker = shadowOf(settings).getNextStartedActivity();
        // The picker is its own activity showing an AlertDialog; choosing row 0 and pressing the
        // positive button saves the choice.
        PreferenceBluetoothDialog dialog = Robolectric.buildActivity(PreferenceBluetoothDialog.class, picker).setup().get();
        AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
        shown.getListView().performItemClick(null, 0, 0);
        shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();

        // The chosen addresses are stored each followed by a comma, so one device gives
        // "00:11:22:33:44:55,".
        assertEquals("00:11:22:33:44:55,", PreferenceHelper.getInstance().getBondedDevice());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void donationStaysUnpaidAndItsBuyEntryOpensThePurchaseScreen() {
        PreferenceFragmentCompat donation = open("settings_donation");
        // With no purchase, the status entry is absent and the dialer launcher entry is disabled.
        assertFalse(AppUtils.isPurchaseDone(settings));
        assertNull(donation.findPreference(key(R.string.pref_donation_status)));
        assertFalse(donation.findPreference(key(R.string.pref_dialer_launcher_enabled)).isEnabled());

        donation.findPreference(key(R.string.pref_iab)).performClick();
        Screens.settle();
        Intent purchase = shadowOf(settings).getNextStartedActivity();
        assertEquals(ActivityDonation.class.getName(), purchase.getComponent().getClassName());
        ActivityDonation screen = Robolectric.buildActivity(ActivityDonation.class, purchase).setup().get();
        // Tapping a buy button on the purchase screen is expected not to mark anything as paid.
        screen.findViewById(R.id.btn_3).performClick();
        assertFalse(AppUtils.isPurchaseDone(settings));
    }

    @Test
    public void aCachedPurchaseWithoutAValidSignatureStaysUnpaid() {
        // as the billing library caches purchases: a signature the placeholder key can't verify, none
        // for a store test product, and data that does not parse
        PreferenceManager.getDefaultSharedPreferences(settings).edit().putString(
                settings.getPackageName() + "_preferences.products.cache.v2_6",
                "premium_small>>>>>{\"productId\":\"premium_small\",\"purchaseToken\":\"t\"}>>>>>c2ln"
                        + "#####premium_medium>>>>>{\"productId\":\"android.test.purchased\",\"purchaseToken\":\"t\"}"
                        + "#####premium_large>>>>>paid>>>>>c2ln").commit();
        // The donation screen is opened only after the cache is written, so it reads these
        // entries; entries are separated by "#####" and their fields by ">>>>>".
        PreferenceFragmentCompat donation = open("settings_donation");
        // None of the three cached entries counts as a purchase, so the screen looks the same as
        // with no cache.
        assertNull(donation.findPreference(key(R.string.pref_donation_status)));
        assertFalse(donation.findPreference(key(R.string.pref_dialer_launcher_enabled)).isEnabled());
    }

    @Test
    public void aboutScreenShowsTheVersionTheLibrariesAndTheMissingPermissions() {
        PreferenceFragmentCompat about = open("settings_about");
        // The open source entry shows a dialog and starts no activity.
        about.findPreference(key(R.string.pref_open_source)).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        about.findPreference(key(R.string.pref_libraries)).performClick();
        Intent libraries = shadowOf(settings).getNextStartedActivity();
        assertEquals(LibsActivity.class.getName(), libraries.getComponent().getClassName());
        LibsActivity list = Robolectric.buildActivity(LibsActivity.class, libraries).setup().get();
        FastAdapter<?> rows = (FastAdapter<?>) ((RecyclerView) list.findViewById(
                com.mikepenz.aboutlibraries.R.id.cardListView)).getAdapter();
        // Polling is capped at 50 settles, so a list that never loads fails at the assertion below
        // instead of looping forever.
        for (int i = 0; i < 50 && !(rows.getItem(0) instanceof LibraryItem); i++) {
            Screens.settle(); // the library loads its list on a background thread
        }
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getItemCount(); i++) {
            // Every row is cast to LibraryItem, so this relies on the loaded list holding only
            // library rows.
            names.add(((LibraryItem) rows.getItem(i)).library.getLibraryName());
        }
        // The names are passed as the message, so a failure shows what was listed.
        assertTrue(names.toString(), names.contains("Retrofit"));

        about.findPreference(key(R.string.pref_permissions)).performClick();
        Intent permissions = shadowOf(settings).getNextStartedActivity();
        assertEquals(ActivityPermissions.class.getName(), permissions.getComponent().getClassName());
        // The permissions screen is opened with the boolean extra "permissions" set to true.
        assertTrue(permissions.getBooleanExtra("permissions", false));
    }

    @Test
    public void nineTapsOnTheDeviceModelOpenTheHiddenScreen() {
        PreferenceFragmentCompat about = open("settings_about");
        Preference model = about.findPreference(key(R.string.pref_device_model));
        // Eight taps start nothing; only the ninth opens the hidden screen.
        for (int i = 0; i < 8; i++) {
            model.performClick();
        }
        assertNull(shadowOf(settings).getNextStartedActivity());
        model.performClick();

        Intent hidden = shadowOf(settings).getNextStartedActivity();
        assertEquals(ActivityHiddenPreferences.class.getName(), hidden.getComponent().getClassName());
        ActivityHiddenPreferences screen = Robolectric.buildActivity(ActivityHiddenPreferences.class, hidden).setup().get();
        // Running the main looper for one second of delayed tasks lets the hidden screen finish
        // setting up before its fragment is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // This screen uses the platform fragment manager and android.R.id.content, not the support
        // container the settings screens use.
        HiddenPreferencesFragment fragment = (HiddenPreferencesFragment) screen.getFragmentManager()
                .findFragmentById(android.R.id.content);
        assertTrue(fragment.hiddenPrefs[12].isEnabled());
        // The click handler for entry 12 of hiddenPrefs is called directly, after checking that
        // entry is enabled.
        fragment.onSendLogClick(fragment.hiddenPrefs[12]);

        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // The started intent is a chooser that carries the actual send intent in EXTRA_INTENT.
        Intent report = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, report.getAction());
        assertTrue(report.getStringExtra(Intent.EXTRA_TEXT).contains("Prm:false"));
    }
}
