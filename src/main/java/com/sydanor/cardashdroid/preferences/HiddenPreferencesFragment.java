/*
 * Hidden diagnostics screen on the platform PreferenceFragment. onCreate binds it to the car_pref
 * file, inflates the hidden layout, fills thirteen slots with build and device summaries, attaches
 * the three listener classes and posts EnableAllRunnable to enable the slots one second later. The
 * listeners call back into the package-private handlers here. These either store a checkbox state
 * through PreferenceHelper and reapply the application's logging setup, or build a plain-text
 * email of current settings and open a chooser.
 */
package com.sydanor.cardashdroid.preferences;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.util.DisplayMetrics;

import com.sydanor.cardashdroid.MainApplication;
import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.speech.ResourceHelper;
import com.sydanor.cardashdroid.utils.AppUtils;
import com.sydanor.cardashdroid.utils.ThemeMessages;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HiddenPreferencesFragment extends PreferenceFragment {

    /**
     * Preferences of the hidden settings screen.
     */
    protected final Preference[] hiddenPrefs = new Preference[13];

    /**
     * Resolved once when this class loads, so PreferenceHelper.init must have run by then or
     * getInstance throws IllegalStateException; a later init call is not seen here.
     */
    private static final PreferenceHelper prefHelper = PreferenceHelper.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before inflation so the checkboxes read and write the same car_pref file that
        // PreferenceHelper keeps as carPrefs, rather than the default preferences.
        getPreferenceManager().setSharedPreferencesName(PreferenceHelper.Keys.PREFERENCE_NAME);

        addPreferencesFromResource(R.xml.hidden_preferences);

        // Every key looked up here must exist in hidden_preferences; a missing one yields null and
        // the next call throws NullPointerException.
        hiddenPrefs[0] = findPreference("hidden_pref_logging");
        hiddenPrefs[0].setOnPreferenceClickListener(new LoggingClickListener(this));
        hiddenPrefs[1] = findPreference("hidden_pref_show_fps");
        hiddenPrefs[1].setOnPreferenceClickListener(new FpsClickListener(this));

        hiddenPrefs[2] = findPreference("hidden_build_version_name");
        hiddenPrefs[2].setSummary("2.10.7");
        hiddenPrefs[3] = findPreference("hidden_build_version_code");
        hiddenPrefs[3].setSummary(String.valueOf(250));
        hiddenPrefs[4] = findPreference("hidden_build_package");
        hiddenPrefs[4].setSummary("com.sydanor.cardashdroid");
        hiddenPrefs[5] = findPreference("hidden_build_signature");
        hiddenPrefs[5].setSummary("Production");
        hiddenPrefs[6] = findPreference("hidden_build_date");
        hiddenPrefs[6].setSummary("2018-07-21 06:48 UTC");

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        hiddenPrefs[7] = findPreference("hidden_device_make");
        hiddenPrefs[7].setSummary(Build.MANUFACTURER);
        hiddenPrefs[8] = findPreference(getString(R.string.pref_device_model));
        hiddenPrefs[8].setSummary(Build.MODEL);
        hiddenPrefs[9] = findPreference("hidden_device_resolution");
        // Height comes first: a portrait screen 1080 pixels wide and 1920 tall shows 1920x1080.
        hiddenPrefs[9].setSummary(metrics.heightPixels + "x" + metrics.widthPixels);
        hiddenPrefs[10] = findPreference("hidden_device_density");
        // Produces text such as 480dpi followed by the density name from ResourceHelper in
        // parentheses.
        hiddenPrefs[10].setSummary(metrics.densityDpi + "dpi (" + ResourceHelper.getInstance().getDensityName() + ")");
        hiddenPrefs[11] = findPreference("hidden_device_android_release");
        hiddenPrefs[11].setSummary(Build.VERSION.RELEASE + " - Android API Level " + Build.VERSION.SDK_INT);

        hiddenPrefs[12] = findPreference("hidden_send_log");
        hiddenPrefs[12].setSummary("Dump log...");
        hiddenPrefs[12].setOnPreferenceClickListener(new SendLogClickListener(this));

        // Enable the options after one second
        new Handler().postDelayed(new EnableAllRunnable(this), 1000);

    }

    /**
     * Run from EnableAllRunnable on the Handler created in onCreate; all thirteen slots are filled
     * by then, so the loop never meets null.
     */
    final void enableAllPrefs() {
        for (Preference p : hiddenPrefs)
            p.setEnabled(true);
    }

    /**
     * Stores the checkbox's current state under hidden_pref_logging in car_pref, then asks
     * MainApplication to redo its logging setup so the change applies at once; the false result
     * reaches the framework through LoggingClickListener.
     */
    final boolean onLoggingClick(Preference preference) {
        // The cast assumes the XML declares this key as a CheckBoxPreference; any other type
        // throws ClassCastException.
        final CheckBoxPreference cb = (CheckBoxPreference) preference;
        prefHelper.setBoolean("hidden_pref_logging", cb.isChecked());

        // Requires the fragment to be attached, since the application is reached through
        // getActivity().
        final MainApplication app = (MainApplication) getActivity().getApplication();
        app.configureLogging();

        return false;
    }

    /**
     * Handles the hidden_pref_show_fps preference.
     *
     * @param preference Caller preference
     * @return true to update the state of the Preference with the new value; false otherwise
     */
    final boolean onShowFpsClick(Preference preference) {
        final CheckBoxPreference cb = (CheckBoxPreference) preference;
        prefHelper.setBoolean("hidden_pref_show_fps", cb.isChecked());

        final MainApplication app = (MainApplication) getActivity().getApplication();
        // The same logging reconfiguration as onLoggingClick runs after the FPS flag is stored.
        app.configureLogging();

        return false;
    }

    final boolean onSendLogClick(Preference preference) {
        sendDumpReport();
        return true;
    }

    /**
     * Gathers theme, device, purchase and feature values at the moment of the click and hands them
     * to whichever app the user picks to send a plain-text email.
     */
    private void sendDumpReport() {
        PreferenceHelper prefs = PreferenceHelper.getInstance();
        boolean isDark = prefs.isDarkThemeActive();
        // getDayTheme and getNightTheme return style resource ids, not Theme ordinals, so
        // describeUnknownTheme receives ids.
        String dayTheme = ThemeMessages.describeUnknownTheme(prefs.getDayTheme());
        String nightTheme = ThemeMessages.describeUnknownTheme(prefs.getNightTheme());
        boolean nightThemeOn = prefs.isNightThemeOn();
        String manufacturer = Build.MANUFACTURER;
        boolean immersive = prefs.isImmersiveMode();
        int androidVersion = Build.VERSION.SDK_INT;
        String model = Build.MODEL;
        boolean playServices = AppUtils.isGooglePlayServicesAvailable2(getActivity());
        boolean isPrm = AppUtils.isPurchaseDone(getActivity());
        boolean bluetoothOnStart = prefs.isBluetoothAutoStart();
        String ds = prefs.getWeatherProvider();
        String bondedDevice = prefs.getBondedDevice();
        boolean autoReplyEnabled = prefs.isAutoReplyEnabled();
        boolean speed = prefs.isClockVisible();
        boolean autoReplySms = prefs.isAutoReplySms();
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
        // The subject ends with today's date as day-month-year, formatted in the device's default
        // locale.
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Dump report " + new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date()));
        // The body puts the raw integer ids of R.style.AppTheme and R.style.AppThemeDark beside
        // the current values, one label and value per line.
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Current Dark theme:" + isDark +
                "\ndeafult theme Light." + R.style.AppTheme + "\ndefault dark: " + R.style.AppThemeDark +
                "\nCurrent Day theme:" + dayTheme + "\nCurrent Night theme:" + nightTheme + "\nIs Night Theme:" + nightThemeOn +
                "\nApp Version:2.10.7\nIs Debug: false" +
                "\nManufacturer: " + manufacturer + "\nis Immersive Mode: " + immersive +
                "\nAndroid version:" + androidVersion + "\nAndroid Model: " + model + "\nGoogle Play Services: " + playServices + "\nPrm:" + isPrm +
                "\nstart on BT: " + bluetoothOnStart + "\nweather provider:" + ds + "\nBluetooth device:" + bondedDevice + "\nAuto reply SMS:" + autoReplyEnabled +
                "\nSpeed Unit is KM?:" + speed + "\nShow speed limit:" + autoReplySms);
        startActivity(Intent.createChooser(emailIntent, "Send Email"));
    }
}
