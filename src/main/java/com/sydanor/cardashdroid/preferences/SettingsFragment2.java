/*
 * Main settings screen on the support preference library. It inflates settings_pref_0 and routes
 * clicks on the open-source, libraries, device-model and permissions entries through one
 * onPreferenceClick. It hides the permissions category once all seven runtime permissions are
 * granted. Repeated taps on the device-model entry open ActivityHiddenPreferences, and the theme
 * read at creation picks the style of the libraries screen.
 */
package com.sydanor.cardashdroid.preferences;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.preference.Preference;

import com.mikepenz.aboutlibraries.Libs;
import com.mikepenz.aboutlibraries.LibsBuilder;
import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.permissions.ActivityPermissions;

public class SettingsFragment2 extends BasePreferenceFragment implements Preference.OnPreferenceClickListener {
    /**
     * Taps on the device-model entry since the last hidden-screen launch; kept only for the
     * lifetime of this fragment instance.
     */
    private int clickCount;
    /**
     * Captured once in onCreatePreferences, so a later theme change does not affect the libraries
     * screen until the preferences are rebuilt.
     */
    private boolean darkTheme;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.settings_pref_0);

        findPreference(getString(R.string.pref_open_source)).setOnPreferenceClickListener(this);
        findPreference(getString(R.string.pref_libraries)).setOnPreferenceClickListener(this);
        Preference buildVersion = findPreference(getString(R.string.pref_device_model));
        buildVersion.setOnPreferenceClickListener(this);
        buildVersion.setSummary(Build.MODEL);

        // When every permission is granted the whole category is removed, so the permissions entry
        // is looked up only in the else branch, where it still exists.
        if (hasRequiredPermissions()) {
            getPreferenceScreen().removePreference(findPreference(getString(R.string.pref_permissions_category)));
        } else {
            findPreference(getString(R.string.pref_permissions)).setOnPreferenceClickListener(this);
        }
        darkTheme = PreferenceHelper.getInstance().isDarkThemeActive();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Keys are compared with resource strings; a click on any other key falls through and is
        // still reported as handled.
        if (preference.getKey().equals(getString(R.string.pref_open_source))) {
            showAboutDialog();
        } else if (preference.getKey().equals(getString(R.string.pref_device_model))) {
            // Taps one to eight raise the count to 8; the ninth sees 8, resets it to 0 and opens
            // the hidden screen.
            if (clickCount >= 8) {
                clickCount = 0;
                startActivity(new Intent(getActivity(), ActivityHiddenPreferences.class));
            } else {
                clickCount++;
            }
        } else if (preference.getKey().equals(getString(R.string.pref_permissions))) {
            startActivity(new Intent(getActivity(), ActivityPermissions.class).putExtra("permissions", true));
        } else if (preference.getKey().equals(getString(R.string.pref_libraries))) {
            new LibsBuilder()
                    .withActivityStyle(darkTheme ? Libs.ActivityStyle.DARK : Libs.ActivityStyle.LIGHT_DARK_TOOLBAR)
                    .withActivityTitle(getString(R.string.strings_title)).start(getActivity());
        }
        return true;
    }

    private void showAboutDialog() {
        String title = getResources().getString(R.string.app_name) + "  v2.10.7";
        new android.support.v7.app.AlertDialog.Builder(getActivity())
                .setIcon(R.drawable.ic_launcher)
                .setMessage(R.string.about_message)
                .setTitle(title)
                .setPositiveButton(android.R.string.ok, null)
                .create().show();
    }

    private boolean hasRequiredPermissions() {
        // All seven must be granted; && stops at the first one that is not.
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECEIVE_SMS) == PackageManager.PERMISSION_GRANTED;
    }
}
