/*
 * Builds the main settings screen and keeps the icon pack summary current by subscribing to
 * PlaceResultEvent on the injected bus. Events are observed on the main thread, and the
 * subscription is ended in onDestroy. Entries marked pro are disabled and prefixed while no
 * purchase is recorded. Toggling a notification option restarts NotificationService with the new
 * flag, and changing the auto-dismiss value posts a ShutdownEvent. The overlay toggle starts or
 * stops the injected controller. The bus must be injected before onCreatePreferences runs, and the
 * controller before the overlay toggle changes.
 */
package com.sydanor.cardashdroid.preferences;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.Preference;
import android.text.TextUtils;

import com.sydanor.cardashdroid.ActivityGenericBundle;
import com.sydanor.cardashdroid.ActivityThemes;
import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.control.LocationPollControl;
import com.sydanor.cardashdroid.dashboard.IconPickerFragment;
import com.sydanor.cardashdroid.dashboard.ScreenSettingsFragment;
import com.sydanor.cardashdroid.data.EventBus;
import com.sydanor.cardashdroid.data.events.PlaceResultEvent;
import com.sydanor.cardashdroid.data.events.ShutdownEvent;
import com.sydanor.cardashdroid.model.AppDataProvider;
import com.sydanor.cardashdroid.services.NotificationService;
import com.sydanor.cardashdroid.utils.AppUtils;
import com.sydanor.cardashdroid.utils.SubscriptionUtils;

public class MainPreferences extends BasePreferenceFragment implements Preference.OnPreferenceChangeListener,
        Preference.OnPreferenceClickListener {

    LocationPollControl overlayController;
    EventBus repository;
    private rx.Subscription subscription;
    private Preference iconPackPreference;

    /**
     * Zero shows the disabled text; any other value is shown in minutes, so 5 becomes "5 Min".
     */
    private void setIntervalSummary(Preference preference, int interval) {
        if (interval == 0) {
            preference.setSummary(R.string.disabled);
            return;
        }

        preference.setSummary(String.valueOf(interval) + " Min");
    }

    /**
     * An empty provider name shows the default summary. Otherwise the name is shown, with " - "
     * and the error text appended when that package is not installed. The null check covers calls
     * made before iconPackPreference is assigned.
     */
    private void updateIconPackSummary(AppDataProvider appDataProvider) {
        if (iconPackPreference != null) {
            iconPackPreference.setSummary(TextUtils.isEmpty(appDataProvider.getName()) ? getString(R.string.icon_pack_summary)
                    : appDataProvider.getName() + (!AppUtils.isPackageInstalled(getActivity(), appDataProvider.getPackageName())
                    ? String.format(" - %s", getString(R.string.error)) : ""));
        }

    }

    /**
     * Called through MainPreferencesCallback for each PlaceResultEvent, passing the event's
     * provider.
     */
    public void onStatusEvent(PlaceResultEvent event) {
        updateIconPackSummary(event.result);
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String s) {
        addPreferencesFromResource(R.xml.pref_main);

        // The subscription is kept so that onDestroy can end it.
        subscription = repository.observe(PlaceResultEvent.class).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new MainPreferencesCallback(this));

        iconPackPreference = findPreference(getString(R.string.pref_icon_pack));
        iconPackPreference.setOnPreferenceClickListener(this);

        findPreference(getString(R.string.pref_theme)).setOnPreferenceClickListener(this);
        findPreference(getString(R.string.pref_overlay_enabled)).setOnPreferenceChangeListener(this);

        boolean donationDone = AppUtils.isPurchaseDone(getActivity().getApplicationContext());

        Preference overlaySummary = findPreference(getString(R.string.pref_overlay_icon));

        // Without a purchase, the summary becomes the pro text in brackets followed by the
        // background text, and the entry is disabled.
        overlaySummary.setSummary(donationDone ? getString(R.string.background)
                : String.format("[%s] %s", getString(R.string.pro), getString(R.string.background)));
        overlaySummary.setEnabled(donationDone);

        updateIconPackSummary(PreferenceHelper.getInstance().getIconInfo());

        findPreference(getString(R.string.pro_pref_screen_settings)).setOnPreferenceClickListener(this);
        findPreference(getString(R.string.pref_noti_ongoing)).setOnPreferenceChangeListener(this);
        findPreference(getString(R.string.pref_noti_from_lockscreen)).setOnPreferenceChangeListener(this);

        Preference autoDismissDialog = findPreference(getString(R.string.pref_notification_auto_dismiss));

        autoDismissDialog.setOnPreferenceChangeListener(this);
        // The auto-dismiss summary is seeded from the stored display mode, using the same
        // zero-means-disabled rule.
        setIntervalSummary(autoDismissDialog, PreferenceHelper.getInstance().getDisplayMode());

        Preference introductionSummary = findPreference(getString(R.string.show_introduction));
        introductionSummary.setEnabled(donationDone);

        if (!donationDone) {
            introductionSummary.setSummary(String.format("[%s] %s", getString(R.string.pro),
                    introductionSummary.getSummary()));
        }
    }

    @Override
    public void onDestroy() {
        // Ends the bus subscription so that events stop reaching this fragment once it is
        // destroyed.
        SubscriptionUtils.unsubscribeQuietly(subscription);
        super.onDestroy();
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        if (preference.getKey().equals(getString(R.string.pref_noti_ongoing)) || preference.getKey().equals(getString(R.string.pref_noti_from_lockscreen))) {
            // Both notification toggles restart NotificationService with the new boolean as its
            // screen_on extra.
            getActivity().startService(new Intent(getActivity(), NotificationService.class).putExtra("screen_on", (Boolean) value));
        } else if (preference.getKey().equals(getString(R.string.pref_notification_auto_dismiss))) {
            // The list value arrives as a string, so it is parsed here; non-numeric text throws
            // NumberFormatException.
            setIntervalSummary(preference, Integer.valueOf(((String) value)));
            repository.post(new ShutdownEvent());
        }

        // The overlay toggle saves the new value first, as the controller reads it, then starts
        // or stops the controller.
        if (preference.getKey().equals(getString(R.string.pref_overlay_enabled))) {
            boolean enabled = (boolean) value;
            ((CheckBoxPreference) preference).setChecked(enabled);

            if (enabled)
                overlayController.start();
            else
                overlayController.stop();
        }

        // All changes are accepted and persisted.
        return true;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (preference.getKey().equals(getString(R.string.pref_icon_pack))) {
            new IconPickerFragment().show(getActivity().getSupportFragmentManager(), "icons");

            return true;
        } else if (preference.getKey().equals(getString(R.string.pro_pref_screen_settings))) {
            startActivity(new Intent(getActivity(), ActivityGenericBundle.class)
                    .putExtra("class", ScreenSettingsFragment.class.getName()));

            return true;
        } else if (preference.getKey().equals(getString(R.string.pref_theme))) {
            startActivity(new Intent(getActivity(), ActivityThemes.class));

            return true;
        }
        // For any other key, false leaves the click to default handling.
        return false;
    }
}
