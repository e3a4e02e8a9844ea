/*
 * Builds the notification settings screen. Turning Google Voice on while the stored flag is off
 * shows a dialog whose text has clickable links. The SMS entry opens the SMS settings fragment
 * inside a generic activity titled with the SMS string. The settings helper is fetched in
 * onCreatePreferences and read later by the change listener.
 */
package com.sydanor.cardashdroid.preferences;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.Preference;
import android.text.SpannableString;
import android.text.util.Linkify;

import com.sydanor.cardashdroid.ActivityGeneric;
import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.data.EventBus;

public class NotificationPreferences extends BasePreferenceFragment implements Preference.OnPreferenceChangeListener {

    EventBus repository;

    private PreferenceHelper settings;

    private void showLinkDialog() {
        SpannableString s = new SpannableString(getString(R.string.google_voice_summary));

        // Linkify turns web addresses, emails and phone numbers in the text into tappable spans.
        Linkify.addLinks(s, Linkify.ALL);
        new AlertDialog.Builder(getActivity()).setTitle(getString(android.R.string.dialog_alert_title))
                .setMessage(s)
                .setPositiveButton(getString(android.R.string.ok), null)
                .setNegativeButton(getString(R.string.cancel), new DialogClickForwarder(this))
                .create().show();
    }

    /**
     * Stores the Google Voice flag as on, so later switches to on skip the dialog.
     */
    final void onConfirmClick(DialogInterface dialog, int which) {
        this.settings.setGoogleVoice(true);
    }

    /**
     * Opens SmsPreferenceFragment hosted in ActivityGeneric, naming the fragment through the class
     * extra; returns true to mark the click as handled.
     */
    final boolean onOpenSettingsClick(Preference preference) {
        this.startActivity((new Intent(this.getActivity(), ActivityGeneric.class)
                .putExtra("class", SmsPreferenceFragment.class.getName()))
                .putExtra("title", this.getString(R.string.sms)));
        return true;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        this.settings = PreferenceHelper.getInstance();
        this.addPreferencesFromResource(R.xml.pref_notification);
        this.findPreference(this.getString(R.string.pref_noti_google_voice))
                .setOnPreferenceChangeListener(this);
        this.findPreference(this.getString(R.string.pref_sms_open_settings))
                .setOnPreferenceClickListener(new PreferenceClickForwarder(this));
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (preference.getKey().equals(this.getString(R.string.pref_noti_google_voice))) {
            // The dialog appears only on a switch to true while the stored flag is still false;
            // the change itself is accepted in either case.
            if ((Boolean) newValue && !this.settings.isGoogleVoice()) {
                this.showLinkDialog();
            }

            return true;
        }

        // Unknown keys are rejected, so their value is not persisted.
        return false;
    }
}
