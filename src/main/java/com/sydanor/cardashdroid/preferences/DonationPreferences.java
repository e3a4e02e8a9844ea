/*
 * Builds the donation screen and shows one of two entries, depending on whether a purchase is
 * recorded: the purchase entry before a purchase, the donation status entry after. Clicking the
 * purchase entry logs a checkout event and posts a ResetEvent on the injected bus. Clicking the
 * status entry opens the donation activity. The dialer launcher toggle is usable only after a
 * purchase, and each change to it is pushed to AppUtils. The bus must be set through
 * DonationPreferencesInjector before the purchase entry is clicked.
 */
package com.sydanor.cardashdroid.preferences;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceCategory;

import com.sydanor.cardashdroid.ActivityDonation;
import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.data.EventBus;
import com.sydanor.cardashdroid.data.events.ResetEvent;
import com.sydanor.cardashdroid.speech.AnalyticsEvent;
import com.sydanor.cardashdroid.speech.GoogleAnalyticsHelper;
import com.sydanor.cardashdroid.utils.AppUtils;

public class DonationPreferences extends BasePreferenceFragment implements Preference.OnPreferenceChangeListener,
        Preference.OnPreferenceClickListener {

    EventBus repository;

    @Override
    public void onCreatePreferences(Bundle bundle, String s) {
        addPreferencesFromResource(R.xml.pref_donation);

        boolean setupDone = AppUtils.isPurchaseDone(getActivity());
        Preference iab = findPreference(getString(R.string.pref_iab));

        // Exactly one of the two entries is removed from the category, so only the remaining one
        // gets the click listener.
        if (setupDone) {
            ((PreferenceCategory) findPreference(getString(R.string.pref_category_donation)))
                    .removePreference(iab);
            findPreference(getString(R.string.pref_donation_status)).setOnPreferenceClickListener(this);
        } else {
            ((PreferenceCategory) findPreference(getString(R.string.pref_category_donation)))
                    .removePreference(findPreference(getString(R.string.pref_donation_status)));
            iab.setOnPreferenceClickListener(this);
        }

        findPreference(getString(R.string.pref_dialer_launcher_enabled)).setOnPreferenceChangeListener(this);
        // Before a purchase the toggle is disabled, so its change listener cannot fire.
        findPreference(getString(R.string.pref_dialer_launcher_enabled)).setEnabled(setupDone);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        if (preference.getKey().equals(getString(R.string.pref_dialer_launcher_enabled))) {
            boolean enabled = (boolean) value;

            // Turning it on shows an informational dialog whose OK button only closes it; the
            // setting is stored whether the dialog is shown or not.
            if (enabled) {
                new AlertDialog.Builder(getActivity()).setTitle(getString(R.string.dialer_launcher))
                        .setMessage(getString(R.string.dialer_launcher_summary))
                        .setPositiveButton(getString(android.R.string.ok), null)
                        .create().show();
            }
            AppUtils.setDialerLauncherEnabled(getActivity(), enabled);
        }

        // Returning true lets the preference persist the new value.
        return true;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (preference.getKey().equals(getString(R.string.pref_iab))) {
            GoogleAnalyticsHelper.getInstance().trackEvent(AnalyticsEvent.CHECKOUT_STARTED);
            repository.post(new ResetEvent());
            return true;
        } else if (preference.getKey().equals(getString(R.string.pref_donation_status))) {
            startActivity(new Intent(getActivity(), ActivityDonation.class));
        }
        // Clicks on any other key are also reported as handled.
        return true;
    }
}
