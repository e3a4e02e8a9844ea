/*
 * Each home or work shortcut is picked with the Places picker, stored as a Route through
 * PreferenceHelper, and its address is shown as the summary. Ticking the gauge never changes the
 * box directly. On API 23+ without overlay access, it opens the overlay settings with request code
 * 3, and that result leads to a fine location request through RxPermissions.
 * PermissionResultCallback then calls onLocationPermissionResult, which sets the box and posts an
 * ActiveEvent. Weather changes reschedule the weather job. The bus must be set through
 * LocationPreferencesInjector before any event is posted.
 */
package com.sydanor.cardashdroid.preferences;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.Preference;
import android.widget.Toast;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.data.EventBus;
import com.sydanor.cardashdroid.data.events.ActiveEvent;
import com.sydanor.cardashdroid.jobs.WeatherJob;
import com.sydanor.cardashdroid.model.Route;
import com.sydanor.cardashdroid.speech.AnalyticsEvent;
import com.sydanor.cardashdroid.speech.GoogleAnalyticsHelper;
import com.sydanor.cardashdroid.utils.AppUtils;

/**
 * Settings screen for the home and work shortcuts, the weather, the navigation app and the speed
 * gauge. On API 23+ the gauge needs the overlay grant and then fine location before its checkbox
 * is ticked.
 */
public class LocationPreferences extends BasePreferenceFragment implements Preference.OnPreferenceChangeListener
        , Preference.OnPreferenceClickListener {

    /**
     * Shared settings helper that holds the saved home and work shortcuts.
     */
    private final PreferenceHelper settings = PreferenceHelper.getInstance();
    EventBus repository;
    /**
     * Kept from onCreatePreferences so the summaries can be refreshed after a pick.
     */
    private Preference homePlacePreference;
    private Preference workPlacePreference;

    /**
     * If Play Services is missing or needs repair, the exception is printed and no picker opens,
     * so no result ever arrives.
     */
    private void startPlacePicker(int requestCode) {
        try {
            startActivityForResult(new PlacePicker.IntentBuilder().build(getActivity()), requestCode);
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null place falls back to the stored shortcut. The Route's imageUrl field holds the address
     * written in onActivityResult. When no shortcut is stored, the not-set text is shown.
     */
    private void showHomePlace(Route place) {
        if (place == null)
            place = settings.getHomeShortcut();

        homePlacePreference.setSummary(place != null ? place.imageUrl : getString(R.string.home_not_set));
    }

    /**
     * Enabling asks for fine location and continues in onLocationPermissionResult. Disabling needs
     * no permission, so it unticks the box at once and posts an inactive event.
     */
    private void requestLocationPermission(boolean enabled) {
        if (enabled)
            com.tbruyelle.rxpermissions.RxPermissions.getInstance(getActivity())
                    .request(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}).subscribe(new PermissionResultCallback(this));
        else {
            setSpeedLimitChecked(false);
            repository.post(new ActiveEvent(false));
        }
    }

    /**
     * The dialog only informs: OK closes it and it cannot be cancelled. The active event is posted
     * right after the dialog is shown, without waiting for OK.
     */
    private void showOverlayDialog() {
        new AlertDialog.Builder(getActivity()).setTitle(android.R.string.dialog_alert_title)
                .setMessage(R.string.enable_overlay_permission_message).setPositiveButton(android.R.string.ok, null)
                .setCancelable(false).create().show();

        repository.post(new ActiveEvent(true));
    }

    /**
     * Uses the same fallback as showHomePlace, applied to the work shortcut.
     */
    private void showWorkPlace(Route place) {
        if (place == null)
            place = settings.getWorkShortcut();

        workPlacePreference.setSummary(place != null ? place.imageUrl : getString(R.string.work_not_set));
    }

    // Updates the checkbox without triggering onPreferenceChange
    private void setSpeedLimitChecked(boolean checked) {
        CheckBoxPreference pref = (CheckBoxPreference) findPreference(getString(R.string.pref_speed_gauge_enabled));
        pref.setOnPreferenceChangeListener(null);
        pref.setChecked(checked);
        pref.setOnPreferenceChangeListener(LocationPreferences.this);
    }

    /**
     * A grant ticks the gauge and shows the overlay notice; a denial shows a short toast and
     * leaves the gauge unticked.
     */
    final void onLocationPermissionResult(Boolean result) {
        if (result) {
            setSpeedLimitChecked(true);
            showOverlayDialog();
        } else {
            Toast.makeText(getActivity(), R.string.location_permission_denied, Toast.LENGTH_SHORT).show();
            setSpeedLimitChecked(false);
        }
    }

    // Request codes: 1 = home place, 2 = work place, 3 = overlay permission
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful pick for code 1 or 2 is stored; a cancelled pick falls through to
        // super.
        if ((requestCode == 1 || requestCode == 2) && resultCode == Activity.RESULT_OK) {
            Place place = PlacePicker.getPlace(data, getActivity());
            Route shortcut = new Route();

            shortcut.name = place.getName().toString();
            // A Place can lack a phone or an address. A missing phone stays null, and a missing
            // address becomes an empty string, which then shows as an empty summary rather than
            // the not-set text.
            shortcut.phone = place.getPhoneNumber() == null ? null : place.getPhoneNumber().toString();
            shortcut.imageUrl = place.getAddress() == null ? "" : place.getAddress().toString();
            shortcut.location = place.getLatLng();

            if (requestCode == 1) {
                settings.saveHomeShortcut(shortcut);
                showHomePlace(shortcut);
            } else {
                settings.saveWorkShortcut(shortcut);
                showWorkPlace(shortcut);
            }
        } else if (requestCode == 3 && AppUtils.supportsMarshmallow() && Settings.canDrawOverlays(getActivity())) {
            // The result code from the overlay settings screen is ignored and the grant is checked
            // directly. If the grant is still missing, the call goes to super and the gauge stays
            // unticked.
            requestLocationPermission(true);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String s) {
        addPreferencesFromResource(R.xml.pref_location);

        homePlacePreference = findPreference(getString(R.string.pref_home_location));
        homePlacePreference.setOnPreferenceClickListener(this);
        workPlacePreference = findPreference(getString(R.string.pref_work_location));
        workPlacePreference.setOnPreferenceClickListener(this);
        findPreference(getString(R.string.pref_speed_gauge_enabled)).setOnPreferenceChangeListener(this);
        findPreference(getString(R.string.pref_speed_tolerance)).setOnPreferenceChangeListener(this);
        findPreference(getString(R.string.pref_speed_position)).setOnPreferenceChangeListener(this);
        findPreference(getString(R.string.pref_weather_key)).setOnPreferenceChangeListener(this);
        findPreference(getString(R.string.pref_weather_provider_key)).setOnPreferenceChangeListener(this);

        showHomePlace(null);
        showWorkPlace(null);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        if (preference.getKey().equals(getString(R.string.pref_speed_gauge_enabled))) {
            boolean enabled = (boolean) value;

            GoogleAnalyticsHelper.getInstance().trackEvent(enabled ? AnalyticsEvent.SPEED_LIMIT_ENABLE_CLICK : AnalyticsEvent.SPEED_LIMIT_DISABLE_CLICK);

            // The checkbox is updated once the required permissions are resolved
            if (enabled && AppUtils.supportsMarshmallow() && !Settings.canDrawOverlays(getActivity())) {
                Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getActivity().getPackageName()));
                startActivityForResult(myIntent, 3);
            } else {
                requestLocationPermission(enabled);
            }
            // Returning false keeps the stored value unchanged here; setSpeedLimitChecked applies
            // the final state later without re-entering this method.
            return false;
        } else if (preference.getKey().equals(getString(R.string.pref_speed_tolerance))
                || preference.getKey().equals(getString(R.string.pref_speed_position))) {
            // A tolerance or position change posts an active event, and the new value is accepted.
            repository.post(new ActiveEvent(true));
        } else if (preference.getKey().equals(getString(R.string.pref_weather_key))
                || preference.getKey().equals(getString(R.string.pref_weather_provider_key))) {
            // The weather job runs again, so the dashboard's weather line follows the new setting.
            WeatherJob.scheduleWeather(true);
        }
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (preference.getKey().equals(getString(R.string.pref_home_location))) {
            startPlacePicker(1);
        } else if (preference.getKey().equals(getString(R.string.pref_work_location))) {
            startPlacePicker(2);
        }

        // Every click is reported as handled, including clicks on keys other than the two
        // shortcuts.
        return true;
    }
}
